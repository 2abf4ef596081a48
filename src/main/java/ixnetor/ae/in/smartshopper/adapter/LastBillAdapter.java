/*
 * Lists past bills, with one item_bill row per Lastbill showing its date and shop address. Each
 * row has two click paths: a tap on the whole row reports the bill to the OnItemClickListner, and
 * a tap on the inner view panel opens the bill's PDF file through a chooser. The list stays null
 * until setData is called, and getItemCount counts that as zero rows. The downloaded flag picks
 * which panel is shown.
 */
package ixnetor.ae.in.smartshopper.adapter;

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
import ixnetor.ae.in.smartshopper.response.lastbillresponse.Lastbill;

public class LastBillAdapter extends RecyclerView.Adapter {
    Context context;
    LayoutInflater layoutInflater;
    OnItemClickListner onItemClickListner;
    /**
     * No initial value; until setData is called the adapter has no rows.
     */
    List<Lastbill> list;

    public LastBillAdapter(Context context, OnItemClickListner onItemClickListner) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.onItemClickListner = onItemClickListner;
    }

    /**
     * Stores the caller's list and tells the RecyclerView to rebind every row. Passing null
     * empties the view, because getItemCount turns null into 0.
     */
    public void setData(List<Lastbill> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_bill, parent, false);
        return new BillingHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Only reached when getItemCount is above zero, so list is non-null here.
        final Lastbill lastBill = list.get(position);
        if (holder instanceof BillingHolder) {
            BillingHolder billingHolder = (BillingHolder) holder;
            billingHolder.date.setText(lastBill.getDate());
            billingHolder.location.setText(lastBill.getShopAddress());
            // Bound again each time because holders are reused for different positions; the
            // listener must carry the current bill.
            billingHolder.bind(lastBill, onItemClickListner);

            billingHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The file URI is built straight from the stored path and typed as
                    // application/pdf, so the chooser offers PDF handlers.
                    File file = new File(lastBill.getFilepath());
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                    // NO_HISTORY drops the viewer from the back stack. The setFlags call on the
                    // chooser below does not carry this flag over.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    Intent chooser = Intent.createChooser(intent, "Open File");
                    // NEW_TASK lets the chooser start from a non-activity context; no read grant
                    // is added.
                    chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If no handler exists, the exception is logged and the tap ends with no
                    // effect.
                    try {
                        context.startActivity(chooser);
                    } catch (android.content.ActivityNotFoundException ex) {
                        ex.printStackTrace();
                    }

                }
            });


            // Each branch sets both panels, since a recycled row would otherwise keep the state of
            // the last bill it showed.
            if (lastBill.isDownloaded()) {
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
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up its four views once when the holder is created, so each bind only sets text,
     * visibility and listeners.
     */
    public class BillingHolder extends RecyclerView.ViewHolder {
        TextView date, location;
        LinearLayout view, download;

        public BillingHolder(View view) {
            super(view);
            date = view.findViewById(R.id.date);
            location = view.findViewById(R.id.location);
            this.view = view.findViewById(R.id.view);
            download = view.findViewById(R.id.download);
        }

        /**
         * The listener goes on the whole row. A ParseException from the listener is caught and
         * printed instead of propagating.
         */
        public void bind(final Lastbill data, final OnItemClickListner listner) {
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
        void onItemClick(Lastbill data, View view) throws ParseException;
    }
}
