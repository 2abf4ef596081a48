/*
 * Feeds a Spinner from a list of SizeModel items and shows each item's size text, both in the
 * closed spinner and in its drop-down. setData replaces the list and notifies the spinner, and
 * getCount returns that list's size, so the list alone sets the row count.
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
import ixnetor.ae.in.smartshopper.data.SizeModel;

/**
 * Spinner adapter that shows the size of each SizeModel item.
 */
public class SizeAdapter extends ArrayAdapter {

    private Activity activity;

    private List<SizeModel> alSpinner = new ArrayList<>();

    public SizeAdapter(@NonNull Activity activity) {
        // Resource 0 is never inflated, since getView and getDropDownView both inflate
        // item_spinner themselves.
        super(activity, 0);
        this.activity = activity;
    }

    public void setData(List<SizeModel> alSpinner) {
        // The caller's list is kept as is, not copied; it must not be null, because getCount calls
        // size on it.
        this.alSpinner = alSpinner;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Each call inflates a new row rather than reusing convertView; position must lie between
        // 0 and getCount minus 1.
        convertView = LayoutInflater.from(activity).inflate(R.layout.item_spinner, parent, false);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(alSpinner.get(position).getSize());
        return convertView;
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The drop-down shows the same size text in the same row layout as the closed spinner.
        convertView = LayoutInflater.from(activity).inflate(R.layout.item_spinner, parent, false);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(alSpinner.get(position).getSize());
        return convertView;
    }


    @Override
    public int getCount() {
        return alSpinner.size();
    }

}
