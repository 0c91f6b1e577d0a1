package org.bitspark.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.SparkTestBase;
import app.auth.LoginManager;
import org.junit.Test;

/** J1: splash, device identity, authenticate against the server, home screen. */
public class StartTest extends SparkTestBase {

    @Test
    public void startShowsLoginThenHomeAfterSignIn() {
        start();
        assertNotNull("login form first (no saved account)", until(() -> loginForm() != null, 10000) ? loginForm() : null);
        login("demo", "demo123");
        assertTrue(until(() -> loginForm() == null && Spark.homeLoaded, 15000));
        assertEquals("demo", LoginManager.authInfo.user.user_name);
        assertEquals(6, spark.viewPager.getCurrentItem());
    }
}
