/*
 * Robolectric test that adding a client and then an enquiry through the form creates one
 * notification each, listed newest first. It also checks that tapping the client's card reopens
 * the form loaded with that client. Each form is submitted and its success alert confirmed before
 * the notification screen is opened from the home menu.
 */
package ixnetor.ae.in.smartshopper;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import ixnetor.ae.in.smartshopper.activities.MainActivity;
import ixnetor.ae.in.smartshopper.activities.NewClientActivity;
import ixnetor.ae.in.smartshopper.activities.NotificationActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NotificationTest extends Harness {

    @Test
    public void addingClientAndEnquiryNotifiesAndTapOpensThatClient() throws Exception {
        signIn();
        for (boolean enquiry : new boolean[]{false, true}) {
            NewClientActivity form = Robolectric.buildActivity(NewClientActivity.class).setup().get();
            fillClientForm(form.getWindow().getDecorView(), enquiry ? "Nisha Pillai" : "Anil Shah", "Corner Store",
                    "919845000001", "", enquiry);
            pickPlace(form, form.findViewById(R.id.shoplocation), 12.935, 77.624, "Koramangala, Bengaluru");
            form.findViewById(R.id.submit).performClick();
            waitForAlert(enquiry ? "Enquiry added" : "Client added").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_notifications);
        final NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final RecyclerView list = notifications.findViewById(R.id.recycler);
        // Two rows are needed: the enquiry, added second, sits at position 0 and the client at 1.
        // Only the first two texts of each row, title and message, are compared.
        waitUntil(() -> list.getChildCount() >= 2);
        assertEquals(Arrays.asList("New Enquiry Added", "Nisha Pillai (Corner Store) was added as an enquiry"),
                texts(list.getChildAt(0)).subList(0, 2));
        assertEquals(Arrays.asList("New Client Added", "Anil Shah (Corner Store) was added as a client"),
                texts(list.getChildAt(1)).subList(0, 2));

        // The card inside the second row is the click target; the form built from the intent it
        // starts must show the client's full name once loaded.
        list.getChildAt(1).findViewById(R.id.card).performClick();
        final NewClientActivity client = Robolectric.buildActivity(NewClientActivity.class,
                shadowOf(notifications).getNextStartedActivity()).setup().get();
        waitUntil(() -> ((EditText) client.findViewById(R.id.fullname)).getText().toString().equals("Anil Shah"));
    }
}
