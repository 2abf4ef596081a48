package ixnetor.ae.in.smartshopper.activities;

import android.content.Intent;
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

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.text.ParseException;

import ixnetor.ae.in.smartshopper.Constants;
import ixnetor.ae.in.smartshopper.R;
import ixnetor.ae.in.smartshopper.adapter.MyTripAdapter;
import ixnetor.ae.in.smartshopper.data.RealmHelper;
import ixnetor.ae.in.smartshopper.data.SharedPreferenceHelper;
import ixnetor.ae.in.smartshopper.network.RestClient;
import ixnetor.ae.in.smartshopper.response.mytrip.MyTripResponse;
import ixnetor.ae.in.smartshopper.response.mytrip.TripList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the user's trips (kept in Realm, newest first); a tap opens the trip for viewing or editing.
 */
public class MyTripActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView data;
    LinearLayoutManager linearLayoutManager;
    MyTripAdapter adapter;
    Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_trip);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(Color.BLACK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getApplicationContext().getColor(R.color.colorPrimaryDark));
        }

        recyclerView = findViewById(R.id.recycler);
        swipeRefreshLayout = findViewById(R.id.swipe);
        data = findViewById(R.id.data);
        swipeRefreshLayout.setOnRefreshListener(this);
        realm = RealmHelper.getRealmInstance();

        linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new MyTripAdapter(this, new MyTripAdapter.OnItemClickListner() {
            @Override
            public void onItemClick(TripList trip, View view) throws ParseException {
                Intent intent = new Intent(MyTripActivity.this, StartTripActivity.class);
                intent.putExtra(Constants.TRIPID, trip.getId());
                startActivity(intent);
            }
        });

        // The stored trips keep the server's order, so the list follows each reload.
        realm.where(TripList.class).findAllAsync().addChangeListener(new RealmChangeListener<RealmResults<TripList>>() {
            @Override
            public void onChange(@NonNull RealmResults<TripList> trips) {
                adapter.setData(trips);
                recyclerView.setAdapter(adapter);
                if (trips.size() == 0) {
                    data.setVisibility(View.VISIBLE);
                } else {
                    data.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also on return from an edited trip, so its new values show.
        getTripList();
    }

    public void getTripList() {
        swipeRefreshLayout.setRefreshing(true);
        RestClient.get().myTrip(SharedPreferenceHelper.getInstance(getApplicationContext()).getAuthToken()).enqueue(new Callback<MyTripResponse>() {
            @Override
            public void onResponse(@NonNull Call<MyTripResponse> call, @NonNull Response<MyTripResponse> response) {
                final MyTripResponse myTripResponse = response.body();
                swipeRefreshLayout.setRefreshing(false);
                if (response.code() == 200) {
                    if (myTripResponse.getStatus()) {
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                realm.delete(TripList.class);
                                realm.copyToRealmOrUpdate(myTripResponse.getTripList());
                            }
                        });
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
            public void onFailure(@NonNull Call<MyTripResponse> call, @NonNull Throwable t) {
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
        onBackPressed();
        return true;
    }

    @Override
    public void onRefresh() {
        getTripList();
    }
}
