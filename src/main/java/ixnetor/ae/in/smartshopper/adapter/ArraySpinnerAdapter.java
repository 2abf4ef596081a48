/*
 * Spinner adapter that shows each string of a list in the item_spinner layout, both for the closed
 * spinner and for its drop-down rows.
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

public class ArraySpinnerAdapter extends ArrayAdapter {

    private Activity activity;

    /**
     * Starts empty, so getCount returns 0 before setData. setData keeps the caller's list
     * reference, so later changes to that list show only after notifyDataSetChanged.
     */
    private List<String> alSpinner = new ArrayList<>();

    public ArraySpinnerAdapter(@NonNull Activity activity) {
        // Resource 0 is never inflated, because both view methods inflate item_spinner themselves
        // and getCount ignores ArrayAdapter's own storage.
        super(activity, 0);
        this.activity = activity;
    }

    public void setData(List<String> alSpinner) {
        this.alSpinner = alSpinner;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A fresh row is inflated on every call, and convertView is never reused.
        convertView = LayoutInflater.from(activity).inflate(R.layout.item_spinner, parent, false);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(alSpinner.get(position));
        return convertView;
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        convertView = LayoutInflater.from(activity).inflate(R.layout.item_spinner, parent, false);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(alSpinner.get(position));
        return convertView;
    }


    @Override
    public int getCount() {
        return alSpinner.size();
    }

}
