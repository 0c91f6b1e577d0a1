/*
 * Signs in and waits for LoginManager's message popup. It checks that the server's two messages
 * share one body, joined by a newline. It then lets the popup's time run out and checks that the
 * window has closed and its reference been cleared.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.PopupWindow;
import android.widget.TextView;

import app.SparkTestBase;
import com.p2serv.android.ds.R;
import org.junit.Test;

/** After the login the server's messages pop up together for 20 seconds. */
public class MessagesTest extends SparkTestBase {

    @Test
    public void serverMessagesPopUpAfterLoginForTwentySeconds() {
        home();
        assertTrue(until(() -> spark.loginManager.messagePopup.popupWindow != null, 5000));
        PopupWindow popup = spark.loginManager.messagePopup.popupWindow;
        assertTrue(popup.isShowing());
        assertEquals("Welcome to Spark TV Local.\nMaintenance tonight 02:00-03:00.",
                ((TextView) popup.getContentView().findViewById(R.id.message_body)).getText().toString());
        // The popup's timer must run out within this call. Afterwards the window is no longer
        // showing and messagePopup.popupWindow is null, which shows that the dismissal ran rather
        // than the window merely being hidden.
        thrownIn("the popup's time", 20000, 0);
        assertTrue(!popup.isShowing());
        assertNull(spark.loginManager.messagePopup.popupWindow);
    }
}
