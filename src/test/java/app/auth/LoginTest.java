/*
 * Exercises the login form from a fresh start: registering the device, three refused accounts, and
 * a login against a local gateway that answers 502 to everything. The gateway is reached through
 * the JVM's HTTP proxy properties and counts the login requests it receives. Each test calls
 * start() rather than home(), so the app reaches the form while still signed out.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import app.SparkTestBase;
import com.p2serv.android.ds.R;
import com.lzy.okgo.OkGo;
import org.bitspark.android.Spark;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The login form, its refusals, registration of this device, and the network error when the server is away. */
public class LoginTest extends SparkTestBase {

    @Test
    public void notSignedInTheFormRegistersThisDeviceAndSignsIn() {
        start();
        // The form counts as ready only once it exists and its login button holds focus. DOWN then
        // moves focus to the register button.
        assertTrue(until(() -> loginForm() != null && focused() != null && focused().getId() == R.id.login_button, 10000));
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(R.id.register_button, focused().getId());
        press(KeyEvent.KEYCODE_ENTER);
        assertTrue("home with the device's account", until(() -> loginForm() == null && Spark.homeLoaded, 15000));
        // A registered device account gets a user name starting with "device-", which tells it
        // apart from the demo account.
        assertTrue(LoginManager.authInfo.user.user_name.startsWith("device-"));
    }

    @Test
    public void wrongPasswordExpiredAndDisabledAccountsAreRefused() {
        start();
        // Each row holds a user, a password and the exact error text the form must show.
        String[][] cases = {{"demo", "wrong", "Wrong user name or password."},
                {"old", "old123", "This account expired on 2020-01-31."}, {"blocked", "blocked123", "This account is disabled."}};
        for (String[] c : cases) {
            login(c[0], c[1]);
            // until re-reads the error view on each poll. Every row expects a different text, so a
            // message left from the previous row cannot pass.
            assertTrue(c[0], until(() -> c[2].equals(loginForm().errorView.getText().toString()), 5000));
            // The extra half second lets any late sign-in land, so loggedIn() being false is not
            // just a matter of timing.
            settle(500);
            assertFalse(c[0], loggedIn());
            assertNotNull(c[0], loginForm());
        }
    }

    /** A gateway in front of the unreachable server: records each request line, answers 502. */
    @Test
    public void unreachableServerShowsTheNetworkErrorAndLoginIsTriedTwice() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which is then passed on as http.proxyPort.
        ServerSocket gateway = new ServerSocket(0);
        Thread thread = new Thread(() -> {
            while (!gateway.isClosed()) {
                // Handles one connection at a time. It stores the first request line, then replies
                // with a bodiless 502 and Connection: close, so every retry has to open a new
                // connection.
                try (Socket socket = gateway.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    requests.add(in.readLine());
                    OutputStream out = socket.getOutputStream();
                    out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } catch (Exception e) {
                    // closed
                }
            }
        });
        // As a daemon, the accept loop cannot keep the JVM alive if it is still blocked.
        thread.setDaemon(true);
        thread.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(gateway.getLocalPort()));
        System.setProperty("http.nonProxyHosts", "");
        // Pooled connections opened before the properties were set would go straight to the
        // server. Evicting them forces new connections through the proxy.
        OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
        try {
            start();
            // The failed login at startup shows a fragment tagged "alert" and hides the form's
            // content until BACK dismisses it.
            assertTrue("network error alert", until(() -> spark.getSupportFragmentManager().findFragmentByTag("alert") != null, 10000));
            assertEquals(View.GONE, loginForm().contentView.getVisibility());
            press(KeyEvent.KEYCODE_BACK);
            assertEquals(View.VISIBLE, loginForm().contentView.getVisibility());
            assertEquals(R.id.login_button, focused().getId());
            // The toast count before the manual login is the baseline, so only a toast raised by
            // this attempt can pass.
            int toasts = ShadowToast.shownToastCount();
            login("demo", "demo123");
            assertTrue("error shown after the second try", until(() -> ShadowToast.shownToastCount() > toasts, 10000));
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith(spark.getString(R.string.login_error_msg)));
            // A request sent through an HTTP proxy carries the absolute URL in its request line,
            // so the filter matches the full login address. The count must be exactly 2.
            assertEquals(2, requests.stream().filter(r -> r.startsWith("POST http://127.0.0.1:8421/api/login ")).count());
            assertNotNull(loginForm());
        } finally {
            // Cleared in finally so that later tests in the same JVM do not route through a closed
            // port.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
            OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
            gateway.close();
        }
    }
}
