package ixnetor.ae.in.smartshopper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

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
        // Port 0 lets the system pick a free port, so tests do not collide.
        server = StubServer.start(0);
        // Points the app at this server through the "server_url" property.
        System.setProperty("server_url", server.url());
    }

    /**
     * Robolectric gives each test its own external storage folder, but FileProvider keeps the
     * folder of the first test in a static cache; forget it so camera paths resolve.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void stopServer() {
        server.stop();
        // Clears the spinner setting so it does not carry over into the next test.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Signs the seeded user in through the app's API and stores the token as LoginActivity does. */
    protected void signIn() throws Exception {
        // Credentials of the seeded user.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", "9876543210");
        map.put("password", "secret");
        LoginResponse login = RestClient.get().signInUser(map).execute().body();
        SharedPreferenceHelper.getInstance(RuntimeEnvironment.getApplication())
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
            // Idles before each check, so callbacks posted to the main thread run first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // The short sleep lets network threads move on between checks.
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
        // getNextStartedService removes the start it returns, so the next call waits for a new
        // one.
        assertEquals(PrintJobMonitorService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        try (PDDocument pdf = Loader.loadPDF(savedPdf(folder))) {
            return new PDFTextStripper().getText(pdf);
        }
    }

    /** The one PDF saved in that folder under external storage. */
    public static File savedPdf(String folder) {
        File[] files = new File(Environment.getExternalStorageDirectory() + Constants.imagePath + "/" + folder).listFiles();
        // Exactly one file, so a second download into the same folder fails this.
        assertEquals(1, files.length);
        return files[0];
    }

    /**
     * Waits until the download has marked the list's first row, so that it shows its view button,
     * taps that and checks that it offers a viewer for the PDF saved in that folder.
     */
    public static void viewButtonOpensSavedPdf(RecyclerView recycler, String folder) throws Exception {
        // The view button shows only once the download has marked the row.
        waitUntil(() -> recycler.getChildAt(0).findViewById(R.id.view).getVisibility() == View.VISIBLE);
        recycler.getChildAt(0).findViewById(R.id.view).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewer must be offered the saved file itself, compared by path.
        assertEquals(savedPdf(folder), new File(view.getData().getPath()));
    }

    /** How many rows the list holds (-1 before it has an adapter). */
    public static int rows(RecyclerView recycler) {
        // -1 lets callers tell a list not yet set up from an empty one.
        return recycler.getAdapter() == null ? -1 : recycler.getAdapter().getItemCount();
    }

    /** Idles the main looper for half a second, so that replies still on their way arrive. */
    public static void settle() throws Exception {
        // A fixed half second, unlike waitUntil, which returns as soon as its condition holds.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Whether the activity's window shows a text view with exactly this text. */
    public static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** The texts of the shown text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // Hidden views and everything under them are left out.
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are skipped, so blank fields do not appear in the list.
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

    /** Types a client into the client form under root (NewClientActivity's or NewClientFragment's). */
    public static void fillClientForm(View root, String name, String shop, String mobile, String email, boolean enquiry) {
        ((EditText) root.findViewById(R.id.fullname)).setText(name);
        ((EditText) root.findViewById(R.id.shopname)).setText(shop);
        ((EditText) root.findViewById(R.id.shopaddress)).setText("1 " + shop + " Road");
        ((EditText) root.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) root.findViewById(R.id.landline)).setText("0801234567");
        ((EditText) root.findViewById(R.id.email)).setText(email);
        root.findViewById(enquiry ? R.id.enquiry : R.id.newclient).performClick();
    }

    /** Taps the place field and answers the place picker with this place. */
    public static void pickPlace(Activity activity, View field, double lat, double lng, String address) {
        field.performClick();
        // The picker is answered with latitude, longitude and address extras.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("latitude", lat).putExtra("longitude", lng).putExtra("address", address));
    }

    /** Taps a photo slot, chooses Camera and writes the photo to the file the camera was told to fill. */
    public static File takePhoto(Activity activity, View slot, byte[] photo) throws Exception {
        slot.performClick();
        // Item 0 is Camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file name is taken from the output URI's last segment, inside the app's image
        // folder.
        File file = new File(Environment.getExternalStorageDirectory() + Constants.imagePath, out.getLastPathSegment());
        Files.write(file.toPath(), photo);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
        return file;
    }

    /** Waits for an alert with this title (e.g. the forms' "Client added") and returns it. */
    public static AlertDialog waitForAlert(final String title) throws Exception {
        waitUntil(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // String.valueOf turns a missing title into "null", so it never matches and never
            // throws.
            return d != null && d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle()));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** A small JPEG photo; photos of other sizes differ in their bytes. */
    public static byte[] jpeg(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An all-black image; the size alone changes the bytes, e.g. 3×2 against 7×6.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /** The map the MapView stand-in hands its screen. */
    public static GoogleMap mapOf(View mapView) throws Exception {
        // A one-slot array, because the callback cannot assign to a local variable.
        final GoogleMap[] map = new GoogleMap[1];
        ((MapView) mapView).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        // The map is handed over through the callback, so this waits for it.
        waitUntil(() -> map[0] != null);
        return map[0];
    }
}
