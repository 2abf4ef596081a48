/*
 * Drives the home screen's Inventory tab under Robolectric and checks its stock form and stock
 * report against the test server's data. The form test picks a shop and then a machine, waits for
 * the figures of that machine's latest trip, submits, and reads the stored entry back through
 * RestClient. The report test stores two entries through RestClient first and then narrows the
 * report's date range with its pickers. inventoryTab opens either page from a fresh MainActivity.
 * Each UI step is followed by waitUntil or settle, since spinners, figures and rows fill in only
 * after requests answer.
 */
package ixnetor.ae.in.smartshopper;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import ixnetor.ae.in.smartshopper.activities.MainActivity;
import ixnetor.ae.in.smartshopper.fragment.InventoryFragment;
import ixnetor.ae.in.smartshopper.fragment.StockFormFragment;
import ixnetor.ae.in.smartshopper.fragment.StockReportFragment;
import ixnetor.ae.in.smartshopper.network.RestClient;
import ixnetor.ae.in.smartshopper.response.stockresponse.StockList;

import static ixnetor.ae.in.smartshopper.StartTripTest.token;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StockTest extends Harness {

    @Test
    public void stockFormFillsFromTheMachinesLatestTripAndRecordsTheEntry() throws Exception {
        signIn();
        deviceSpinners();
        final StockFormFragment stockForm = (StockFormFragment) inventoryTab(StockFormFragment.class);
        final View form = stockForm.getView();
        // Each spinner's count includes its first entry. For the shop spinner that entry means no
        // shop is chosen, as the submit below shows.
        waitUntil(() -> spinner(form, R.id.shopname).getCount() == 4 && spinner(form, R.id.productName).getCount() == 3);
        settle();
        // Submitting while the shop spinner still sits on its first entry is refused with a toast.
        form.findViewById(R.id.submit).performClick();
        assertEquals("Please Select Shop Name", ShadowToast.getTextOfLatestToast());

        // Green Mart's Capsule Toys machine M-101: its latest trip (seed, 22-11-2026) opened at 49,
        // filled 16 and sold 15
        spinner(form, R.id.shopname).setSelection(1);
        // Picking a shop reloads the machine spinner; its 2 entries are the first entry plus
        // M-101.
        waitUntil(() -> spinner(form, R.id.machineid).getCount() == 2);
        settle();
        spinner(form, R.id.machineid).setSelection(1);
        waitUntil(() -> "49".equals(text(form, R.id.opening)));
        assertEquals("15", text(form, R.id.outqty));
        assertEquals("16", text(form, R.id.fillqty));
        // Closing stock is opening plus fill minus out: 49 + 16 - 15 = 50, the value the stored
        // entry carries below.
        assertEquals(String.valueOf(49 + 16 - 15), text(form, R.id.clsstock));

        ((RadioButton) form.findViewById(R.id.manual)).performClick();
        form.findViewById(R.id.submit).performClick();
        // The title is matched exactly, with its doubled and trailing spaces.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Start Trip  Added ".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        // Both dates are sent empty, and exactly one entry must come back: the one just submitted.
        List<StockList> stock = stockList("", "");
        assertEquals(1, stock.size());
        assertEquals("M-101", stock.get(0).getMachinename());
        assertEquals("49", stock.get(0).getOpStock());
        assertEquals("15", stock.get(0).getOtQuantity());
        assertEquals("50", stock.get(0).getClStock());
        assertEquals("2", stock.get(0).getCount_by());
        assertEquals("16", stock.get(0).getFillQuantity());

        // Sunrise Supermarket's Bouncy Balls machine M-301 has no trip yet: the form and its
        // closing stock go to 0
        spinner(form, R.id.productName).setSelection(2);
        waitUntil(() -> spinner(form, R.id.machineid).getCount() == 1);
        spinner(form, R.id.shopname).setSelection(3);
        waitUntil(() -> spinner(form, R.id.machineid).getCount() == 2);
        settle();
        spinner(form, R.id.machineid).setSelection(1);
        waitUntil(() -> "0".equals(text(form, R.id.opening)));
        assertEquals("0", text(form, R.id.clsstock));

        // the machines' request fails once the form has gone
        server.stop();
        // The machines' request goes out against the stopped server, and the fragment is removed
        // before the failure is delivered. No assertion follows, so the test only requires that
        // settling that late failure throws nothing.
        stockForm.getClientMachine();
        stockForm.getFragmentManager().beginTransaction().remove(stockForm).commitNow();
        settle();
    }

    @Test
    public void stockReportListsTheEntriesOfTheChosenDates() throws Exception {
        signIn();
        // One map is reused for both requests. The second differs only in count_by, so the two
        // entries are alike except for manual ("2") versus by weight ("1"). Closing matches the
        // form's rule: 80 + 30 - 40 = 70.
        HashMap<String, String> entry = new HashMap<>();
        entry.put("shop_id", "2");
        entry.put("product_id", "2");
        entry.put("op_stock", "80");
        entry.put("ot_quantity", "40");
        entry.put("cl_stock", "70");
        entry.put("fill_quantity", "30");
        entry.put("count_by", "2");
        RestClient.get().addStock(token(), entry).execute();
        entry.put("count_by", "1");
        RestClient.get().addStock(token(), entry).execute();

        final View report = inventoryTab(StockReportFragment.class).getView();
        final RecyclerView rows = report.findViewById(R.id.recycler);
        // A range of yesterday alone must give no rows. The adapter check also waits until the
        // report has loaded, so a count of 0 is not read too early.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        pick(report, R.id.startdate, day);
        pick(report, R.id.lastdate, day);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 0);

        // the entry is dated today, the server's date for it
        day.add(Calendar.DAY_OF_MONTH, 1);
        pick(report, R.id.lastdate, day);
        // getChildCount counts laid-out rows, so this waits until both entries are on screen, not
        // only in the adapter.
        waitUntil(() -> rows.getChildCount() == 2);
        // Rows come in the order posted: first the count_by "2" entry, whose grams show "-".
        assertEquals("[M-201, Opening, 80, Out, 40, Fill (g), -, Fill (count), 30, Closing, 70]",
                texts(rows.getChildAt(0)).toString());
        // by weight the count stays as sent, and its grams follow from 10 g a piece
        assertEquals("[M-201, Opening, 80, Out, 40, Fill (g), 300, Fill (count), 30, Closing, 70]",
                texts(rows.getChildAt(1)).toString());
    }

    /** Home's third tab, Inventory, then this page of its pager. */
    static Fragment inventoryTab(Class<? extends Fragment> page) throws Exception {
        // Tab index 2 is Inventory. Inside it, index 0 is the form and 1 the report, so any page
        // class other than StockFormFragment selects tab 1.
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(2).select();
        waitUntil(() -> inventory(home) != null);
        InventoryFragment inventory = inventory(home);
        ((TabLayout) inventory.getView().findViewById(R.id.tablayout))
                .getTabAt(page == StockFormFragment.class ? 0 : 1).select();
        waitUntil(() -> true);
        // The page is found by type among the Inventory fragment's child fragments. If none
        // matches, the test fails with an AssertionError naming the class.
        for (Fragment f : inventory.getChildFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    /**
     * Only an InventoryFragment whose view exists counts, so waitUntil keeps waiting while the
     * fragment is added but not yet created. Null means none is ready.
     */
    static InventoryFragment inventory(MainActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof InventoryFragment && f.getView() != null) {
                return (InventoryFragment) f;
            }
        }
        return null;
    }

    /** Taps a date field and sets that day in its picker. */
    static void pick(View report, int field, Calendar day) throws Exception {
        report.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /**
     * Fetches the stock list synchronously under the keys strt_date and en_date. The strings are
     * sent as given, with no date formatting here.
     */
    static List<StockList> stockList(String from, String to) throws Exception {
        HashMap<String, String> dates = new HashMap<>();
        dates.put("strt_date", from);
        dates.put("en_date", to);
        return RestClient.get().getStockList(token(), dates).execute().body().getStockList();
    }

    static Spinner spinner(View view, int id) {
        return view.findViewById(id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
