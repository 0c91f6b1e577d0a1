/*
 * Follows an account that expires while signed in, waiting on the app's own timer instead of
 * posting messages. The backend sets the user's end a few seconds ahead and returns it. The test
 * signs in and waits past that moment. It then waits for throws from named dialog builders to see
 * which stage has run, in order.
 */
package org.bitspark.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import app.SparkTestBase;
import com.alibaba.fastjson.JSON;
import org.junit.Test;

/**
 * An account that runs out while the app runs. The minute tick's expiry check (201) warns (1000), asks the server
 * again and is kicked out (9998), and without a session signs in again (75), which the server refuses.
 * The dialogs of 1000 and 9998 stop at their hidden LayoutInflater service name.
 */
public class ExpiryTest extends SparkTestBase {

    @Test
    public void accountRunningOutIsWarnedKickedAndRefusedAtReLogin() throws Exception {
        start();
        // The reply's end is the moment, in epoch milliseconds, that the test then compares with
        // System.currentTimeMillis.
        long end = JSON.parseObject(backend("POST", "/api/admin/expiry", "user=short&seconds=4")).getLongValue("end");
        login("short", "short123");
        assertTrue(until(() -> loginForm() == null && loggedIn(), 10000));
        // The wait lasts until the end has passed plus 200 ms. Math.max keeps it at 0 if signing
        // in took longer.
        settle(Math.max(0, end - System.currentTimeMillis()) + 200);

        Throwable warning = thrownIn("NormalDialogBuilder.create", 60000, 3000);
        assertNotNull("the tick's expiry check builds the expiry dialog (1000)", warning);
        // The warning must come through the message handler, which shows the timer sent it.
        assertTrue(Log.getStackTraceString(warning).contains("SparkHandler.handleMessage"));
        assertTrue("the session stays until the server answers", loggedIn());

        Throwable kicked = thrownIn("LogoutDialogBuilder.create", 60000, 5000);
        assertNotNull("the server refuses the expired session: the kicked dialog (9998)", kicked);
        assertFalse(loggedIn());

        // Only the wait for the next tick matters; the result is ignored.
        thrownIn("the next tick", 60000, 0);
        assertTrue("the next tick signs in again (75); the refusal shows on the login form", until(() -> loginForm() != null
                && loginForm().errorView.getText().toString().startsWith("This account expired"), 5000));
    }
}
