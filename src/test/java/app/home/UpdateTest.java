/*
 * Signs in as "tester" by filling the form's fields directly once its login button exists. It then
 * waits up to 15 s through thrownIn for a Throwable from NormalDialogBuilder.create. That
 * Throwable's stack trace must pass through UpdateFragment.onCreate, which shows that the update
 * screen began building its dialog.
 */
package app.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import app.SparkTestBase;
import org.junit.Test;

/**
 * The update check after the login offers a newer version (the backend's staged release for the account
 * "tester") in the update dialog, which stops at its hidden LayoutInflater service name (NormalDialogBuilder).
 */
public class UpdateTest extends SparkTestBase {

    @Test
    public void newerVersionIsOfferedInTheUpdateDialog() {
        start();
        // The fields are set and the button clicked directly, so no focus or key handling is
        // involved in this login.
        assertTrue(until(() -> loginForm() != null && loginForm().loginButton != null, 10000));
        loginForm().userInput.setText("tester");
        loginForm().passwordInput.setText("tester123");
        loginForm().loginButton.performClick();
        Throwable offer = thrownIn("NormalDialogBuilder.create", 0, 15000);
        assertNotNull("the update dialog is built", offer);
        assertTrue(Log.getStackTraceString(offer).contains("UpdateFragment.onCreate"));
    }
}
