package ixnetor.ae.in.smartshopper.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import io.realm.RealmList;
import ixnetor.ae.in.smartshopper.RealmString;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the server. Its root URL is the system property server_url
 * (default this machine); the client is rebuilt when that setting changes.
 */
public class RestClient {

    /**
     * Used when server_url is not set.
     */
    private static final String DEFAULT_URL = "http://127.0.0.1:8080/";

    /**
     * Root URL of the server, ending in "/"; image paths from the server are relative to it.
     */
    public static String base_image_url = rootUrl();

    private static APIService REST_CLIENT;

    public static synchronized APIService get() {
        String url = rootUrl();
        if (REST_CLIENT == null || !url.equals(base_image_url)) {
            setupRestClient(url);
        }
        return REST_CLIENT;
    }

    private static String rootUrl() {
        String url = System.getProperty("server_url", DEFAULT_URL);
        // Retrofit rejects a base URL that does not end in "/", so one is added when missing.
        return url.endsWith("/") ? url : url + "/";
    }

    private static void setupRestClient(String url) {
        // Any RealmList<RealmString> fields are read and written through TagRealmListConverter.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(new TypeToken<RealmList<RealmString>>() {
                }.getType(), new TagRealmListConverter())
                .create();

        // Connect, read and write each time out after 30 seconds, and the call then ends in
        // onFailure.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        // Callbacks run on the main thread, as the screens expect.
        final Handler handler = new Handler(Looper.getMainLooper());
        Executor mainExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .callbackExecutor(mainExecutor)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // Both fields are set only after build succeeds, so an invalid URL that throws leaves the
        // previous client in place.
        base_image_url = url;
        REST_CLIENT = retrofit.create(APIService.class);
    }
}
