/*
 * Robolectric tests of sign-in against the seeded account. A good mobile and password finish the
 * screen, start the home screen and store the user both in shared preferences and in Realm. A
 * wrong password keeps the screen open with the server's message, and empty fields are flagged
 * before any request. signInWith is the common first step: it builds the screen, fills both fields
 * and clicks sign-in, and each test then waits for the result it expects.
 */
package ixnetor.ae.in.smartshopper;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import ixnetor.ae.in.smartshopper.activities.LoginActivity;
import ixnetor.ae.in.smartshopper.activities.MainActivity;
import ixnetor.ae.in.smartshopper.data.RealmHelper;
import ixnetor.ae.in.smartshopper.data.SharedPreferenceHelper;
import ixnetor.ae.in.smartshopper.response.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends Harness {

    /**
     * Returns the screen right after the click, while the sign-in may still be in flight, so
     * callers wait before checking the result.
     */
    private LoginActivity signInWith(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.signin).performClick();
        return login;
    }

    @Test
    public void seededUserSignsInAndLandsOnHomeWithItsTabs() throws Exception {
        final LoginActivity login = signInWith("9876543210", "secret");
        // The started intent and the stored values are read only after the screen finishes, so the
        // server's answer has been handled by then.
        waitUntil(() -> login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferenceHelper prefs = SharedPreferenceHelper.getInstance(login);
        assertEquals("Arun Menon", prefs.getString(Constants.USERNAME));
        assertEquals("true", prefs.getString(Constants.isLoggedIn));
        assertEquals("Arun Menon", RealmHelper.getRealmInstance().where(UserInfo.class).findFirst().getName());

        // The home screen is built from the intent the sign-in started, so it opens as it would
        // after a real sign-in, and it must carry exactly three tabs in this order.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Invoices", tabs.getTabAt(0).getText());
        assertEquals("Cash", tabs.getTabAt(1).getText());
        assertEquals("Inventory", tabs.getTabAt(2).getText());

        // signed in, the launcher goes straight on
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        final LoginActivity login = signInWith("9876543210", "wrong");
        // The text is the server's own answer for this pair; the screen must stay open, start
        // nothing and leave no auth token stored.
        waitUntil(() -> shows(login, "Invalid mobile or password"));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(SharedPreferenceHelper.getInstance(login).getAuthToken());
    }

    @Test
    public void emptyFieldsGetTheirErrorsAndSendNothing() throws Exception {
        LoginActivity login = signInWith("", "secret");
        // The empty mobile is caught during the click itself, so its error can be read with no
        // wait.
        assertEquals("Enter mobile", ((EditText) login.findViewById(R.id.mobile)).getError().toString());
        ((EditText) login.findViewById(R.id.mobile)).setText("9876543210");
        ((EditText) login.findViewById(R.id.password)).setText("");
        login.findViewById(R.id.signin).performClick();
        assertEquals("Enter password", ((EditText) login.findViewById(R.id.password)).getError().toString());
        // A wait on a condition that is already true, placed before the checks that no dialog,
        // finish or started screen followed either click.
        waitUntil(() -> true);
        // the progress dialog opens only when a request goes out
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
