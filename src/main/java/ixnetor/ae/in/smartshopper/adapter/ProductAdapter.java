/*
 * Backs a spinner of products from ProductList entries, showing each product's name. setData swaps
 * in the list and notifies. getCount, getView and getDropDownView all read alSpinner, so the
 * selected view and the drop-down rows line up by position. Every row is a newly inflated
 * item_spinner layout.
 */
package ixnetor.ae.in.smartshopper.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ixnetor.ae.in.smartshopper.R;
import ixnetor.ae.in.smartshopper.response.productresponse.ProductList;

public class ProductAdapter extends ArrayAdapter {
    /**
     * Empty until setData, so the spinner starts with no rows.
     */
    private List<ProductList> alSpinner = new ArrayList<>();
    private Activity activity;


    public ProductAdapter(@NonNull Activity activity) {
        // Passes resource 0 and no items to the base class; count and rows come from the
        // overrides, not from ArrayAdapter's own list.
        super(activity, 0);
        this.activity = activity;
    }

    public void setData(List<ProductList> alSpinner) {
        this.alSpinner = alSpinner;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View rowView = LayoutInflater.from(activity).inflate(R.layout.item_spinner, parent, false);
        TextView tvName = rowView.findViewById(R.id.tvName);
        // A new row is inflated on each call rather than reusing convertView, and the text is the
        // product name at this position.
        tvName.setText(alSpinner.get(position).getProductName());
        return rowView;
    }

    @Override
    public int getCount() {
        // Must stay in step with alSpinner, since getView indexes that same list.
        return alSpinner.size();
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View rowView = LayoutInflater.from(activity).inflate(R.layout.item_spinner, parent, false);
        TextView tvName = rowView.findViewById(R.id.tvName);
        tvName.setText(alSpinner.get(position).getProductName());
        return rowView;
    }
}
