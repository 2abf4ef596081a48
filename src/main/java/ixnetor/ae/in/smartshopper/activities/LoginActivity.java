package ixnetor.ae.in.smartshopper.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import io.realm.Realm;

import java.util.HashMap;

import ixnetor.ae.in.smartshopper.Constants;
import ixnetor.ae.in.smartshopper.R;
import ixnetor.ae.in.smartshopper.data.RealmHelper;
import ixnetor.ae.in.smartshopper.data.SharedPreferenceHelper;
import ixnetor.ae.in.smartshopper.network.RestClient;
import ixnetor.ae.in.smartshopper.response.LoginResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher: signs the user in with mobile and password, or goes straight on to the home screen
 * when already signed in.
 */
public class LoginActivity extends AppCompatActivity {

    EditText mobile;
    EditText password;
    Button signIn;
    ProgressDialog progressBar;
    Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if ("true".equals(SharedPreferenceHelper.getInstance(this).getString(Constants.isLoggedIn))) {
            openHome();
            return;
        }

        setContentView(R.layout.activity_login);
        mobile = findViewById(R.id.mobile);
        password = findViewById(R.id.password);
        signIn = findViewById(R.id.signin);
        realm = RealmHelper.getRealmInstance();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getApplicationContext().getColor(R.color.colorPrimaryDark));
        }

        progressBar = new ProgressDialog(LoginActivity.this);
        progressBar.setTitle("Processing...");
        progressBar.setMessage("Please wait...");
        progressBar.setCancelable(false);
        progressBar.setIndeterminate(true);

        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mobile.getText().toString())) {
                    mobile.setError("Enter mobile");
                } else if (TextUtils.isEmpty(password.getText().toString())) {
                    password.setError("Enter password");
                } else {
                    signInUser();
                }
            }
        });
    }

    public void signInUser() {
        progressBar.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile.getText().toString().trim());
        params.put("password", password.getText().toString());

        RestClient.get().signInUser(params).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<LoginResponse> call, @NonNull Response<LoginResponse> response) {
                progressBar.dismiss();
                final LoginResponse loginResponse = response.body();
                if (response.code() == 200) {
                    if (loginResponse.getStatus()) {
                        SharedPreferenceHelper helper = SharedPreferenceHelper.getInstance(LoginActivity.this);
                        helper.putString(Constants.AuthToken, loginResponse.getToken());
                        helper.putString(Constants.USERID, loginResponse.getUserInfo().getId());
                        helper.putString(Constants.USERNAME, loginResponse.getUserInfo().getName());
                        helper.putString(Constants.isLoggedIn, "true");
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                realm.copyToRealmOrUpdate(loginResponse.getUserInfo());
                            }
                        });
                        openHome();
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), loginResponse.getMessage(), Snackbar.LENGTH_LONG)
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
            public void onFailure(@NonNull Call<LoginResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                progressBar.dismiss();
                Snackbar.make(findViewById(android.R.id.content), Constants.SERVERTIMEOUT, Snackbar.LENGTH_LONG)
                        .setActionTextColor(getResources().getColor(android.R.color.holo_red_light))
                        .show();
            }
        });
    }

    private void openHome() {
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
    }
}
