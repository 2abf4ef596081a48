/*
 * Drives the assign-machine screen, opened from home's menu, through its chain of spinners against
 * the in-process server. Each choice of shop, size, color and type goes through choose, which
 * waits until the machine spinner shows the list the server returns for the narrowed filters.
 * After each choice, refused checks that submitting before the next step shows the matching toast
 * and starts no request. Submitting only succeeds once a machine and an opening stock are set, and
 * the machine's closing stock then reads the entered value.
 */
package ixnetor.ae.in.smartshopper;

import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ixnetor.ae.in.smartshopper.activities.AssignMachineActivity;
import ixnetor.ae.in.smartshopper.activities.MainActivity;

import static ixnetor.ae.in.smartshopper.StartTripTest.closingStock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AssignMachineTest extends Harness {

    @Test
    public void narrowedMachineIsAssignedAfterEachPlaceholderIsRefused() throws Exception {
        signIn();
        // Makes setSelection report through layout and only on a real change, so each choice below
        // reaches the listener once, as on a device.
        deviceSpinners();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_assign_machine);
        final AssignMachineActivity screen = Robolectric.buildActivity(AssignMachineActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // the first product, Capsule Toys, is chosen: its unassigned machines (M-101 is Green Mart's)
        waitUntil(() -> items(screen, R.id.machineid).equals(Arrays.asList("Select Machine", "M-102", "M-103", "M-104", "M-105")));
        settle();
        assertEquals(Arrays.asList("Select Size", "Small", "Large"), items(screen, R.id.machinesize));
        refused(screen, "Please Select Name");

        // Choosing a shop leaves the machine list as it was, so the wait passes at once and settle
        // gives any reply time to arrive.
        choose(screen, R.id.shopname, 3, R.id.machineid, "Select Machine", "M-102", "M-103", "M-104", "M-105");
        assertEquals("[Sunrise Supermarket]", texts(spinner(screen, R.id.shopname).getSelectedView()).toString());
        refused(screen, "Please Select Size");

        // Position 1 is Small, and the narrowed list drops M-104.
        choose(screen, R.id.machinesize, 1, R.id.machineid, "Select Machine", "M-102", "M-103", "M-105");
        assertEquals(Arrays.asList("Select Color", "Red", "Blue"), items(screen, R.id.machinecolor));
        refused(screen, "Please Select Color");

        // Position 1 is Red, which drops M-103.
        choose(screen, R.id.machinecolor, 1, R.id.machineid, "Select Machine", "M-102", "M-105");
        assertEquals(Arrays.asList("Select Type", "Wheel", "Spiral"), items(screen, R.id.machinetype));
        refused(screen, "Please Select Type");

        // Position 2 is Spiral, leaving M-105 as the only machine.
        choose(screen, R.id.machinetype, 2, R.id.machineid, "Select Machine", "M-105");
        refused(screen, "Please Select Machine");

        choose(screen, R.id.machineid, 1, R.id.machineid, "Select Machine", "M-105");
        screen.findViewById(R.id.assignmachine).performClick();
        // The error text is matched exactly, including its doubled and trailing spaces.
        assertEquals("Enter  opening stock  ", ((TextView) screen.findViewById(R.id.openingstock)).getError().toString());
        // Nothing is stored for the machine while the opening stock is missing.
        assertNull(closingStock("3", "M-105"));

        ((TextView) screen.findViewById(R.id.openingstock)).setText("30");
        StartTripTest.submitWith(screen, R.id.assignmachine, "Machine M-105 assigned");
        assertEquals("30", closingStock("3", "M-105"));
    }

    /** Chooses a position and waits for the machines the server then answers. */
    static void choose(final AssignMachineActivity screen, int spinner, int position, final int machines,
                       final String... expected) throws Exception {
        // Only sets the position; the server's reply for the new filter arrives asynchronously,
        // hence the wait on the expected list and the settle after it.
        spinner(screen, spinner).setSelection(position);
        waitUntil(() -> items(screen, machines).equals(Arrays.asList(expected)));
        settle();
    }

    static void refused(AssignMachineActivity screen, String message) {
        // Cleared so that the latest toast can only come from this click.
        ShadowToast.reset();
        screen.findViewById(R.id.assignmachine).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // no request: its progress dialog is not shown
        assertFalse(ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    static Spinner spinner(AssignMachineActivity screen, int id) {
        return screen.findViewById(id);
    }

    /** The texts a spinner offers, in order. */
    static List<String> items(AssignMachineActivity screen, int id) {
        Spinner spinner = spinner(screen, id);
        List<String> out = new ArrayList<>();
        // A spinner with no adapter yet yields an empty list instead of throwing.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            out.addAll(texts(spinner.getAdapter().getView(i, null, spinner)));
        }
        return out;
    }
}
