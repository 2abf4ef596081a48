/*
 * Checks the Invoices and Cash tabs on home through two shared flows, differing only in tab index,
 * fragment class and output folders. listSearchAndPrint compares the row count with the trips the
 * server returns, searches, and then downloads and prints both the regular and thermal PDFs of the
 * newest trip. leaveWhileWriting holds the background write task, destroys home and then runs the
 * task. It checks that the file is still saved and that no print service starts.
 */
package ixnetor.ae.in.smartshopper;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import ixnetor.ae.in.smartshopper.activities.MainActivity;
import ixnetor.ae.in.smartshopper.data.SharedPreferenceHelper;
import ixnetor.ae.in.smartshopper.fragment.CashFragment;
import ixnetor.ae.in.smartshopper.fragment.InvoiceFragment;
import ixnetor.ae.in.smartshopper.network.RestClient;
import ixnetor.ae.in.smartshopper.response.mytrip.TripList;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's Invoices and Cash tabs: list, search, download and print. */
public class DocumentsTest extends Harness {

    @Test
    public void invoicesListSearchDownloadAndPrint() throws Exception {
        listSearchAndPrint(0, InvoiceFragment.class, "Tax Invoice", "Invoices", "ThermalInvoices");
    }

    @Test
    public void cashVouchersListSearchDownloadAndPrint() throws Exception {
        listSearchAndPrint(1, CashFragment.class, "Cash Payment Voucher", "CPV", "ThermalCPV");
    }

    @Test
    public void leavingInvoicesWhileTheFileIsWrittenKeepsItAndShowsNothing() throws Exception {
        leaveWhileWriting(0, InvoiceFragment.class, "Invoices");
    }

    @Test
    public void leavingVouchersWhileTheFileIsWrittenKeepsItAndShowsNothing() throws Exception {
        leaveWhileWriting(1, CashFragment.class, "CPV");
    }

    /** Taps the newest row's download, then leaves home before its file is written. */
    private void leaveWhileWriting(int tab, Class<? extends Fragment> page, String folder) throws Exception {
        signIn();
        final List<Runnable> writes = new ArrayList<>();
        // AsyncTask work is queued in writes instead of being run, so the file write can be
        // released after home is gone.
        ShadowPausedAsyncTask.overrideExecutor(writes::add);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabLayout) home.get().findViewById(R.id.tabs)).getTabAt(tab).select();
        RecyclerView recycler = null;
        // Keeps the view of the fragment of the requested class; if several matched, the last
        // would win.
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            recycler = page.isInstance(f) ? f.getView().findViewById(R.id.recycler) : recycler;
        }
        final RecyclerView rows = recycler;
        // Needs both the adapter count and a laid-out child, since a row is tapped next.
        waitUntil(() -> rows(rows) > 0 && rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        rows.getChildAt(0).findViewById(R.id.download).performClick();
        // The download has queued its write task.
        waitUntil(() -> !writes.isEmpty());
        home.pause().stop().destroy();
        // Runs the held write on this thread, after home was destroyed.
        writes.get(0).run();
        settle();
        // Asserts that exactly one PDF was saved.
        savedPdf(folder);
        // No print service was started for a screen that is gone.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
    }

    private void listSearchAndPrint(int tab, Class<? extends Fragment> page, String title, String folder,
                                    String thermalFolder) throws Exception {
        signIn();
        // Fetched directly with the stored token to know the expected row count and the newest
        // trip's shop.
        List<TripList> trips = RestClient.get().myTrip(SharedPreferenceHelper.getInstance(
                RuntimeEnvironment.getApplication()).getAuthToken()).execute().body().getTripList();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(tab).select();
        View view = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            view = page.isInstance(f) ? f.getView() : view;
        }
        final RecyclerView recycler = view.findViewById(R.id.recycler);
        final View notice = view.findViewById(R.id.data);
        SearchView search = view.findViewById(R.id.searchView);

        // one document per trip
        waitUntil(() -> rows(recycler) == trips.size());
        // A submitted query narrows the list to the single row naming the kiosk.
        search.setQuery("kiosk", true);
        waitUntil(() -> rows(recycler) == 1);
        assertTrue(String.join("|", texts(recycler.getChildAt(0))).contains("City Centre Kiosk"));
        search.setQuery("no such shop", true);
        waitUntil(() -> rows(recycler) == 0 && notice.getVisibility() == View.VISIBLE);
        // Clearing the query without submitting still restores every row and hides the notice.
        search.setQuery("", false);
        waitUntil(() -> rows(recycler) == trips.size() && notice.getVisibility() == View.GONE);

        // the newest trip is on top
        View row = recycler.getChildAt(0);
        row.performClick();
        row.findViewById(R.id.download).performClick();
        String pdf = printedPdfText(folder);
        assertTrue(pdf, pdf.startsWith(title) && pdf.contains(trips.get(0).getShoppName()));
        viewButtonOpensSavedPdf(recycler, folder);
        // The thermal download prints the same document into its own folder.
        row.findViewById(R.id.thermaldownload).performClick();
        pdf = printedPdfText(thermalFolder);
        assertTrue(pdf, pdf.startsWith(title) && pdf.contains(trips.get(0).getShoppName()));
    }

}
