/*
 * Exercises the client list screen, the add form shown in its container and the standalone client
 * screen against the in-process server. Each test opens the list from home's menu and waits for
 * the four seeded rows, then searches, adds, edits, or leaves a screen while its request is out.
 * What the server stored is checked by asking it directly through RestClient with the saved token.
 * Photos and places reach the forms through helpers that answer the camera, gallery and
 * place-picker intents, so stored images can be compared byte for byte with the files written.
 */
package ixnetor.ae.in.smartshopper;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ixnetor.ae.in.smartshopper.activities.ClientActivity;
import ixnetor.ae.in.smartshopper.activities.ClientMachineListActicity;
import ixnetor.ae.in.smartshopper.activities.MainActivity;
import ixnetor.ae.in.smartshopper.activities.NewClientActivity;
import ixnetor.ae.in.smartshopper.data.SharedPreferenceHelper;
import ixnetor.ae.in.smartshopper.fragment.ViewNewClient;
import ixnetor.ae.in.smartshopper.network.RestClient;
import ixnetor.ae.in.smartshopper.response.clientresponse.ClientDetail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On a tall screen, so the list shows every row without scrolling. */
@Config(qualifiers = "h1000dp")
public class ClientTest extends Harness {

    /**
     * Rows as rows builds them, name then badge, in the order the server lists them.
     */
    private static final List<String> SEEDED = Arrays.asList("Ravi Kumar Client", "Meera Nair Client",
            "Imran Khan Client", "Lakshmi Rao Enquiry");

    @Test
    public void listMarksClientsAndEnquiriesAndSearchNarrowsIt() throws Exception {
        signIn();
        final ClientActivity clients = openClients();
        SearchView search = clients.findViewById(R.id.searchView);
        search.setQuery("MAR", false); // Kumar, Green Mart, Sunrise Supermarket
        waitUntil(() -> rows(clients).equals(Arrays.asList("Ravi Kumar Client", "Imran Khan Client")));
        search.setQuery("nair", false);
        waitUntil(() -> rows(clients).equals(Collections.singletonList("Meera Nair Client")));
        search.setQuery("nobody", false);
        // An empty result must also reveal the notice view, not only clear the rows.
        waitUntil(() -> rows(clients).isEmpty() && clients.findViewById(R.id.data).getVisibility() == View.VISIBLE);
        search.setQuery("", false);
        waitUntil(() -> rows(clients).equals(SEEDED));

        // a sync whose reply is in before a search is typed leaves the list filtered
        ((ViewNewClient) clients.getSupportFragmentManager().findFragmentById(R.id.container)).onRefresh();
        Thread.sleep(500);
        search.setQuery("nair", false);
        waitUntil(() -> rows(clients).equals(Collections.singletonList("Meera Nair Client")));
        // Settle lets any late reply land, and the assert proves it did not undo the filter.
        settle();
        assertEquals(Collections.singletonList("Meera Nair Client"), rows(clients));
    }

