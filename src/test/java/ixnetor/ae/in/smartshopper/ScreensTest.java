/*
 * Robolectric smoke tests. One points the server address at an unreachable port and expects the
 * upcoming screen to show the timeout message. The other opens five screens after sign-in and
 * checks that none finishes itself.
 */
package ixnetor.ae.in.smartshopper;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

import ixnetor.ae.in.smartshopper.activities.AssignMachineActivity;
import ixnetor.ae.in.smartshopper.activities.BillingActivity;
import ixnetor.ae.in.smartshopper.activities.NewClientActivity;
import ixnetor.ae.in.smartshopper.activities.StartTripActivity;
import ixnetor.ae.in.smartshopper.activities.UpcomingActivity;

import static org.junit.Assert.assertFalse;

public class ScreensTest extends Harness {

    @Test
    public void unreachableServerShowsServerTimeout() throws Exception {
        // Set before the screen is built, so the request the screen makes goes to this loopback
        // address on port 1.
        System.setProperty("server_url", "http://127.0.0.1:1/");
        final UpcomingActivity activity = Robolectric.buildActivity(UpcomingActivity.class).setup().get();
        waitUntil(() -> shows(activity, Constants.SERVERTIMEOUT));
    }

    @Test
    public void everyScreenOpens() throws Exception {
        signIn();
        Class<?>[] screens = {AssignMachineActivity.class, BillingActivity.class, NewClientActivity.class,
                StartTripActivity.class, UpcomingActivity.class};
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            waitUntil(() -> true);
            assertFalse(activity.isFinishing());
        }
    }
}
