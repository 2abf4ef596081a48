/*
 * Fills a spinner with machine names taken from MachineList entries. setData replaces the list and
 * notifies. getCount, getView and getDropDownView all read that same list, so the closed spinner
 * and its open drop-down show the same name for a given position. Each row is a newly inflated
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
import ixnetor.ae.in.smartshopper.response.machineresponse.MachineList;

public class MachineAdapter extends ArrayAdapter {
    /**
     * Empty by default, so getCount returns 0 until setData supplies machines.
     */
    private List<MachineList> alSpinner = new ArrayList<>();
    private Activity activity;


    public MachineAdapter(@NonNull Activity activity) {
        // Passes resource 0 and no items to ArrayAdapter. The overrides below supply the count and
        // the rows, so the base class's own item storage is never filled.
        super(activity, 0);
        this.activity = activity;
    }

    public void setData(List<MachineList> alSpinner) {
        this.alSpinner = alSpinner;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return alSpinner.size();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // convertView is not reused here; every call inflates a new row for the given position.
        View rowView = LayoutInflater.from(activity).inflate(R.layout.item_spinner, parent, false);
        TextView tvName = rowView.findViewById(R.id.tvName);
        tvName.setText(alSpinner.get(position).getName());
        return rowView;
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View rowView = LayoutInflater.from(activity).inflate(R.layout.item_spinner, parent, false);
        TextView tvName = rowView.findViewById(R.id.tvName);
        tvName.setText(alSpinner.get(position).getName());
        return rowView;
    }
}
