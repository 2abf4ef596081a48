package ixnetor.ae.in.smartshopper;

import android.app.Application;

import io.realm.Realm;

/**
 * Application class: sets up Realm before any screen opens it.
 */
public class MyApplication extends Application {

    public static final String TAG = "MyApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
    }
}
