/*
 * Drives the app by remote keys from the home screen to the account tab and checks the user
 * details the account page shows. It then presses logout and checks that the login form comes back
 * and the saved user name is cleared.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.SparkTestBase;
import app.auth.LoginManager;
import com.p2serv.android.ds.R;
import org.bitspark.android.utils.LogUtils;
import org.junit.Test;

/** The account page shows the signed-in user and its service; logout leads back to the login form. */
public class AccountPageTest extends SparkTestBase {

    @Test
    public void accountTabShowsTheUserAndLogoutEndsTheSession() {
        home();
        // Three presses down from the home tab reach the account tab's radio button. The pager
        // then gets up to 3 s to land on page 3, the page behind that tab.
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(R.id.rb_user, focused().getId());
        assertTrue(until(() -> spark.viewPager.getCurrentItem() == 3, 3000));
        View page = spark.userFragment.getView();
        assertEquals("Spark TV Local", text(page, R.id.service_name));
        assertEquals("demo", text(page, R.id.username));
        assertEquals("Enabled", text(page, R.id.user_status));
        // The remaining-days count changes from run to run, so only the suffix is checked. The
        // notice text itself serves as the failure message.
        assertTrue(text(page, R.id.expire_notice), text(page, R.id.expire_notice).endsWith("days left"));

        // RIGHT moves focus from the tab into the page, where the test expects the logout button
        // to take it.
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(R.id.logout, focused().getId());
        press(KeyEvent.KEYCODE_ENTER);
        assertTrue("login form after logout", until(() -> loginForm() != null, 5000));
        assertFalse(loggedIn());
        // Once logout has run, LogUtils must hold no user under LoginManager.USER_KEY, so the
        // lookup falls back to the empty default given here.
        assertEquals("", LogUtils.getValue(LoginManager.USER_KEY, ""));
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
