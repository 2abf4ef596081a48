/*
 * Feeds a Spinner from a list of ShopList items and shows each item's name, both in the closed
 * spinner and in its drop-down. setData swaps in a new list and notifies the spinner, and getCount
 * reads that same list, so the list alone decides how many rows exist.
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
import ixnetor.ae.in.smartshopper.response.shopresponse.ShopList;

/**
 * Spinner adapter that shows the shop name of each ShopList item.
 */
public class Shopadapter extends ArrayAdapter {

    private Activity activity;

    private List<ShopList> alSpinner = new ArrayList<>();

    public Shopadapter(@NonNull Activity activity) {
        // Resource 0 is never inflated, since both view methods are overridden and inflate
        // item_spinner themselves.
        super(activity, 0);
        this.activity = activity;
    }

    public void setData(List<ShopList> alSpinner) {
        // The caller's list itself is kept, not a copy; it must not be null, because getCount
        // calls size on it.
        this.alSpinner = alSpinner;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A fresh row is inflated on each call instead of reusing convertView; position runs from
        // 0 to getCount minus 1.
        convertView = LayoutInflater.from(activity).inflate(R.layout.item_spinner, parent, false);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(alSpinner.get(position).getName());
        return convertView;
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The drop-down uses the same row layout and the same name text as the closed spinner.
        convertView = LayoutInflater.from(activity).inflate(R.layout.item_spinner, parent, false);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(alSpinner.get(position).getName());
        return convertView;
    }


    @Override
    public int getCount() {
        return alSpinner.size();
    }

}
