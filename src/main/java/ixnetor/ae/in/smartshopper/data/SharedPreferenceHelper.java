/*
 * Keeps one helper over the app's default SharedPreferences and routes string reads and writes
 * through it. getInstance builds the helper from the application context and keeps it for later
 * calls, and getAuthToken reads the token stored under Constants.AuthToken.
 */
package ixnetor.ae.in.smartshopper.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ixnetor.ae.in.smartshopper.Constants;

/**
 * Single access point to the app's default SharedPreferences.
 */
public class SharedPreferenceHelper {

    private static SharedPreferenceHelper instance;

    private Context context;
    private SharedPreferences preferences;

    private SharedPreferenceHelper(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static synchronized SharedPreferenceHelper getInstance(Context context) {
        // Only the application context is stored, so passing an activity here does not keep that
        // activity alive.
        Context appContext = context.getApplicationContext();
        // A new application (e.g. a restarted process) gets a helper of its own.
        if (instance == null || instance.context != appContext) {
            instance = new SharedPreferenceHelper(appContext);
        }
        return instance;
    }

    public String getAuthToken() {
        // Returns null when no token has been saved yet.
        return preferences.getString(Constants.AuthToken, null);
    }

    public String getString(String key) {
        // Returns null for a key that was never written.
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but getString sees the new value at once.
        preferences.edit().putString(key, value).apply();
    }
}
