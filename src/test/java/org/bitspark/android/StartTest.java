/*
 * Checks the start path end to end. A first launch shows the login form, signs in as demo and
 * lands on pager page 6. A second launch, after a favourite has been saved, signs in without the
 * form and lands on the same page with the home tab checked.
 */
package org.bitspark.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_ENTER;

import java.util.Set;

import app.SparkTestBase;
import app.auth.LoginManager;
import org.junit.Test;
import start.Launcher;

/** Splash, device identity, authenticate against the server, home screen. */
public class StartTest extends SparkTestBase {

    @Test
    public void startShowsLoginThenHomeAfterSignIn() {
        start();
        assertTrue("login form first (no saved account)", until(() -> loginForm() != null, 10000));
        login("demo", "demo123");
        assertTrue(until(() -> loginForm() == null && Spark.homeLoaded, 15000));
        assertEquals("demo", LoginManager.authInfo.user.user_name);
        assertEquals(6, spark.viewPager.getCurrentItem());
    }

    /** A favourite is stored as a set under the hidden preferences key that the start (15) reads as an int. */
    @Test
    public void nextStartAfterAFavouriteStillSignsInToHome() {
        home();
        press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT);
        // A long press of ENTER through Launcher.press: key downs repeat over 800 ms, the eighth
        // one carries FLAG_LONG_PRESS, and then the key up follows.
        Launcher.press(KEYCODE_ENTER, true);
        settle(300);
        assertTrue(spark.getSharedPreferences("spark", 0).getAll().get("") instanceof Set);
        // Ends the first activity's whole lifecycle before start() builds a new one, so the second
        // sign-in has to come from what the first run saved.
        controller.pause().stop().destroy();
        start();
        assertTrue("signs in with the saved account", until(() -> loginForm() == null && loggedIn()
                && spark.viewPager.getCurrentItem() == 6 && spark.homeTab.isChecked(), 15000));
    }
}
