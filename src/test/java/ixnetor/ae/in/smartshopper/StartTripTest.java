/*
 * Robolectric tests of the start-trip form against seeded data, plus helpers that MyTripTest
 * reuses. A test opens the form from the home menu, picks product, shop and machine in that order,
 * types fill and amount, then submits. The form's derived fields are checked against sums worked
 * out here from the seed's deduct and profit rates. The saved trip and the machine's new closing
 * stock are then read back from the server. submitWith clears the alert shadow after each success,
 * so the next submit waits for a fresh dialog.
 */
package ixnetor.ae.in.smartshopper;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

import ixnetor.ae.in.smartshopper.activities.MainActivity;
import ixnetor.ae.in.smartshopper.activities.StartTripActivity;
import ixnetor.ae.in.smartshopper.data.SharedPreferenceHelper;
import ixnetor.ae.in.smartshopper.network.RestClient;
import ixnetor.ae.in.smartshopper.response.machineresponse.MachineList;
import ixnetor.ae.in.smartshopper.response.mytrip.TripList;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class StartTripTest extends Harness {
    // seed: deduct rate 105, profit rate 10; Capsule Toys rate 20; Gumballs rate 5, 10 g each
    static final float DEDUCT_RATE = 105, PROFIT = 10;

    @Test
    public void startTripByQuantityAndByWeight() throws Exception {
        signIn();
        deviceSpinners();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Green Mart, Capsule Toys, M-101 (closing stock 50): 220 collected at 20 each is 11 sold
        StartTripActivity trip = open(home);
        choose(trip, 1, 0, 1);
        text(trip, R.id.fillball).setText("20");
        text(trip, R.id.amountcollected).setText("220");
        // Sold is the amount over the product rate: 220 / 20 = 11.
        assertEquals("11", text(trip, R.id.outquantity).getText().toString());
        // With 220 collected, subtotal is 22000 / 105 ≈ 209.52, deduct is 10.48, share is 20.95
        // and deposit is 199.05.
        assertSums(trip, 220);
        submit(trip, "Trip saved successfully");
        TripList saved = trips().get(0);
        assertEquals("Green Mart", saved.getShoppName());
        // Counting by quantity is stored as "2", and the opening stock is the machine's closing
        // stock before this trip.
        assertEquals("2", saved.getCountBy());
        assertEquals("20", saved.getProductFill());
        assertEquals("11", saved.getSold_quantity());
        assertEquals("50", saved.getOpeningStock());
        assertSaved(saved, 220);
        // The new closing stock is opening less sold plus fill: 50 - 11 + 20 = 59.
        assertEquals(String.valueOf(50 - 11 + 20), closingStock("1", "M-101"));

        // City Centre Kiosk, Gumballs, M-201 (closing stock 70), by weight: 250 g is 25 pieces
        trip = open(home);
        choose(trip, 2, 1, 1);
        ((RadioButton) trip.findViewById(R.id.weight)).performClick();
        text(trip, R.id.fillball).setText("250");
        // 250 g at 10 g a Gumball gives 25 pieces.
        assertEquals("Total Gumballs = 25", text(trip, R.id.weightqty).getText().toString());
        text(trip, R.id.amountcollected).setText("101");
        // 101 at 5 each is 20.2, shown as 20, so the fraction is dropped.
        assertEquals("20", text(trip, R.id.outquantity).getText().toString());
        assertSums(trip, 101);
        submit(trip, "Trip saved successfully");
        saved = trips().get(0);
        assertEquals("1", saved.getCountBy());
        assertEquals("25", saved.getProductFill());
        assertEquals("250", saved.getProductWeight());
        assertSaved(saved, 101);
        // By weight, the pieces are added to stock rather than the grams: 70 - 20 + 25 = 75.
        assertEquals(String.valueOf(70 - 20 + 25), closingStock("2", "M-201"));
    }

    @Test
    public void missingChoiceOrFieldIsRefusedAndNothingSent() throws Exception {
        signIn();
        deviceSpinners();
        StartTripActivity trip = open(Robolectric.buildActivity(MainActivity.class).setup().get());
        // With nothing chosen, the shop is the first thing checked, and the refusal comes as a
        // toast.
        trip.findViewById(R.id.submit).performClick();
        assertEquals("Please Select Shop Name", ShadowToast.getTextOfLatestToast());

        choose(trip, 1, 0, 1);
        text(trip, R.id.amountcollected).setText("220");
        trip.findViewById(R.id.submit).performClick();
        waitUntil(() -> true);
        // The fill is checked once the choices and amount pass, and its error text ends with a
        // space. No success alert appears, and the server's trip count stays at 3.
        assertEquals("Enter Fill Count ", text(trip, R.id.fillball).getError().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(3, trips().size());
    }

    @Test
    public void fillTypedBeforeTheProductIsCountedInItsPieces() throws Exception {
        signIn();
        deviceSpinners();
        StartTripActivity trip = open(Robolectric.buildActivity(MainActivity.class).setup().get());
        // typed while Capsule Toys (100 g each) is shown; then Gumballs (10 g each) is chosen
        ((RadioButton) trip.findViewById(R.id.weight)).performClick();
        text(trip, R.id.fillball).setText("250");
        // Choosing Gumballs after the fill is typed must recount the 250 g at 10 g each, giving
        // 25, rather than at Capsule Toys' 100 g.
        choose(trip, 2, 1, 1);
        assertEquals("Total Gumballs = 25", text(trip, R.id.weightqty).getText().toString());
        text(trip, R.id.amountcollected).setText("100");
        submit(trip, "Trip saved successfully");
        assertEquals("25", trips().get(0).getProductFill());
    }

    @Test
    public void sumsWaitForTheDeductRateRatherThanSendInfinity() throws Exception {
        signIn();
        deviceSpinners();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This first open runs while the server answers; only the second screen below is built
        // against a stopped one.
        open(home);
        // the next screen opens while the server cannot be reached: no rates come
        StubServer gone = StubServer.start(0);
        gone.stop();
        System.setProperty("server_url", gone.url());
        shadowOf(home).clickMenuItem(R.id.action_start_trip);
        final StartTripActivity trip = Robolectric.buildActivity(StartTripActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        System.setProperty("server_url", server.url());
        // The wait needs both the 4 shops and the timeout message before the form is filled.
        waitUntil(() -> spinner(trip, R.id.shopname).getCount() == 4 && shows(trip, Constants.SERVERTIMEOUT));

        choose(trip, 1, 0, 1);
        text(trip, R.id.fillball).setText("20");
        text(trip, R.id.amountcollected).setText("220");
        text(trip, R.id.profit).setText("10");
        // Without a deduct rate the subtotal stays blank instead of being worked out, and
        // submitting is refused with a toast.
        assertEquals("", text(trip, R.id.subtotal).getText().toString());
        trip.findViewById(R.id.submit).performClick();
        assertEquals("Please wait for the deduct rate", ShadowToast.getTextOfLatestToast());
        // asked for again, the rate comes and the sums are worked out
        waitUntil(() -> text(trip, R.id.subtotal).length() > 0);
        assertSums(trip, 220);
        submit(trip, "Trip saved successfully");
        assertSaved(trips().get(0), 220);
    }

    /** Opens the trip screen from the home menu, as a person does. */
    static StartTripActivity open(MainActivity home) throws Exception {
        shadowOf(home).clickMenuItem(R.id.action_start_trip);
        final StartTripActivity trip = Robolectric.buildActivity(StartTripActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // 3 products and 4 shops mark the lists as loaded; settle follows so that later selections
        // act on a loaded screen.
        waitUntil(() -> spinner(trip, R.id.productName).getCount() == 3 && spinner(trip, R.id.shopname).getCount() == 4);
        settle();
        return trip;
    }

    /** Chooses the product, then the shop and then the machine at these spinner positions. */
    static void choose(final StartTripActivity trip, int shop, int product, int machine) throws Exception {
        // The product is set first, then the shop. The machine is set only after the machine
        // spinner holds 2 entries for that shop.
        spinner(trip, R.id.productName).setSelection(product);
        settle();
        spinner(trip, R.id.shopname).setSelection(shop);
        waitUntil(() -> spinner(trip, R.id.clientmachine).getCount() == 2);
        settle();
        spinner(trip, R.id.clientmachine).setSelection(machine);
        settle();
    }

    /**
     * Works out the four derived fields from the amount. Subtotal is amount × 100 / deduct rate,
     * deduct is amount less subtotal, share is subtotal × profit rate / 100, and deposit is amount
     * less share. Each is compared as money text.
     */
    void assertSums(Activity trip, int collected) {
        float subtotal = collected * 100 / DEDUCT_RATE;
        float share = subtotal * PROFIT / 100;
        assertEquals(money(collected - subtotal), text(trip, R.id.deduct).getText().toString());
        assertEquals(money(subtotal), text(trip, R.id.subtotal).getText().toString());
        assertEquals(money(share), text(trip, R.id.profitshareamt).getText().toString());
        assertEquals(money(collected - share), text(trip, R.id.deposit).getText().toString());
    }

    /**
     * Checks the same four sums on the stored trip, plus the amount as typed and the profit rate
     * "10".
     */
    void assertSaved(TripList saved, int collected) {
        float subtotal = collected * 100 / DEDUCT_RATE;
        float share = subtotal * PROFIT / 100;
        assertEquals(String.valueOf(collected), saved.getCollectedAmt());
        assertEquals(money(collected - subtotal), saved.getDeduct());
        assertEquals(money(subtotal), saved.getSubtotal());
        assertEquals("10", saved.getProfitShare());
        assertEquals(money(share), saved.getProfitShareAmt());
        assertEquals(money(collected - share), saved.getDepositAmt());
    }

    static void submit(Activity trip, String message) throws Exception {
        submitWith(trip, R.id.submit, message);
    }

    /** Clicks the button and waits for the dialog that tells of the server's success. */
    static void submitWith(Activity screen, int button, final String message) throws Exception {
        screen.findViewById(button).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        // Clearing the latest alert means a following submit with the same title cannot match this
        // dialog.
        ShadowAlertDialog.reset();
    }

    static String money(float value) {
        // Rounds to two decimal places, so 209.5238 becomes "209.52".
        return String.format("%.02f", value);
    }

    static String token() {
        return SharedPreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).getAuthToken();
    }

    static List<TripList> trips() throws Exception {
        return RestClient.get().myTrip(token()).execute().body().getTripList();
    }

    /**
     * Lists the client's machines through the server and returns the closing stock of the one
     * whose machine id equals code, or null when none does.
     */
    static String closingStock(String clientId, String code) throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("client_id", clientId);
        map.put("product_id", "");
        for (MachineList m : RestClient.get().getClientMachine(token(), map).execute().body().getMachineList()) {
            if (m.getMachineId().equals(code)) {
                return m.getClosingStock();
            }
        }
        return null;
    }

    static Spinner spinner(Activity activity, int id) {
        return activity.findViewById(id);
    }

    static TextView text(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
