/*
 * Shows the signed-in user's notifications in a vertical list that is fetched from the server when
 * the screen opens and again on every swipe-down. getNotificationList turns the refresh spinner
 * on, sends the stored auth token with an empty parameter map, and in the reply turns the spinner
 * off and either fills the adapter or shows a snackbar. The data text view is shown only when a
 * successful reply holds no notifications. The toolbar's up arrow behaves like the back button.
 */
package ixnetor.ae.in.smartshopper.activities;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.HashMap;

import ixnetor.ae.in.smartshopper.Constants;
import ixnetor.ae.in.smartshopper.R;
import ixnetor.ae.in.smartshopper.adapter.NotificationAdapter;
import ixnetor.ae.in.smartshopper.data.SharedPreferenceHelper;
import ixnetor.ae.in.smartshopper.network.RestClient;
import ixnetor.ae.in.smartshopper.response.notification.NotificationResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the user's notifications; the adapter opens the client a notification is about.
 */
public class NotificationActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Empty-state text; it is visible only after a successful reply that holds zero notifications.
     */
    TextView data;
    LinearLayoutManager linearLayoutManager;
    NotificationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(Color.BLACK);

        // setStatusBarColor needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, and Context.getColor(int)
        // exists only from API 23, hence the M check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getApplicationContext().getColor(R.color.colorPrimaryDark));
        }

        recyclerView = findViewById(R.id.recycler);
        swipeRefreshLayout = findViewById(R.id.swipe);
        data = findViewById(R.id.data);
        // The activity is its own refresh listener, so a swipe calls onRefresh, which reloads the
        // list.
        swipeRefreshLayout.setOnRefreshListener(this);

        linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new NotificationAdapter(this);
        recyclerView.setAdapter(adapter);

        // The first load starts here; all views and the adapter must already be set because the
        // callbacks use them.
        getNotificationList();
    }

    public void getNotificationList() {
        // Turned on here because a load started from onCreate does not come from a swipe; each
        // callback path turns it off again.
        swipeRefreshLayout.setRefreshing(true);
        // The call is asynchronous and RestClient posts its callbacks to the main thread, so the
        // callbacks touch the views directly.
        RestClient.get().getUserNotification(SharedPreferenceHelper.getInstance(getApplicationContext()).getAuthToken(), new HashMap<String, String>()).enqueue(new Callback<NotificationResponse>() {
            @Override
            public void onResponse(@NonNull Call<NotificationResponse> call, @NonNull Response<NotificationResponse> response) {
                NotificationResponse notificationResponse = response.body();
                // Cleared before any branch, so every reply, good or bad, stops the spinner.
                swipeRefreshLayout.setRefreshing(false);
                // Only HTTP 200 counts; any other code, including other 2xx codes, shows the
                // generic error.
                if (response.code() == 200) {
                    // A 200 reply can still carry status false, which is treated the same as an
                    // HTTP error.
                    if (notificationResponse.getStatus()) {
                        // The list is handed over even when empty, then the empty-state text
                        // follows its size: 0 items shows the text, 3 items hides it.
                        adapter.setData(notificationResponse.getNotificationList());
                        if (notificationResponse.getNotificationList().size() == 0) {
                            data.setVisibility(View.VISIBLE);
                        } else {
                            data.setVisibility(View.GONE);
                        }
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), Constants.SOMTHING_WENT_WRONG, Snackbar.LENGTH_LONG)
                                .setActionTextColor(getResources().getColor(android.R.color.holo_red_light))
                                .show();
                    }
                } else {
                    Snackbar.make(findViewById(android.R.id.content), Constants.SOMTHING_WENT_WRONG, Snackbar.LENGTH_LONG)
                            .setActionTextColor(getResources().getColor(android.R.color.holo_red_light))
                            .show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<NotificationResponse> call, @NonNull Throwable t) {
                // onFailure means no usable reply arrived, such as a timeout, no network or a body
                // that could not be parsed, so the timeout message is shown instead of the generic
                // one.
                t.printStackTrace();
                swipeRefreshLayout.setRefreshing(false);
                Snackbar.make(findViewById(android.R.id.content), Constants.SERVERTIMEOUT, Snackbar.LENGTH_LONG)
                        .setActionTextColor(getResources().getColor(android.R.color.holo_red_light))
                        .show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen the same way back does, and true marks the event as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onRefresh() {
        // The swipe has already shown the spinner; setting it again in getNotificationList changes
        // nothing.
        getNotificationList();
    }
}
