package ixnetor.ae.in.smartshopper;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import ixnetor.ae.in.smartshopper.data.SharedPreferenceHelper;
import ixnetor.ae.in.smartshopper.network.RestClient;
import ixnetor.ae.in.smartshopper.response.LoginResponse;
import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Base of the tests: the server stand-in in-process, the app pointed at it, bounded waits. */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        System.setProperty("server_url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Signs the seeded user in through the app's API and stores the token as LoginActivity does. */
    protected void signIn() throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", "9876543210");
        map.put("password", "secret");
        LoginResponse login = RestClient.get().signInUser(map).execute().body();
        SharedPreferenceHelper.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
                .putString(Constants.AuthToken, login.getToken());
    }

    /**
     * Spinner.setSelection reports a choice through layout and only when it changes, as on a device
     * (Robolectric otherwise calls the listener at once, even for the same position).
     */
    protected static void deviceSpinners() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /** Idles the main looper until the condition holds, for at most 15 seconds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** Idles the main looper for half a second, so that replies still on their way arrive. */
    public static void settle() throws Exception {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Whether the activity's window shows a text view with exactly this text. */
    public static boolean shows(android.app.Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** The texts of the shown text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
