/*
 * Covers the settings page's dialog for changing the parental lock code. It opens the dialog by
 * remote keys, long-presses to ready the old-code field for a keyboard, stores a new code under
 * PlaybackConstants.passwordKey, and checks three refusals. After a change, it walks to the Adult
 * live group to show that the lock refuses the old code and accepts the new one. openDialog and
 * confirm are shared by both tests, and confirm reads the error line only while it is shown.
 */
package app.dialog;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.KeyEvent.KEYCODE_ENTER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.SparkTestBase;
import app.playback.PlaybackConstants;

import com.p2serv.android.ds.R;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.LogUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import start.Launcher;

/** The parental password change of the settings page, its keyboard on a long press, and what it refuses. */
public class PasswordChangeTest extends SparkTestBase {

    /** From the home tab down to Settings, right to its password button, ENTER: the dialog with the focus on the old code. */
    private Dialog openDialog() {
        home();
        // Five presses down from the home tab reach Settings, and RIGHT enters that page on its
        // password button.
        press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN,
                KEYCODE_DPAD_RIGHT);
        assertEquals(R.id.settings_password, focused().getId());
        press(KEYCODE_ENTER);
        assertEquals(R.id.old_password, focused().getId());
        return ShadowDialog.getLatestDialog();
    }

    /** Types both codes and presses OK; returns the error line (null when none shows). */
    private static String confirm(Dialog dialog, String oldCode, String newCode) {
        ((EditText) dialog.findViewById(R.id.old_password)).setText(oldCode);
        ((EditText) dialog.findViewById(R.id.new_password)).setText(newCode);
        dialog.findViewById(R.id.positiveButton).requestFocus();
        press(KEYCODE_ENTER);
        TextView error = dialog.findViewById(R.id.password_error);
        // isShown is false when the line or any ancestor is not visible, so a closed dialog also
        // yields null.
        return error.isShown() ? error.getText().toString() : null;
    }

    @Test
    public void settingsPageChangesTheParentalLockPassword() {
        // Storing "1234" first makes it the old code the dialog checks, instead of the default
        // used when nothing is stored.
        LogUtils.putString(PlaybackConstants.passwordKey, "1234"); // set before
        Dialog dialog = openDialog();
        EditText old = (EditText) focused();
        // The true flag asks for a long press of DPAD_CENTER, the key the remote's OK button
        // sends.
        Launcher.press(KeyEvent.KEYCODE_DPAD_CENTER, true); // a long press of the remote's OK button
        settle(200);
        // the long press readies the field for the keyboard; the keyboard itself stops at the hidden service name
        assertEquals(16, old.getInputType());
        assertEquals(EditorInfo.IME_ACTION_DONE, old.getImeOptions());
        assertNull(confirm(dialog, "1234", "5678"));
        assertFalse(dialog.isShowing());
        // The change is written to the same key the lock dialog checks, which the steps below rely
        // on.
        assertEquals("5678", LogUtils.getValue(PlaybackConstants.passwordKey, ""));

        // the lock of the Adult group now takes the new code only
        press(KEYCODE_BACK, KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_RIGHT);
        // Walks down until the focused row reads Adult, capped at ten presses so that a missing
        // group cannot loop forever.
        for (int i = 0; i < 10 && !"Adult".equals(((TextView) focused().findViewById(R.id.group_name)).getText()); i++) {
            press(KEYCODE_DPAD_DOWN);
        }
        // ENTER on the locked group opens the lock dialog. A second ENTER below opens a fresh one
        // after the refusal.
        press(KEYCODE_ENTER);
        lockPassword("1234");
        assertFalse(Spark.restrictionUnlocked);
        press(KEYCODE_ENTER);
        lockPassword("5678");
        assertTrue(Spark.restrictionUnlocked);
    }

    /**
     * Types the code into the focused view, which is the dialog's field, and clicks the positive
     * button. The 300 ms settle lets the result apply before Spark.restrictionUnlocked is read.
     */
    private static void lockPassword(String code) {
        AlertDialog lock = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) focused()).setText(code);
        lock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(300);
    }

    @Test
    public void refusesBlankShortAndWrongOldCodes() {
        Dialog dialog = openDialog();
        // The three codes are a blank one, then a 3-character one (shorter than the 4 passed to
        // password_too_short), then a 4-digit one that does not match.
        assertEquals(spark.getString(R.string.password_cannot_blank), confirm(dialog, "", "5678"));
        assertEquals(spark.getString(R.string.password_too_short, 4), confirm(dialog, "123", "5678"));
        // nothing stored: the old code must be the default (PlayerConfig.defaultLockPassword, empty), which no 4 digits are
        assertEquals(spark.getString(R.string.password_err), confirm(dialog, "1234", "5678"));
        assertTrue(dialog.isShowing());
        // The "none" default shows that no refused attempt wrote anything to the key.
        assertEquals("none", LogUtils.getValue(PlaybackConstants.passwordKey, "none"));
        // Cancel is reached by focus and ENTER, as on a remote.
        dialog.findViewById(R.id.negativeButton).requestFocus();
        press(KEYCODE_ENTER);
        assertFalse(dialog.isShowing());
    }
}
