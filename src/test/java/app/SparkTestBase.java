/*
 * Robolectric base class for tests that drive the whole app. Each test first runs startBackend,
 * which opens the local backend once per class loader, then builds the activity through start or
 * home. The helpers press remote keys, wait for conditions while the main looper runs in real
 * time, or jump its clock ahead, and finish takes the activity through the end of its lifecycle.
 * backend sends plain HTTP requests to the same server.
 */
package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.account.LoginFragment;
import app.auth.LoginManager;
import backend.BackendServer;
import org.bitspark.android.Spark;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import start.Launcher;

/**
 * Runs Spark as the start does (start/Launcher) against the stand-in backend on 127.0.0.1:8421, with the remote's
 * keys and the main looper kept in step with real time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public abstract class SparkTestBase {
    /**
     * Static, so one server is started and shared by all tests in the same class loader; it holds
     * either the server or the BindException.
     */
    private static Object backend;
    protected ActivityController<Spark> controller;
    protected Spark spark;

    @Before
    public void startBackend() throws IOException {
        if (backend == null) {
            try {
                // Fixed port; the requests made by backend use the same port.
                backend = BackendServer.start(8421);
            } catch (BindException e) {
                backend = e; // started by an earlier test sandbox of this run
            }
        }
    }

    @After
    public void finish() {
        if (controller != null) {
            try {
                // Takes the activity through pause, stop and destroy in order; a test that never
                // called start skips this.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // the test's result is already in; a failing teardown is not this test's subject
            }
        }
    }

    /** Starts the app from its launcher activity, as the start command does. */
    protected Spark start() {
        // setup takes the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(Spark.class).setup();
        spark = controller.get();
        // Half a second lets the first messages posted at launch run.
        settle(500);
        return spark;
    }

    /** Starts the app and signs in with the backend's active account; returns when the home page is up. */
    protected Spark home() {
        start();
        login("demo", "demo123");
        // All three must hold at once: the form is gone, the home flag is set and the pager is on
        // page 6, within 15 s.
        assertTrue("home page after login", until(() -> loginForm() == null && Spark.homeLoaded
                && spark.viewPager.getCurrentItem() == 6, 15000));
        return spark;
    }

    /** Fills and sends the login form (message 8 shows it). */
    protected void login(String user, String password) {
        // The form and its button can appear only after the launch messages have run, so this
        // waits up to 10 s.
        assertTrue("login form", until(() -> loginForm() != null && loginForm().loginButton != null, 10000));
        LoginFragment form = loginForm();
        form.userInput.setText(user);
        form.passwordInput.setText(password);
        form.loginButton.performClick();
        // Gives the click time to start its request; callers wait for the outcome themselves.
        settle(300);
    }

    protected LoginFragment loginForm() {
        return (LoginFragment) spark.getSupportFragmentManager().findFragmentByTag(LoginFragment.TAG);
    }

    /** Lets the main looper run for ms of real time. */
    protected static void settle(long ms) {
        try {
            Launcher.settle(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the app run until done holds; false after ms. */
    protected static boolean until(BooleanSupplier done, long ms) {
        // Each failed check runs the looper 50 ms more. The check comes before the deadline test,
        // so a condition that is already true returns true even with ms 0.
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            settle(50);
        }
        return true;
    }

    /** Presses remote keys one after the other, as the start command does. */
    protected static void press(int... codes) {
        for (int code : codes) {
            Launcher.press(code, false);
            // Each key gets 200 ms before the next, so its handling finishes in order.
            settle(200);
        }
    }

    /** The view that has the focus in the top window. */
    protected static View focused() {
        View window = Launcher.focusedWindow();
        // null when no window holds the focus.
        return window == null ? null : window.findFocus();
    }

    protected static boolean loggedIn() {
        // True as soon as an auth record is present.
        return LoginManager.authInfo != null;
    }

    /**
     * Moves the main looper's clock jumpMs ahead at once (timers such as the minute tick run), then lets it run for ms
     * of real time, until the app's code throws there with `where` in the stack trace; returns that exception or null.
     */
    protected static Throwable thrownIn(String where, long jumpMs, long ms) {
        long end = System.currentTimeMillis() + ms;
        // The jump applies only on the first pass; after that each pass advances the clock 20 ms,
        // matching the 20 ms sleep.
        long jump = jumpMs;
        do {
            try {
                Thread.sleep(20);
                // Example: jumpMs 60000 moves the looper a minute ahead at once, so a per-minute
                // timer fires in this first pass.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(jump, 20)));
            } catch (Throwable t) {
                // Exceptions from elsewhere are swallowed and the loop goes on; only a trace that
                // contains where ends it.
                if (android.util.Log.getStackTraceString(t).contains(where)) {
                    return t;
                }
            }
            jump = 0;
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** Sends a request to the stand-in backend (the operator's routes, the reports) and returns the answer's body. */
    protected static String backend(String method, String path, String form) throws IOException {
        // NO_PROXY keeps any proxy setting from redirecting the local request.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8421" + path).openConnection(Proxy.NO_PROXY);
        connection.setRequestMethod(method);
        // A null form sends no body.
        if (form != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException for an error status, so only a successful answer
        // returns a body; the stream is closed after reading.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