    @Test
    public void addThroughToolbarReturnsToTheListHoldingTheNewOne() throws Exception {
        signIn();
        final ClientActivity clients = openClients();
        shadowOf(clients).clickMenuItem(R.id.action_add);
        waitUntil(() -> clients.findViewById(R.id.fullname) != null);
        View form = clients.findViewById(R.id.container);
        fillClientForm(form, "Anil Shah", "Corner Store", "919845000001", "shop@example.com", true);
        // The front ID slot gets a 3x2 JPEG so that its bytes differ from the 7x6 profile photo.
        File front = takePhoto(clients, form.findViewById(R.id.frontlinear), jpeg(3, 2));
        // the slot tapped again and its camera cancelled keeps that photo
        form.findViewById(R.id.frontlinear).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The cancelled result answers the camera intent just started.
        shadowOf(clients).receiveResult(shadowOf(clients).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // Written under external storage so that the gallery cursor in pickFromGallery points at a
        // real file.
        final File profile = new File(Environment.getExternalStorageDirectory(), "IMG_0042.jpg");
        Files.write(profile.toPath(), jpeg(7, 6));
        pickFromGallery(clients, form.findViewById(R.id.profile), profile);
        pickPlace(clients, form.findViewById(R.id.shoplocation), 12.935, 77.624, "Koramangala, Bengaluru");
        // The marker's position shows that the picked place reached the map.
        assertEquals("lat/lng: (12.935,77.624)",
                mapOf(form.findViewById(R.id.mapView)).getMarkers().get(0).getPosition().toString());
        form.findViewById(R.id.submit).performClick();
        // The title "Enquiry added" follows from the enquiry button that fillClientForm chose.
        waitForAlert("Enquiry added").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Four seeded rows plus the new one, which is appended last.
        waitUntil(() -> rows(clients).size() == 5);
        assertEquals("Anil Shah Enquiry", rows(clients).get(4));
        // The new client is read back by id "5", the one after the four seeded clients; its stored
        // type is "0" for this enquiry.
        ClientDetail saved = details("5");
        assertEquals(Arrays.asList("Corner Store", "Koramangala, Bengaluru", "0"),
                Arrays.asList(saved.getShoppName(), saved.getShopLocation(), saved.getClient_type()));
        // Index 0 of the ID proofs holds the front photo's stored name, fetched relative to
        // base_image_url.
        try (InputStream held = new URL(RestClient.base_image_url + saved.getIdProof().get(0)).openStream()) {
            assertArrayEquals(Files.readAllBytes(front.toPath()), held.readAllBytes());
        }
        // the gallery's profile photo is held as the profile, not as the ID's back
        assertEquals("", saved.getIdProof().get(1));
        // Index 2 holds the profile photo picked from the gallery.
        try (InputStream held = new URL(RestClient.base_image_url + saved.getIdProof().get(2)).openStream()) {
            assertArrayEquals(Files.readAllBytes(profile.toPath()), held.readAllBytes());
        }
    }

    @Test
    public void leavingTheFormOrTheListWhileItsRequestIsOnItsWayShowsNothing() throws Exception {
        signIn();
        final ClientActivity clients = openClients();
        shadowOf(clients).clickMenuItem(R.id.action_add);
        waitUntil(() -> clients.findViewById(R.id.fullname) != null);
        View form = clients.findViewById(R.id.container);
        // No email this time, and the client button instead of enquiry.
        fillClientForm(form, "Anil Shah", "Corner Store", "919845000001", "", false);
        pickPlace(clients, form.findViewById(R.id.shoplocation), 12.935, 77.624, "Koramangala, Bengaluru");
        form.findViewById(R.id.submit).performClick();
        // Captured right after submit, while the request's progress dialog is the latest one.
        final Dialog progress = ShadowDialog.getLatestDialog();
        clients.onBackPressed();
        // Back leaves the form while the request is out; the wait ends once the progress dialog is
        // gone.
        waitUntil(() -> !progress.isShowing());

        // the list's refresh fails once the list has gone
        ViewNewClient list = (ViewNewClient) clients.getSupportFragmentManager().findFragmentById(R.id.container);
        final SwipeRefreshLayout swipe = list.getView().findViewById(R.id.swipe);
        // The first refresh must finish before the server stops, so that only the next one fails.
        waitUntil(() -> !swipe.isRefreshing());
        settle();
        server.stop();
        list.onRefresh();
        // The fragment is removed before that failure arrives; the wait only returns if handling
        // it still stops the spinner, and an exception while idling would fail the test.
        clients.getSupportFragmentManager().beginTransaction().remove(list).commitNow();
        waitUntil(() -> !swipe.isRefreshing());
    }

    /** Taps a photo slot, chooses Gallery and answers with a picture that the media store has at this file. */
    static void pickFromGallery(Activity activity, View slot, final File file) {
        slot.performClick();
        // Item 1 of the chooser is Gallery, just as item 0 is Camera in takePhoto.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://gallery/images/42");
        // Cursor for the picked URI: any column lookup maps to index 0, and reading it gives the
        // file's path, so the app resolves the picked image to that file.
        shadowOf(activity.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                // Reports a row so that the app goes on to read the path.
                return true;
            }

            @Override
            public int getColumnIndexOrThrow(String column) {
                return 0;
            }

            @Override
            public String getString(int column) {
                return file.getPath();
            }

            @Override
            public void close() {
            }
        });
        // The result carries the content URI whose cursor was registered above.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
    }

    @Test
    public void opensClientFromListEditsItAndShowsItsMachines() throws Exception {
        signIn();
        final ClientActivity clients = openClients();
        // Row 0 is the first seeded client, shown with its stored details, and the button reads
        // Update for an existing client.
        final NewClientActivity form = openRow(clients, 0);
        assertEquals(Arrays.asList("Green Mart", "12 MG Road, Bengaluru", "MG Road, Bengaluru", "919845012345",
                "ravi@greenmart.example", "0802558811", "Update"),
                Arrays.asList(text(form, R.id.shopname), text(form, R.id.shopaddress), text(form, R.id.shoplocation),
                        text(form, R.id.mobile), text(form, R.id.email), text(form, R.id.landline), text(form, R.id.submit)));
        assertTrue(((RadioButton) form.findViewById(R.id.newclient)).isChecked());
        // The map's camera is centred on the stored shop coordinates.
        assertEquals("lat/lng: (12.9756,77.605)", mapOf(form.findViewById(R.id.mapView)).getCameraPosition().target.toString());

        ((EditText) form.findViewById(R.id.shopaddress)).setText("14 MG Road, Bengaluru");
        // A new front photo replaces the stored one and is compared byte for byte below.
        File front = takePhoto(form, form.findViewById(R.id.frontlinear), jpeg(3, 2));
        form.findViewById(R.id.submit).performClick();
        waitForAlert("Client updated").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the alert closes the form.
        waitUntil(form::isFinishing);
        ClientDetail saved = details("1");
        assertEquals("14 MG Road, Bengaluru", saved.getShopAddress());
        try (InputStream held = new URL(RestClient.base_image_url + saved.getIdProof().get(0)).openStream()) {
            assertArrayEquals(Files.readAllBytes(front.toPath()), held.readAllBytes());
        }

        final NewClientActivity again = openRow(clients, 0);
        assertEquals("14 MG Road, Bengaluru", text(again, R.id.shopaddress));
        // The stored front photo loads into its view asynchronously.
        waitUntil(() -> ((ImageView) again.findViewById(R.id.govtfront)).getDrawable() != null);

        // Opens the client's machine list, where its machine shows as product, size, color and
        // type joined.
        again.findViewById(R.id.clientmachine).performClick();
        final ClientMachineListActicity machines = Robolectric.buildActivity(ClientMachineListActicity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        waitUntil(() -> shows(machines, "Capsule Toys Small Red Spiral"));
    }

    private ClientActivity openClients() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_clients);
        final ClientActivity clients = Robolectric.buildActivity(ClientActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Waits for the seeded rows, so every test starts from a loaded list.
        waitUntil(() -> rows(clients).equals(SEEDED));
        return clients;
    }

    /** Taps a row of the list and opens the client screen it asks for, once its form is filled. */
    private NewClientActivity openRow(ClientActivity clients, int row) throws Exception {
        ((RecyclerView) clients.findViewById(R.id.recyclerView)).getChildAt(row).performClick();
        final NewClientActivity form = Robolectric.buildActivity(NewClientActivity.class,
                shadowOf(clients).getNextStartedActivity()).setup().get();
        // The form's fields fill only once the client's details arrive, so an empty name means
        // they have not yet arrived.
        waitUntil(() -> !text(form, R.id.fullname).isEmpty());
        return form;
    }

    /** Each shown row as its name and its Client/Enquiry badge. */
    private static List<String> rows(Activity clients) {
        List<String> out = new ArrayList<>();
        RecyclerView list = clients.findViewById(R.id.recyclerView);
        // The null check covers a container that currently holds the form rather than the list.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            out.add(text(list.getChildAt(i), R.id.clientname) + " " + text(list.getChildAt(i), R.id.type));
        }
        return out;
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private ClientDetail details(String id) throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("client_id", id);
        // Reads the stored client back through the same API the app uses, with the token signIn
        // saved, and takes the first detail entry.
        return RestClient.get().getClientDetails(SharedPreferenceHelper.getInstance(
                org.robolectric.RuntimeEnvironment.getApplication()).getAuthToken(), map).execute().body().getClientDetails().get(0);
    }
}
