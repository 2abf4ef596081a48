/*
 * Lists upcoming visits in a RecyclerView with one item_upcoming row per UpcomingList entry.
 * setData replaces the list and redraws all rows; onCreateViewHolder builds an UpcomingHolder that
 * finds its three text views once, and onBindViewHolder copies one entry's values into them.
 */
package ixnetor.ae.in.smartshopper.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ixnetor.ae.in.smartshopper.R;
import ixnetor.ae.in.smartshopper.response.upcomingresponse.UpcomingList;

/**
 * Recycler adapter for upcoming visits: shop name, machine id and next visit date.
 */
public class UpcomingAdapter extends RecyclerView.Adapter {
    Context context;
    LayoutInflater layoutInflater;
    List<UpcomingList> list = new ArrayList<>();

    public UpcomingAdapter(Context context) {
        this.context = context;
        // The inflater is made once from the constructor's context and reused for every row.
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<UpcomingList> list) {
        // The caller's list is kept as is and must not be null; notifyDataSetChanged redraws every
        // row because no finer change is known.
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_upcoming, parent, false);
        return new UpcomingHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The entry is read before the type check, so position must be below getItemCount.
        UpcomingList upcoming = list.get(position);
        // Every holder comes from onCreateViewHolder and is an UpcomingHolder; the check only
        // guards the cast.
        if (holder instanceof UpcomingHolder) {
            UpcomingHolder upcomingHolder = (UpcomingHolder) holder;
            upcomingHolder.shopName.setText(upcoming.getShoppName());
            upcomingHolder.machineId.setText(upcoming.getMachineId());
            upcomingHolder.date.setText(upcoming.getDate());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class UpcomingHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so binding a row does no view searches.
         */
        TextView shopName, machineId, date;

        public UpcomingHolder(View view) {
            super(view);
            shopName = view.findViewById(R.id.shopname);
            machineId = view.findViewById(R.id.machineid);
            date = view.findViewById(R.id.date);
        }
    }
}
