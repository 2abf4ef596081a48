/*
 * Shows invoices in a RecyclerView, one item_invoice row per Invoices entry, with its name, date
 * and shop address. setData swaps in the caller's list and redraws. onBindViewHolder then fills
 * each holder and sets up two click paths: a tap on the whole row reports the invoice to the
 * OnItemClickListner given at construction, and a tap on the inner view panel asks the system to
 * open the invoice's stored PDF in another app. The downloaded flag decides whether the view panel
 * or the download panel is shown.
 */
package ixnetor.ae.in.smartshopper.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import ixnetor.ae.in.smartshopper.R;
import ixnetor.ae.in.smartshopper.response.invoiceresponse.Invoices;

public class InvoiceAdapter extends RecyclerView.Adapter {
    Context context;
    LayoutInflater layoutInflater;
    OnItemClickListner onItemClickListner;
    /**
     * Starts as an empty list rather than null, so getItemCount returns 0 before setData is first
     * called.
     */
    List<Invoices> list = new ArrayList<>();

    public InvoiceAdapter(Context context, OnItemClickListner onItemClickListner) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.onItemClickListner = onItemClickListner;
    }

    /**
     * Keeps the given list itself rather than a copy, then notifies so every visible row is bound
     * again.
     */
    public void setData(List<Invoices> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_invoice, parent, false);
        return new InvoiceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The item is read before the type check; onCreateViewHolder only ever makes
        // InvoiceHolder, so the check passes for every row.
        final Invoices invoice = list.get(position);
        if (holder instanceof InvoiceHolder) {
            InvoiceHolder invoiceHolder = (InvoiceHolder) holder;
            invoiceHolder.name.setText(invoice.getName());
            invoiceHolder.date.setText(invoice.getDate());
            invoiceHolder.location.setText(invoice.getShopAddress());
            // Runs on every bind because holders are recycled, so the row listener must point at
            // the invoice this row shows now, not the one it showed before.
            invoiceHolder.bind(invoice, onItemClickListner);
            // Default VM policy so file:// URIs can be handed to other apps
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            // setVmPolicy applies to the whole process, and this runs again for each row that is
            // bound.
            StrictMode.setVmPolicy(builder.build());
            invoiceHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The path comes from the invoice, and ACTION_VIEW with the pdf MIME type lets
                    // any PDF viewer answer; the chooser asks the user to pick one each time.
                    File file = new File(invoice.getFilepath());
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                    // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, "Open File");
                    try {
                        chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(chooser);
                    } catch (android.content.ActivityNotFoundException ex) {
                        ex.printStackTrace();
                    }
                }
            });


            // Exactly one panel is visible: isDownloaded true shows view and hides download, and
            // false does the reverse. Both branches set both panels, because a recycled holder
            // would otherwise keep the last row's visibility.
            if (invoice.isDownloaded()) {
                invoiceHolder.view.setVisibility(View.VISIBLE);
                invoiceHolder.download.setVisibility(View.GONE);
            } else {
                invoiceHolder.view.setVisibility(View.GONE);
                invoiceHolder.download.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class InvoiceHolder extends RecyclerView.ViewHolder {
        TextView date, location;
        TextView name;
        LinearLayout view, download;

        public InvoiceHolder(View view) {
            super(view);
            date = view.findViewById(R.id.date);
            location = view.findViewById(R.id.location);
            name = view.findViewById(R.id.name);
            this.view = view.findViewById(R.id.view);
            download = view.findViewById(R.id.download);
        }

        /**
         * Registers on itemView, the whole row. A ParseException thrown by the listener is caught
         * and printed, so the tap does not crash the app.
         */
        public void bind(final Invoices data, final OnItemClickListner listner) {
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
     * Implemented by the screen that owns the adapter. It may throw ParseException, which bind
     * catches.
     */
    public interface OnItemClickListner {
        void onItemClick(Invoices data, View view) throws ParseException;
    }
}
