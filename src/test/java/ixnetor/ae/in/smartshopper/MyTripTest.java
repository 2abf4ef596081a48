/*
 * Robolectric tests of the trip list. A trip started from the home menu appears at the top with
 * its shop, type, amount and today's date. Opening it refills the trip screen for editing, and
 * saving an edit changes both the stored sums and the machine's stock. An older trip opens
 * read-only. openMyTrips, row and openRow are shared steps: open the list and wait for rows, fetch
 * a row's view by adapter position, and tap it to build the trip screen from the intent it starts.
 * The form helpers and rates come from StartTripTest.
 */
package ixnetor.ae.in.smartshopper;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ixnetor.ae.in.smartshopper.activities.MainActivity;
import ixnetor.ae.in.smartshopper.activities.MyTripActivity;
import ixnetor.ae.in.smartshopper.activities.StartTripActivity;
import ixnetor.ae.in.smartshopper.response.mytrip.TripList;

import static ixnetor.ae.in.smartshopper.StartTripTest.money;
import static ixnetor.ae.in.smartshopper.StartTripTest.spinner;
import static ixnetor.ae.in.smartshopper.StartTripTest.text;
import static ixnetor.ae.in.smartshopper.StartTripTest.trips;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyTripTest extends Harness {

    @Test
    public void startedTripIsListedOpensFilledAndTheLatestIsUpdated() throws Exception {
        signIn();
        deviceSpinners();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Green Mart, Capsule Toys (100 g each, 20 a piece), M-101, by weight: 1000 g, 200 collected
        StartTripActivity started = StartTripTest.open(home);
        // Positions 1, 0 and 1 pick Green Mart, Capsule Toys and M-101, the same choice
        // StartTripTest makes.
        StartTripTest.choose(started, 1, 0, 1);
        ((RadioButton) started.findViewById(R.id.weight)).performClick();
        text(started, R.id.fillball).setText("1000");
        text(started, R.id.amountcollected).setText("200");
        StartTripTest.submit(started, "Trip saved successfully");

        MyTripActivity list = openMyTrips(home);
        View row = row(list, 0);
        // d-M-yyyy does not pad single-digit days or months, matching how the list prints the
        // date.
        String today = new SimpleDateFormat("d-M-yyyy", Locale.US).format(new Date());
        assertEquals("[Green Mart, Collection, 200, " + today + "]", texts(row).toString());

        StartTripActivity trip = openRow(list, 0);
        assertEquals("Update", text(trip, R.id.submit).getText().toString());
        assertEquals("[Green Mart]", texts(spinner(trip, R.id.shopname).getSelectedView()).toString());
        assertEquals("[Capsule Toys]", texts(spinner(trip, R.id.productName).getSelectedView()).toString());
        assertEquals("[M-101]", texts(spinner(trip, R.id.clientmachine).getSelectedView()).toString());
        assertTrue(((RadioButton) trip.findViewById(R.id.weight)).isChecked());
        assertEquals("1000", text(trip, R.id.fillball).getText().toString());
        assertEquals("200", text(trip, R.id.amountcollected).getText().toString());
        // 10 sold is 200 collected at 20 a piece, and the profit field holds the rate of 10.
        assertEquals("10", text(trip, R.id.outquantity).getText().toString());
        assertEquals("10", text(trip, R.id.profit).getText().toString());

        // only the amount changes: 240 at 20 each is 12 sold
        text(trip, R.id.amountcollected).setText("240");
        assertEquals("12", text(trip, R.id.outquantity).getText().toString());
        StartTripTest.submit(trip, "Trip updated successfully");
        TripList saved = trips().get(0);
        // The float rate makes this a float division: 24000 / 105 is about 228.571, so money gives
        // "228.57". The deposit is 240 less a 10% share of 22.857, which gives "217.14".
        float subtotal = 240 * 100 / StartTripTest.DEDUCT_RATE;
        assertEquals("240", saved.getCollectedAmt());
        assertEquals("12", saved.getSold_quantity());
        assertEquals(money(subtotal), saved.getSubtotal());
        assertEquals(money(240 - subtotal * StartTripTest.PROFIT / 100), saved.getDepositAmt());
        // By weight is stored as "1", and the stored fill stays at the 10 pieces worked out from
        // 1000 g at 100 g each.
        assertEquals("1", saved.getCountBy());
        assertEquals("1000", saved.getProductWeight());
        assertEquals("10", saved.getProductFill());
        // the machine's stock follows the edit: opened at 50, 12 sold, 10 filled
        assertEquals("48", StartTripTest.closingStock("1", "M-101"));
    }

    @Test
    public void olderTripOpensReadOnly() throws Exception {
        signIn();
        deviceSpinners();
        MyTripActivity list = openMyTrips(Robolectric.buildActivity(MainActivity.class).setup().get());
        // newest first: the seed's trip of 15-11-2026 on M-101 is older than that of 22-11-2026
        assertEquals("15-11-2026", texts(row(list, 2)).get(3));
        // This older row opens with its stored amount but without a submit button, and each listed
        // field and spinner is disabled.
        StartTripActivity trip = openRow(list, 2);
        assertEquals("420", text(trip, R.id.amountcollected).getText().toString());
        assertEquals(View.GONE, trip.findViewById(R.id.submit).getVisibility());
        for (int id : new int[]{R.id.amountcollected, R.id.fillball, R.id.outquantity, R.id.profit,
                R.id.shopname, R.id.productName, R.id.clientmachine}) {
            assertFalse(trip.findViewById(id).isEnabled());
        }
    }

    /**
     * Opens the list from the home menu and builds it from the intent that click started. Waiting
     * for more than two child views ensures the rows checked by position, up to the third, are
     * laid out.
     */
    static MyTripActivity openMyTrips(MainActivity home) throws Exception {
        shadowOf(home).clickMenuItem(R.id.action_my_trips);
        final MyTripActivity list = Robolectric.buildActivity(MyTripActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        waitUntil(() -> ((RecyclerView) list.findViewById(R.id.recycler)).getChildCount() > 2);
        return list;
    }

    static View row(MyTripActivity list, int position) {
        // Returns the item view held for that adapter position, so the position must already be
        // laid out, as openMyTrips ensures.
        return ((RecyclerView) list.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row and opens the screen it starts. */
    static StartTripActivity openRow(MyTripActivity list, int position) throws Exception {
        row(list, position).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(StartTripActivity.class.getName(), intent.getComponent().getClassName());
        StartTripActivity trip = Robolectric.buildActivity(StartTripActivity.class, intent).setup().get();
        // Waits until the machine spinner has entries before the caller reads the restored
        // selections; settle runs after that.
        waitUntil(() -> spinner(trip, R.id.clientmachine).getCount() > 0);
        settle();
        return trip;
    }
}
