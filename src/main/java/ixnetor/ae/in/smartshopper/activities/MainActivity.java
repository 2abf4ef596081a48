package ixnetor.ae.in.smartshopper.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import io.realm.Realm;

import ixnetor.ae.in.smartshopper.Constants;
import ixnetor.ae.in.smartshopper.R;
import ixnetor.ae.in.smartshopper.adapter.PageAdapter;
import ixnetor.ae.in.smartshopper.data.AppUtils;
import ixnetor.ae.in.smartshopper.data.RealmHelper;
import ixnetor.ae.in.smartshopper.data.SharedPreferenceHelper;
import ixnetor.ae.in.smartshopper.network.RestClient;
import ixnetor.ae.in.smartshopper.response.productresponse.ProductList;
import ixnetor.ae.in.smartshopper.response.productresponse.ProductResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home: Invoices / Cash / Inventory tabs and a menu to every other screen. Loads the product list
 * into Realm for the trip and machine screens.
 */
public class MainActivity extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    PageAdapter pageAdapter;
    Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.BLACK);
        realm = RealmHelper.getRealmInstance();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getApplicationContext().getColor(R.color.colorPrimaryDark));
        }

        AppUtils.checkAndRequestPermissions(this);

        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        // PageAdapter has no page titles, so the tabs are added by text and kept in step by hand.
        tabLayout.addTab(tabLayout.newTab().setText("Invoices"));
        tabLayout.addTab(tabLayout.newTab().setText("Cash"));
        tabLayout.addTab(tabLayout.newTab().setText("Inventory"));
        pageAdapter = new PageAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        getProductList();
    }

    /**
     * Replaces the stored products with the server's list.
     */
    public void getProductList() {
        RestClient.get().getProductList(SharedPreferenceHelper.getInstance(getApplicationContext()).getAuthToken()).enqueue(new Callback<ProductResponse>() {
            @Override
            public void onResponse(@NonNull Call<ProductResponse> call, @NonNull Response<ProductResponse> response) {
                final ProductResponse productResponse = response.body();
                if (response.code() == 200) {
                    if (productResponse.getStatus()) {
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                realm.delete(ProductList.class);
                                realm.copyToRealmOrUpdate(productResponse.getProductList());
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
            public void onFailure(@NonNull Call<ProductResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                Snackbar.make(findViewById(android.R.id.content), Constants.SERVERTIMEOUT, Snackbar.LENGTH_LONG)
                        .setActionTextColor(getResources().getColor(android.R.color.holo_red_light))
                        .show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Class<?> screen;
        switch (item.getItemId()) {
            case R.id.action_start_trip:
                screen = StartTripActivity.class;
                break;
            case R.id.action_my_trips:
                screen = MyTripActivity.class;
                break;
            case R.id.action_assign_machine:
                screen = AssignMachineActivity.class;
                break;
            case R.id.action_new_client:
                screen = NewClientActivity.class;
                break;
            case R.id.action_clients:
                screen = ClientActivity.class;
                break;
            case R.id.action_bills:
                screen = BillingActivity.class;
                break;
            case R.id.action_upcoming:
                screen = UpcomingActivity.class;
                break;
            case R.id.action_notifications:
                screen = NotificationActivity.class;
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(new Intent(MainActivity.this, screen));
        return true;
    }
}
