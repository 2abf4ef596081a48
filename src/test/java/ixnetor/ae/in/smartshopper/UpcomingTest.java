/*
 * Checks that UpcomingActivity lists each machine assigned to a client in stubs/server/seed.json
 * with its shop name, machine label and next visit date. The expected rows are computed here from
 * the same seed: the machine's last trip date, or its assignment date if it has no trip, plus the
 * seed's visit_days. Expected and shown rows are compared as sets. A second test opens the screen
 * without signing in and waits for the error message.
 */
package ixnetor.ae.in.smartshopper;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import ixnetor.ae.in.smartshopper.activities.UpcomingActivity;

import static org.junit.Assert.assertEquals;

public class UpcomingTest extends Harness {

    @Test
    public void listsEachAssignedMachinesShopWithItsNextVisit() throws Exception {
        signIn();
        // expected from the server's data: the machine's last trip, else its assignment, plus the days between visits
        JsonObject seed = JsonParser.parseReader(new FileReader("stubs/server/seed.json")).getAsJsonObject();
        Map<String, String> lastTrip = new HashMap<>();
        // A later trip in the array overwrites an earlier one for the same machine, so "last"
        // means last in file order, not the latest date.
        for (JsonElement t : seed.getAsJsonArray("trips")) {
            lastTrip.put(t.getAsJsonObject().get("machine_id").getAsString(), t.getAsJsonObject().get("date").getAsString());
        }
        Map<String, String> shops = new HashMap<>();
        for (JsonElement c : seed.getAsJsonArray("clients")) {
            shops.put(c.getAsJsonObject().get("id").getAsString(), c.getAsJsonObject().get("shopp_name").getAsString());
        }
        // Single-digit days and months are parsed and printed without a leading zero.
        SimpleDateFormat format = new SimpleDateFormat("d-M-yyyy");
        final List<List<String>> expected = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("machines")) {
            JsonObject m = e.getAsJsonObject();
            // An empty client_id marks an unassigned machine, which the screen is not expected to
            // list.
            if (m.get("client_id").getAsString().isEmpty()) {
                continue;
            }
            String last = lastTrip.containsKey(m.get("id").getAsString())
                    ? lastTrip.get(m.get("id").getAsString()) : m.get("assigned").getAsString();
            Calendar next = Calendar.getInstance();
            next.setTime(format.parse(last));
            // Adding to DAY_OF_MONTH rolls over into the next month or year; for example, 5 days
            // after the 28th of a 30-day month is the 3rd.
            next.add(Calendar.DAY_OF_MONTH, seed.get("visit_days").getAsInt());
            List<String> row = new ArrayList<>();
            row.add(shops.get(m.get("client_id").getAsString()));
            row.add(m.get("machine_id").getAsString());
            row.add(format.format(next.getTime()));
            expected.add(row);
        }

        UpcomingActivity activity = Robolectric.buildActivity(UpcomingActivity.class).setup().get();
        final RecyclerView recycler = activity.findViewById(R.id.recycler);
        waitUntil(() -> recycler.getChildCount() == expected.size());
        List<List<String>> shown = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            shown.add(texts(recycler.getChildAt(i)));
        }
        // Set comparison ignores row order, and two identical rows would count once.
        assertEquals(new HashSet<>(expected), new HashSet<>(shown));
    }

    @Test
    public void refusedRequestShowsTheMessage() throws Exception {
        // not signed in: the server answers 401
        final UpcomingActivity activity = Robolectric.buildActivity(UpcomingActivity.class).setup().get();
        waitUntil(() -> shows(activity, Constants.SOMTHING_WENT_WRONG));
    }
}
