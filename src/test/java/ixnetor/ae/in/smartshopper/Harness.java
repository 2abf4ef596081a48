package ixnetor.ae.in.smartshopper;

import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import ixnetor.ae.in.smartshopper.data.SharedPreferenceHelper;
import ixnetor.ae.in.smartshopper.network.RestClient;
import ixnetor.ae.in.smartshopper.response.LoginResponse;
import server.StubServer;

import static org.junit.Assert.assertEquals;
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

    /**
     * Waits until a download has started PrintJobMonitorService, then gives the text of the one PDF
     * saved in that folder under external storage.
     */
    public static String printedPdfText(String folder) throws Exception {
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitUntil(() -> app.peekNextStartedService() != null);
        assertEquals(PrintJobMonitorService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        File[] files = new File(Environment.getExternalStorageDirectory() + Constants.imagePath + "/" + folder).listFiles();
        assertEquals(1, files.length);
        try (PDDocument pdf = Loader.loadPDF(files[0])) {
            return new PDFTextStripper().getText(pdf);
        }
    }

    /** How many rows the list holds (-1 before it has an adapter). */
    public static int rows(RecyclerView recycler) {
        return recycler.getAdapter() == null ? -1 : recycler.getAdapter().getItemCount();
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
