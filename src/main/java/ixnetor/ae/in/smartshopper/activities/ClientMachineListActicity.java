package ixnetor.ae.in.smartshopper.activities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

import ixnetor.ae.in.smartshopper.R;
import ixnetor.ae.in.smartshopper.adapter.MachineAdapter;
import ixnetor.ae.in.smartshopper.data.SharedPreferenceHelper;
import ixnetor.ae.in.smartshopper.network.RestClient;
import ixnetor.ae.in.smartshopper.response.machineresponse.MachineRespose;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Lists the machines assigned to the client passed in the clientId extra.
 */
public class ClientMachineListActicity extends AppCompatActivity {

    MachineAdapter machineAdapter;
    ProgressDialog progressBar;
    ListView listView;
    TextView data;
    String clientId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_machine_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(Color.BLACK);

        listView = findViewById(R.id.recycler);
        data = findViewById(R.id.data);

        progressBar = new ProgressDialog(this);
        progressBar.setTitle("Processing...");
        progressBar.setMessage("Please wait...");
        progressBar.setCancelable(false);
        progressBar.setIndeterminate(true);

        // MachineAdapter is the ArrayAdapter for machineresponse.MachineList, so the list is a
        // ListView; each row shows the machine's name.
        machineAdapter = new MachineAdapter(this);

        Bundle b = getIntent().getExtras();
        if (b != null && b.getString("clientId") != null) {
            clientId = b.getString("clientId");
        }
        getClientMachineList();
    }

    public void getClientMachineList() {
        progressBar.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("client_id", clientId);
        // An empty product id asks for the client's machines of every product.
        map.put("product_id", "");
        RestClient.get().getClientMachine(SharedPreferenceHelper.getInstance(getApplicationContext()).getAuthToken(), map).enqueue(new retrofit2.Callback<MachineRespose>() {
            @Override
            public void onResponse(@NonNull Call<MachineRespose> call, @NonNull Response<MachineRespose> response) {
                MachineRespose machineRespose = response.body();
                progressBar.dismiss();

                if (response.code() == 200) {

                    if (machineRespose.getStatus()) {
                        machineAdapter.setData(machineRespose.getMachineList());
                        listView.setAdapter(machineAdapter);

                        // An empty list shows the data text view in place of the list.
                        if (machineRespose.getMachineList().size() == 0) {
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
            public void onFailure(@NonNull Call<MachineRespose> call, @NonNull Throwable e) {
                e.printStackTrace();
                progressBar.dismiss();
                Snackbar.make(findViewById(android.R.id.content), "Server Timeout", Snackbar.LENGTH_LONG)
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
}
