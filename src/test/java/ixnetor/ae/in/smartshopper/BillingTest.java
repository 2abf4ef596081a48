/*
 * Checks the billing screen's date filter and bill download against the in-process server. With no
 * dates all three bills are listed, and setting the start and end dates through pick narrows the
 * list step by step. A range with no trips shows the notice view instead. Downloading the
 * remaining row's bill must start print monitoring and save one PDF under CPV, which the row's
 * view button then opens.
 */
package ixnetor.ae.in.smartshopper;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import ixnetor.ae.in.smartshopper.activities.BillingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BillingTest extends Harness {


    /** Opens the date field's picker, sets the day (month 0-based) and confirms it. */
    private static void pick(BillingActivity activity, int field, int year, int month, int day) {
        activity.findViewById(field).performClick();
        // The tap must have opened a DatePickerDialog, or this cast throws.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void billsOfADateRangeDownloadAndPrint() throws Exception {
        signIn();
        final BillingActivity activity = Robolectric.buildActivity(BillingActivity.class).setup().get();
        final RecyclerView recycler = activity.findViewById(R.id.recycler);
        // no dates yet: every trip's bill
        waitUntil(() -> rows(recycler) == 3);

        // Month 10 is November, so the start is 16-11-2026, as the field's text asserted below
        // shows; one of the three bills falls before it.
        pick(activity, R.id.startdate, 2026, 10, 16);
        waitUntil(() -> rows(recycler) == 2);
        // An end of 20 November leaves a single bill, dated 18-11-2026.
        pick(activity, R.id.lastdate, 2026, 10, 20);
        waitUntil(() -> rows(recycler) == 1);
        assertEquals("16-11-2026", texts(activity.findViewById(R.id.startdate)).get(0));
        View row = recycler.getChildAt(0);
        assertTrue(texts(row).containsAll(Arrays.asList("18-11-2026", "45 Brigade Road, Bengaluru")));

        // The row is tapped first so that its download button is used on a selected row.
        row.performClick();
        row.findViewById(R.id.download).performClick();
        String pdf = printedPdfText("CPV");
        assertTrue(pdf, pdf.startsWith("Cash Payment Voucher") && pdf.contains("City Centre Kiosk"));
        viewButtonOpensSavedPdf(recycler, "CPV");
    }

    @Test
    public void rangeWithoutTripsShowsTheNotice() throws Exception {
        signIn();
        final BillingActivity activity = Robolectric.buildActivity(BillingActivity.class).setup().get();
        final RecyclerView recycler = activity.findViewById(R.id.recycler);
        waitUntil(() -> rows(recycler) == 3);
        // Month 11 is December; starting on 1 December leaves no bill at all.
        pick(activity, R.id.startdate, 2026, 11, 1);
        waitUntil(() -> rows(recycler) == 0);
        // An empty range must also reveal the notice view, not just clear the rows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.data).getVisibility());
    }
}
