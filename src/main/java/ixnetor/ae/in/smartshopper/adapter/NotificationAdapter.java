/*
 * Shows notifications, each as an item_notification card with its title, message and date. setData
 * replaces the list and redraws. A tap on a card checks the title text: "New Client Added" and
 * "New Enquiry Added" both open NewClientActivity with the sender's id as clientId, and any other
 * title does nothing.
 */
package ixnetor.ae.in.smartshopper.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ixnetor.ae.in.smartshopper.R;
import ixnetor.ae.in.smartshopper.activities.NewClientActivity;
import ixnetor.ae.in.smartshopper.response.notification.NotificationList;

public class NotificationAdapter extends RecyclerView.Adapter {
    /**
     * Empty at start, so getItemCount is 0 before setData.
     */
    List<NotificationList> list = new ArrayList<>();

    private LayoutInflater layoutInflater;
    private Context context;


    public NotificationAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<NotificationList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_notification, parent, false);
        return new NotificationHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Captured as final so the click listener below reads the notification bound to this row.
        final NotificationList notification = list.get(position);

        if (holder instanceof NotificationHolder) {
            NotificationHolder notificationHolder = (NotificationHolder) holder;

            notificationHolder.title.setText(notification.getTitle());
            notificationHolder.details.setText(notification.getMessage());
            notificationHolder.date.setText(notification.getDate());
            // The listener is set on the CardView, not on itemView; taps outside the card area are
            // not handled here.
            notificationHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title must match exactly, case included. For example, "new client added"
                    // matches neither branch, so the tap is ignored.
                    if (notification.getTitle().equals("New Client Added")) {
                        Intent intent = new Intent(context, NewClientActivity.class);
                        intent.putExtra("clientId", notification.getFrom_id());
                        // NEW_TASK lets the activity start from the adapter's context even when
                        // that context is not an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else if (notification.getTitle().equals("New Enquiry Added")) {

                        Intent intent = new Intent(context, NewClientActivity.class);
                        // Sends the same extra key and value as the client branch, so
                        // NewClientActivity gets a clientId in both cases.
                        intent.putExtra("clientId", notification.getFrom_id());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Holds the three text views and the card, looked up once by id when the holder is created.
     */
    public class NotificationHolder extends RecyclerView.ViewHolder {
        TextView title, details, date;
        CardView cardView;

        public NotificationHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            details = view.findViewById(R.id.details);
            date = view.findViewById(R.id.date);
            cardView = view.findViewById(R.id.card);
        }

    }
}
