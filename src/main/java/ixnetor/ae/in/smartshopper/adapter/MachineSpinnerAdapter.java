/*
 * Gives a spinner its rows from MachineList entries, but each row shows the machine id instead of
 * the name. setData swaps the list and notifies. getView, for the selected item, and
 * getDropDownView, for the open list, both read alSpinner at the same position, so the two always
 * agree. Each row is inflated fresh from item_spinner.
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

public class MachineSpinnerAdapter extends ArrayAdapter {
    /**
     * Empty until setData, so a spinner bound early shows no entries rather than failing.
     */
    private List<MachineList> alSpinner = new ArrayList<>();
    private Activity activity;


    public MachineSpinnerAdapter(@NonNull Activity activity) {
        // Resource 0 and no base items; the row count and views come only from alSpinner through
        // the overrides.
        super(activity, 0);
        this.activity = activity;
    }

    public void setData(List<MachineList> alSpinner) {
        this.alSpinner = alSpinner;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View rowView = LayoutInflater.from(activity).inflate(R.layout.item_spinner, parent, false);
        TextView tvName = rowView.findViewById(R.id.tvName);
        // Shows getMachineId rather than the name, so the spinner lists machines by id.
        tvName.setText(alSpinner.get(position).getMachineId());
        return rowView;
    }

    @Override
    public int getCount() {
        // Reads the size of alSpinner, which must match the positions passed to getView and
        // getDropDownView.
        return alSpinner.size();
    }



    @SuppressLint("ResourceAsColor")
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View rowView = LayoutInflater.from(activity).inflate(R.layout.item_spinner, parent, false);
        TextView tvName = rowView.findViewById(R.id.tvName);
        tvName.setText(alSpinner.get(position).getMachineId());
        return rowView;
    }
}
