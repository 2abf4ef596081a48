/*
 * Robolectric tests of the new-client form against the test server. The main test runs the form
 * twice from the home menu, once as a client and once as an enquiry. Each pass attaches photos by
 * camera, by gallery or not at all, picks a place on the map, submits, then reads the record back
 * from the server. It compares each stored photo byte for byte with the local file. The second
 * test checks that a bad mobile or email stops the form before any request. clients and
 * clientNamed read the saved list straight from the server using the stored auth token.
 */
package ixnetor.ae.in.smartshopper;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.EditText;

import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import ixnetor.ae.in.smartshopper.activities.MainActivity;
import ixnetor.ae.in.smartshopper.activities.NewClientActivity;
import ixnetor.ae.in.smartshopper.data.SharedPreferenceHelper;
import ixnetor.ae.in.smartshopper.network.RestClient;
import ixnetor.ae.in.smartshopper.response.clientresponse.ClientDetail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class NewClientTest extends Harness {

    @Test
    public void addsClientAndEnquiryWithPhotosAndPlace() throws Exception {
        signIn();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // false is the client pass and true the enquiry pass; the passes differ in name, client
        // type and in how the photos are supplied.
        for (boolean enquiry : new boolean[]{false, true}) {
            shadowOf(home).clickMenuItem(R.id.action_new_client);
            NewClientActivity form = Robolectric.buildActivity(NewClientActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup().get();
            String name = enquiry ? "Nisha Pillai" : "Anil Shah";
            fillClientForm(form.getWindow().getDecorView(), name, name + " Store", "919845000001", "shop@example.com", enquiry);
            // Slots are front, back and profile. The client takes all three by camera, each with
            // its own image size. The enquiry takes the front by camera, leaves the back empty and
            // uses a file on external storage for the profile.
            File[] photos = {takePhoto(form, form.findViewById(R.id.frontlinear), jpeg(3, 2)),
                    enquiry ? null : takePhoto(form, form.findViewById(R.id.backlinear), jpeg(5, 4)),
                    enquiry ? new File(Environment.getExternalStorageDirectory(), "IMG_0042.jpg")
                            : takePhoto(form, form.findViewById(R.id.profile), jpeg(7, 6))};
            if (enquiry) {
                // a gallery photo is the person's own: it is sent as it is and left unchanged
                Files.write(photos[2].toPath(), jpeg(7, 6));
                ClientTest.pickFromGallery(form, form.findViewById(R.id.profile), photos[2]);
                assertArrayEquals(jpeg(7, 6), Files.readAllBytes(photos[2].toPath()));
            }
            if (enquiry) {
                // the person backs out of the camera: the slot stays empty and the form still saves
                form.findViewById(R.id.backlinear).performClick();
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
                shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
            }
            pickPlace(form, form.findViewById(R.id.shoplocation), 12.935, 77.624, "Koramangala, Bengaluru");
            GoogleMap map = mapOf(form.findViewById(R.id.mapView));
            assertEquals("lat/lng: (12.935,77.624)", map.getMarkers().get(0).getPosition().toString());

            form.findViewById(R.id.submit).performClick();
            // The alert title differs for client and enquiry, and its positive button is pressed
            // before waiting for the form to finish.
            waitForAlert(enquiry ? "Enquiry added" : "Client added").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitUntil(form::isFinishing);

            ClientDetail saved = clientNamed(name);
            // Client type comes back as "1" for a client and "0" for an enquiry; latitude and
            // longitude come back as strings of the picked point.
            assertEquals(Arrays.asList(name + " Store", "1 " + name + " Store Road", "Koramangala, Bengaluru", "919845000001",
                    "shop@example.com", "0801234567", enquiry ? "0" : "1", "12.935", "77.624"),
                    Arrays.asList(saved.getShoppName(), saved.getShopAddress(), saved.getShopLocation(), saved.getMobile(),
                            saved.getEmail(), saved.getLandline(), saved.getClient_type(), saved.getLat(), saved.getLongitude()));
            for (int i = 0; i < 3; i++) {
                // A slot with no photo must hold "" in the stored list and is not downloaded.
                if (photos[i] == null) {
                    assertEquals("", saved.getIdProof().get(i));
                    continue;
                }
                // Each stored photo is fetched from the image base URL joined to its stored path.
                // It must match the local file's bytes as they stand after the form has used it.
                try (InputStream held = new URL(RestClient.base_image_url + saved.getIdProof().get(i)).openStream()) {
                    assertArrayEquals(Files.readAllBytes(photos[i].toPath()), held.readAllBytes());
                }
            }
        }
    }

    @Test
    public void invalidMobileOrEmailShowsItsErrorAndSendsNothing() throws Exception {
        signIn();
        NewClientActivity form = Robolectric.buildActivity(NewClientActivity.class).setup().get();
        fillClientForm(form.getWindow().getDecorView(), "Anil Shah", "Corner Store", "98450", "shop@example.com", false);
        pickPlace(form, form.findViewById(R.id.shoplocation), 12.935, 77.624, "Koramangala, Bengaluru");
        EditText mobile = form.findViewById(R.id.mobile);
        EditText email = form.findViewById(R.id.email);
        form.findViewById(R.id.submit).performClick();
        assertEquals("Enter valid mobile", String.valueOf(mobile.getError()));

        mobile.setText("919845000001");
        email.setText("shop.example.com");
        form.findViewById(R.id.submit).performClick();
        assertEquals("Enter valid email", String.valueOf(email.getError()));

        // After a wait on a condition that is already true, no progress dialog may have been
        // shown. The server must still list 4 clients, showing that neither click sent the form.
        waitUntil(() -> true);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof ProgressDialog);
        }
        assertEquals(4, clients().size());
    }

    /**
     * Fetches the client list synchronously through RestClient with the token saved at sign-in and
     * returns the body's detail list.
     */
    private List<ClientDetail> clients() throws Exception {
        return RestClient.get().getClientList(SharedPreferenceHelper.getInstance(
                org.robolectric.RuntimeEnvironment.getApplication()).getAuthToken()).execute().body().getClientDetails();
    }

    /**
     * Returns the first client whose name matches exactly, and fails the test when none does.
     */
    private ClientDetail clientNamed(String name) throws Exception {
        for (ClientDetail c : clients()) {
            if (name.equals(c.getName())) {
                return c;
            }
        }
        throw new AssertionError("no client " + name);
    }
}
