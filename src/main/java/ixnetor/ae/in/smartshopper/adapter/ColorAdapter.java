/*
 * Spinner adapter that shows the name of each ColorList entry in the item_spinner layout, both for
 * the closed spinner and for its drop-down rows. The list starts empty, so getCount is 0 until
 * setData supplies entries.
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
import ixnetor.ae.in.smartshopper.response.colorresponse.ColorList;

public class ColorAdapter extends ArrayAdapter {

    private Activity activity;

    /**
     * setData replaces this with the caller's list reference, and the position given to each view
     * method indexes straight into it.
     */
    private List<ColorList> alSpinner = new ArrayList<>();

    public ColorAdapter(@NonNull Activity activity) {
        // Resource 0 is never inflated, because both view methods inflate item_spinner themselves.
        super(activity, 0);
        this.activity = activity;
    }

    public void setData(List<ColorList> alSpinner) {
        this.alSpinner = alSpinner;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // convertView is ignored and a new row is inflated on every call; the text is the entry's
        // getName value.
        convertView = LayoutInflater.from(activity).inflate(R.layout.item_spinner, parent, false);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(alSpinner.get(position).getName());
        return convertView;
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The drop-down row uses the same layout and text as the closed spinner, so both show the
        // same name for a given position.
        convertView = LayoutInflater.from(activity).inflate(R.layout.item_spinner, parent, false);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(alSpinner.get(position).getName());
        return convertView;
    }


    @Override
    public int getCount() {
        return alSpinner.size();
    }

}
