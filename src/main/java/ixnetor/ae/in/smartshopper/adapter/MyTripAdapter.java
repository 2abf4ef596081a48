/*
 * Shows a list of trips in a RecyclerView, with one item_trip row per TripList entry giving the
 * shop name, total collection and date. setData stores the caller's list and redraws, and
 * getItemCount counts a null list as empty. Each bind attaches a row tap that hands the trip to
 * the OnItemClickListner given at construction. The listener may throw ParseException, which the
 * holder catches.
 */
package ixnetor.ae.in.smartshopper.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import customfont.MyTextView;

import java.text.ParseException;
import java.util.List;

import ixnetor.ae.in.smartshopper.R;
import ixnetor.ae.in.smartshopper.response.mytrip.TripList;

public class MyTripAdapter extends RecyclerView.Adapter {
    Context context;
    LayoutInflater layoutInflater;
    OnItemClickListner onItemClickListner;
    /**
     * Null until setData is called; the adapter has no rows until then.
     */
    List<TripList> list;

    public MyTripAdapter(Context context, OnItemClickListner onItemClickListner) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.onItemClickListner = onItemClickListner;
    }

    public void setData(List<TripList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_trip, parent, false);
        return new TripHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        // Safe to index only because getItemCount reports 0 while list is null, so no bind happens
        // before setData.
        final TripList trip = list.get(position);
        if (holder instanceof TripHolder) {

            TripHolder tripHolder = (TripHolder) holder;

            tripHolder.name.setText(trip.getShoppName());
            // getTotalCollection is passed straight to setText, so the view shows whatever the
            // response gives, with no formatting.
            tripHolder.collection.setText(trip.getTotalCollection());
            tripHolder.date.setText(trip.getDate());
            // Rebinding the listener on each bind keeps a recycled holder from reporting the trip
            // it showed earlier.
            tripHolder.bind(trip, onItemClickListner);
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class TripHolder extends RecyclerView.ViewHolder {
        /**
         * MyTextView fields, found once per holder by the shopname, collection and date ids.
         */
        MyTextView name, collection, date;

        public TripHolder(View view) {
            super(view);
            name = view.findViewById(R.id.shopname);
            collection = view.findViewById(R.id.collection);
            date = view.findViewById(R.id.date);
        }

        /**
         * A tap on the whole row calls the listener with this row's trip and view. A
         * ParseException is printed and the tap otherwise ends.
         */
        public void bind(final TripList data, final OnItemClickListner listner) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        listner.onItemClick(data, v);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });

        }


    }

    public interface OnItemClickListner {
        void onItemClick(TripList data, View view) throws ParseException;
    }
}
