/*
 * RecyclerView adapter that lists cash payment vouchers with their date, shop address and a "Cash
 * (name)" label. Each row shows either a view action or a download action, depending on whether
 * the voucher is downloaded. The view action opens the voucher's stored PDF through a chooser.
 * Taps elsewhere on the row go to the OnItemClickListner given at construction. The list starts
 * null, so setData must run before the RecyclerView asks for items.
 */
package ixnetor.ae.in.smartshopper.adapter;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.text.ParseException;
import java.util.List;

import ixnetor.ae.in.smartshopper.R;
import ixnetor.ae.in.smartshopper.response.billing.CashPayementVoucher;

public class BillingAdapter extends RecyclerView.Adapter {

    Context context;
    LayoutInflater layoutInflater;
    /**
     * Null until setData runs; getItemCount and onBindViewHolder both read it.
     */
    List<CashPayementVoucher> list;
    OnItemClickListner onItemClickListner;

    public BillingAdapter(Context context, OnItemClickListner onItemClickListner) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.onItemClickListner = onItemClickListner;


    }

    public void setData(List<CashPayementVoucher> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_bill, parent, false);
        return new BillingHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final CashPayementVoucher cashPayementVoucher = list.get(position);

        if (holder instanceof BillingHolder) {

            BillingHolder billingHolder = (BillingHolder) holder;
            billingHolder.date.setText(cashPayementVoucher.getDate());
            billingHolder.location.setText(cashPayementVoucher.getShopAddress());
            // Binding again on every call keeps the row listener pointing at the voucher shown
            // now, because holders are recycled across positions.
            billingHolder.bind(cashPayementVoucher, onItemClickListner);

            // For example, a voucher whose name is Main shows as "Cash (Main)".
            billingHolder.name.setText("Cash (" + cashPayementVoucher.getName() + ")");


            // This listener is set only on the view action; the row-wide listener from bind gets
            // taps on the rest of the row.
            billingHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    File file = new File(cashPayementVoucher.getFilepath());

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The stored path becomes a file URI with the PDF MIME type, so the chooser
                    // offers apps that handle PDFs.
                    intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                    // NO_HISTORY keeps the viewer off the back stack once the user leaves it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                    Intent target = Intent.createChooser(intent, "Open File");
                    // If no activity can handle the chooser intent, the exception is caught and
                    // only its stack trace is printed.
                    try {
                        context.startActivity(target);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Exactly one of the two actions is visible. Both branches set both visibilities, so a
            // recycled holder never keeps the state of the voucher it showed before.
            if (cashPayementVoucher.isDownloaded()) {
                billingHolder.view.setVisibility(View.VISIBLE);
                billingHolder.download.setVisibility(View.GONE);
            } else {
                billingHolder.view.setVisibility(View.GONE);
                billingHolder.download.setVisibility(View.VISIBLE);
            }


        }


    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's child views once per holder, so each bind only sets text, visibility and
     * listeners.
     */
    public class BillingHolder extends RecyclerView.ViewHolder {
        TextView date, location, name;
        LinearLayout view, download;

        public BillingHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            location = itemView.findViewById(R.id.location);
            view = itemView.findViewById(R.id.view);
            name = itemView.findViewById(R.id.name);
            download = itemView.findViewById(R.id.download);

        }

        public void bind(final CashPayementVoucher data, final OnItemClickListner listner) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A ParseException thrown by the listener is caught and printed, so it never
                    // leaves the click handler.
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
     * Callback for row taps with the tapped voucher and the row view. Implementations may throw
     * ParseException, which the holder catches.
     */
    public interface OnItemClickListner {
        void onItemClick(CashPayementVoucher cashPayementVoucher, View view) throws ParseException;
    }
}
