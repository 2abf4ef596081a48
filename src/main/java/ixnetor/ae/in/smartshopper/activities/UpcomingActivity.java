/*
 * Shows a pull-to-refresh list of upcoming items fetched from the server with the stored auth
 * token. onCreate sets up the toolbar, the status bar colour, the permission request, the layout
 * manager and the adapter, then starts the first fetch. Each swipe calls the same getUpcomingList.
 * The request runs asynchronously through Retrofit, and its callbacks stop the swipe spinner, then
 * either fill the adapter and toggle the empty-list message or show a Snackbar. The adapter is
 * attached to the RecyclerView only after a successful response.
 */
package ixnetor.ae.in.smartshopper.activities;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import ixnetor.ae.in.smartshopper.R;
import ixnetor.ae.in.smartshopper.adapter.UpcomingAdapter;
import ixnetor.ae.in.smartshopper.data.AppUtils;
import ixnetor.ae.in.smartshopper.data.SharedPreferenceHelper;
import ixnetor.ae.in.smartshopper.network.RestClient;
import ixnetor.ae.in.smartshopper.response.upcomingresponse.UpcomingResponse;

import retrofit2.Call;
import retrofit2.Response;

public class UpcomingActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created once in onCreate and reused across refreshes; each successful response replaces its
     * data.
     */
    UpcomingAdapter upcomingAdapter;
    ProgressDialog progressBar;
    /**
     * Message view that is visible only when the server returns an empty list.
     */
    @BindView(R.id.data)
    TextView data;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;

    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upcoming);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Binding after setContentView fills the @BindView fields; swipeRefreshLayout and
        // recyclerView are null before this line.
        ButterKnife.bind(this);
        // getSupportActionBar returns the toolbar set just above, so these calls depend on
        // setSupportActionBar running first.
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setTitleTextColor(Color.BLACK);

        swipeRefreshLayout.setOnRefreshListener(this);
        // Shows the spinner before the first fetch; the callbacks of getUpcomingList are what turn
        // it off.
        swipeRefreshLayout.setRefreshing(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {          //Change status bar color
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Context.getColor(int) needs API 23, which the surrounding version check ensures.
            window.setStatusBarColor(getApplicationContext().getColor(R.color.colorPrimaryDark));
        }

        AppUtils.checkAndRequestPermissions(this);

        progressBar = new ProgressDialog(this);
        progressBar.setTitle("Processing...");
        progressBar.setMessage("Please wait...");
        progressBar.setCancelable(false);
        progressBar.setIndeterminate(true);


        // Vertical, non-reversed list. setHasFixedSize tells the RecyclerView that adapter changes
        // do not alter its own size.
        linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);


        upcomingAdapter = new UpcomingAdapter(this);
        getUpcomingList();

    }

    /**
     * Each call sends a new request and never cancels earlier ones, so overlapping refreshes each
     * get their own callback, and the last one to arrive decides what is shown.
     */
    public void getUpcomingList() {
        swipeRefreshLayout.setRefreshing(true);
        // The auth token is read from shared preferences on every call, so a changed token takes
        // effect on the next refresh.
        RestClient.get().getUpcomingList(SharedPreferenceHelper.getInstance(getApplicationContext()).getAuthToken()).enqueue(new retrofit2.Callback<UpcomingResponse>() {
            @Override
            public void onResponse(@NonNull Call<UpcomingResponse> call, @NonNull Response<UpcomingResponse> response) {
                // Body is null on non-2xx responses, so it is used only after the 200 check below.
                UpcomingResponse upcomingResponse = response.body();
                // The spinner is stopped for every response code, before the branches below run.
                swipeRefreshLayout.setRefreshing(false);

                if (response.code() == 200) {

                    // A 200 response whose status is false shows the same message as a non-200
                    // code.
                    if (upcomingResponse.getStatus()) {
                        upcomingAdapter.setData(upcomingResponse.getUpcomingList());
                        // Setting the adapter here means the RecyclerView has no adapter until the
                        // first successful load.
                        recyclerView.setAdapter(upcomingAdapter);

                        // For example, an empty list gives size 0, so the message becomes visible
                        // while the list shows no rows.
                        if (upcomingResponse.getUpcomingList().size() == 0) {
                            data.setVisibility(View.VISIBLE);
                        } else {
                            data.setVisibility(View.GONE);
                        }

                    } else {
                        Snackbar.make(findViewById(android.R.id.content), "Somthing went wrong from Server Side", Snackbar.LENGTH_LONG)
                                .setActionTextColor(getResources().getColor(android.R.color.holo_red_light))
                                .show();
                    }


                } else {
                    Snackbar.make(findViewById(android.R.id.content), "Somthing went wrong from Server Side", Snackbar.LENGTH_LONG)
                            .setActionTextColor(getResources().getColor(android.R.color.holo_red_light))
                            .show();
                }


            }

            @Override
            public void onFailure(@NonNull Call<UpcomingResponse> call, @NonNull Throwable e) {
                // Called when no usable response arrived, for example after a network error. The
                // spinner is stopped so the user can swipe again.
                e.printStackTrace();
                swipeRefreshLayout.setRefreshing(false);
                Snackbar.make(findViewById(android.R.id.content), "Server Timeout", Snackbar.LENGTH_LONG)
                        .setActionTextColor(getResources().getColor(android.R.color.holo_red_light))
                        .show();

            }
        });


    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation runs the same path as the back button; returning true marks the event as
        // handled.
        onBackPressed();
        return true;

    }

    @Override
    public void onRefresh() {

        // SwipeRefreshLayout calls this on a pull gesture; it uses the same fetch path as
        // onCreate.
        getUpcomingList();

    }
}
