/*
 * RecyclerView adapter that lists client records with name, shop name, machine id and registration
 * date, plus a coloured tag that tells enquiries from clients. Row taps go to the
 * OnItemClickListner given at construction, together with the tapped record. The list starts null,
 * so setData must run before the RecyclerView counts items.
 */
package ixnetor.ae.in.smartshopper.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.ParseException;
import java.util.List;

import ixnetor.ae.in.smartshopper.R;
import ixnetor.ae.in.smartshopper.response.clientresponse.ClientDetail;

public class ClientViewAdapter extends RecyclerView.Adapter {

    Context context;
    LayoutInflater layoutInflater;
    /**
     * Stored by reference; the notifyDataSetChanged call in setData redraws every row.
     */
    List<ClientDetail> list;
    OnItemClickListner onItemClickListner;

    public ClientViewAdapter(Context context, OnItemClickListner onItemClickListner) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.onItemClickListner = onItemClickListner;


    }

    public void setData(List<ClientDetail> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_client, parent, false);
        return new ClientHolder(view);
    }

    @SuppressLint({"SetTextI18n", "ResourceAsColor"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ClientDetail clientDetail = list.get(position);

        if (holder instanceof ClientHolder) {

            ClientHolder clientHolder = (ClientHolder) holder;
            clientHolder.name.setText(clientDetail.getName());
            clientHolder.shopname.setText(clientDetail.getShoppName());
            clientHolder.machineId.setText(clientDetail.getMachineId());
            clientHolder.date.setText(clientDetail.getRegDate());

            // Only a client_type of exactly "0" counts as an enquiry; any other value, such as
            // "1", gets the Client label. Both branches set the text, colour and background, so a
            // recycled row keeps none of its earlier look.
            if (clientDetail.getClient_type().equals("0")) {
                clientHolder.type.setText("Enquiry");
                clientHolder.type.setTextColor(Color.RED);
                clientHolder.type.setBackground(context.getDrawable(R.drawable.enquiryborder));
            } else {
                clientHolder.type.setText("Client");
                clientHolder.type.setTextColor(Color.GREEN);
                clientHolder.type.setBackground(context.getDrawable(R.drawable.clientborder));
            }


            // Binding on every call ties the row listener to the current record, because holders
            // are reused for other positions.
            clientHolder.bind(clientDetail, onItemClickListner);


        }


    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ClientHolder extends RecyclerView.ViewHolder {
        TextView name, shopname, machineId, machineType, date, type;

        public ClientHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.clientname);
            shopname = itemView.findViewById(R.id.mallname);
            machineId = itemView.findViewById(R.id.machineid);
            machineType = itemView.findViewById(R.id.machinetype);
            date = itemView.findViewById(R.id.date);
            type = itemView.findViewById(R.id.type);
        }

        /**
         * Sets the listener on the whole row; a ParseException from the listener is caught and
         * printed, so the click never passes it on.
         */
        public void bind(final ClientDetail data, final OnItemClickListner listner) {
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

    /**
     * Implementations receive the tapped record and the row view, and may throw ParseException.
     */
    public interface OnItemClickListner {
        void onItemClick(ClientDetail clientDetail, View view) throws ParseException;
    }
}
