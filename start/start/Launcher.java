/*
 * Runs the app as an interactive session rather than as an assertion. run() builds the activity
 * under Robolectric and then loops over standard input. Each command passes through execute, then
 * settle, which advances the main looper roughly in step with wall-clock time, then print, which
 * reports new toasts, the focus and the texts on screen. All key input goes to focusedWindow, the
 * topmost shown window that can take focus, and press imitates the view root's fallback of moving
 * focus for arrows that no view handled. Every step runs inside guarded, so a throwing command is
 * printed and the session goes on. press, settle and focusedWindow are static and public, so tests
 * call them without a session.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import org.bitspark.android.Spark;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (not a test): runs Spark under Robolectric on a 1920x1080 TV screen and reads commands from standard
 * input, one a line:
 *   DPAD_UP DPAD_DOWN DPAD_LEFT DPAD_RIGHT ENTER BACK MENU 0..9 (any KeyEvent name without KEYCODE_)
 *                    key down + up to the focused window; an arrow that nothing handles moves the focus
 *   LONG_ENTER       a long press (LONG_ + any key name)
 *   type TEXT        puts TEXT into the focused text field
 *   shot NAME        writes the screen to NAME (.png added)
 *   wait N           lets the app run N seconds
 *   quit             ends (so does the end of the input)
 * After each command the main looper runs for a while (background calls finish), then the focused view and the
 * visible texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class Launcher {

    /**
     * After every command the looper runs this much real time, so that queued and background work
     * can finish before the state is printed.
     */
    private static final long SETTLE_MS = 1000;
    /**
     * With 50 ms steps this gives 16 repeated key downs; the eighth, at 400 ms, is the one flagged
     * as a long press.
     */
    private static final long LONG_PRESS_MS = 800;

    /**
     * Number of toasts already reported. print compares it with ShadowToast's count, so each toast
     * is reported once. When several toasts appear during one command, only the latest one is
     * printed.
     */
    private int toasts;

    @Test
    public void run() throws Exception {
        ActivityController<Spark> controller = Robolectric.buildActivity(Spark.class);
        // Out of touch mode, views that are focusable but not focusable in touch mode can take the
        // focus, as they do on a TV driven by a D-pad.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // If setup throws, for example in onCreate, the error is printed and the session still
        // reads commands.
        guarded(() -> controller.setup());
        // Gives startup work 3 s before the first state is printed.
        settle(3000);
        print(controller.get());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped without being echoed, so a command
            // script can carry notes.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // quit leaves the loop without executing anything, so the teardown below runs. The end
            // of the input reaches the same teardown.
            if (line.equals("quit")) {
                break;
            }
            // A final copy is needed because the lambda cannot capture line, which the loop
            // reassigns.
            final String command = line;
            guarded(() -> execute(command));
            settle(SETTLE_MS);
            print(controller.get());
        }
        // Pauses, stops and destroys the activity so that its end-of-life callbacks run before the
        // process exits.
        guarded(() -> controller.pause().stop().destroy());
        System.out.flush();
    }

    /**
     * Splits the command at its first space: the word is case-sensitive and the rest, trimmed, is
     * the argument. For example "wait 2.5" gives the word "wait" and the argument "2.5", which
     * becomes settle(2500).
     */
    private void execute(String line) throws Exception {
        int space = line.indexOf(' ');
        String word = space < 0 ? line : line.substring(0, space);
        String arg = space < 0 ? "" : line.substring(space + 1).trim();
        if (word.equals("wait")) {
            // A missing or non-numeric argument throws NumberFormatException, which guarded
            // prints.
            settle((long) (Double.parseDouble(arg) * 1000));
        } else if (word.equals("shot")) {
            // "shot home" writes home.png, and "shot home.png" writes the same file.
            shot(arg.endsWith(".png") ? arg : arg + ".png");
        } else if (word.equals("type")) {
            View focused = focusedWindow() == null ? null : focusedWindow().findFocus();
            if (focused instanceof EditText) {
                EditText field = (EditText) focused;
                Editable text = field.getText();
                // Replaces the current selection with the argument, so with a caret at 3 the text
                // is inserted at 3. A selection of -1 (none) is clamped to 0, which puts the text
                // at the start of the field.
                text.replace(Math.max(field.getSelectionStart(), 0), Math.max(field.getSelectionEnd(), 0), arg);
            } else {
                System.out.println("no text field has the focus");
            }
        } else {
            // "LONG_ENTER" drops its five-character prefix, giving "ENTER" and so KEYCODE_ENTER.
            // Any word that is not a key name falls to KEYCODE_UNKNOWN and is reported.
            boolean longPress = word.startsWith("LONG_");
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + (longPress ? word.substring(5) : word));
            if (code == KeyEvent.KEYCODE_UNKNOWN) {
                System.out.println("unknown command or key: " + word);
            } else {
                press(code, longPress);
            }
        }
    }

    /** Key down (repeated for a long press) and up to the top focusable window, as the system sends them. */
    public static void press(int code, boolean longPress) {
        // The key goes to the top window that can take focus, so an open dialog receives it rather
        // than the activity beneath it.
        View window = focusedWindow();
        if (window == null) {
            System.out.println("no window to take the key");
            return;
        }
        long down = SystemClock.uptimeMillis();
        // The first key down has equal down and event times. Only its handled result decides
        // whether focus is moved below.
        boolean handled = window.dispatchKeyEvent(event(down, down, KeyEvent.ACTION_DOWN, code, 0, 0));
        if (longPress) {
            int repeat = 0;
            for (long t = 50; t <= LONG_PRESS_MS; t += 50) {
                // Advancing the main looper also advances SystemClock, so each repeat carries a
                // later event time, 50 ms apart, and timers posted by the app can fire between
                // repeats.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                repeat++;
                int flags = repeat == 8 ? KeyEvent.FLAG_LONG_PRESS : 0;
                window.dispatchKeyEvent(event(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN, code, repeat, flags));
            }
        } else if (!handled) {
            moveFocus(window, code);
        }
        // The key up is always sent, even when the key down was handled, so views that wait for
        // the up see a complete press.
        window.dispatchKeyEvent(event(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0, 0));
    }

    private static KeyEvent event(long down, long time, int action, int code, int repeat, int flags) {
        // Meta state is 0, device id -1 (KeyCharacterMap's virtual keyboard), scan code 0.
        // FLAG_FROM_SYSTEM is always added to the given flags, and the source is keyboard plus
        // D-pad.
        return new KeyEvent(down, time, action, code, repeat, 0, -1, 0,
                flags | KeyEvent.FLAG_FROM_SYSTEM, InputDevice.SOURCE_KEYBOARD | InputDevice.SOURCE_DPAD);
    }

    /** What the system's view root does with an arrow key that no view handled: focus the next view that way. */
    private static void moveFocus(View window, int code) {
        int direction;
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_UP: direction = View.FOCUS_UP; break;
            case KeyEvent.KEYCODE_DPAD_DOWN: direction = View.FOCUS_DOWN; break;
            case KeyEvent.KEYCODE_DPAD_LEFT: direction = View.FOCUS_LEFT; break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: direction = View.FOCUS_RIGHT; break;
            // Keys other than the four arrows move nothing.
            default: return;
        }
        View focused = window.findFocus();
        if (focused == null) {
            // When nothing has the focus yet, the window's default focus is set and the key does
            // not move it further.
            window.restoreDefaultFocus();
            return;
        }
        View next = focused.focusSearch(direction);
        // A search result that is the same view, or a view that refuses the focus, does not count
        // as a move. Those cases fall through to the unhandled-move path.
        if (next != null && next != focused && next.requestFocus(direction)) {
            return;
        }
        // Lets the focused chain handle the move itself, which is how a scrolling container can
        // bring off-screen items into view.
        window.dispatchUnhandledMove(focused, direction);
    }

    /** The shown windows (activity, dialogs, popups), bottom first. */
    private static List<View> windows() {
        // Walks the root views that WindowManagerGlobal has registered, in the order their names
        // come back, and keeps only those that are shown.
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        List<View> windows = new ArrayList<>();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root.isShown()) {
                windows.add(root);
            }
        }
        return windows;
    }

    public static View focusedWindow() {
        List<View> windows = windows();
        // Scans from the top window down. A window whose params are not WindowManager.LayoutParams
        // counts as focusable. For example, a FLAG_NOT_FOCUSABLE popup over a dialog yields the
        // dialog.
        for (int i = windows.size() - 1; i >= 0; i--) {
            ViewGroup.LayoutParams params = windows.get(i).getLayoutParams();
            if (!(params instanceof WindowManager.LayoutParams)
                    || (((WindowManager.LayoutParams) params).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                return windows.get(i);
            }
        }
        return null;
    }

    /** Lets the main looper run for ms of real time, its clock kept with the real one. */
    public static void settle(long ms) throws InterruptedException {
        // Sleeps in 20 ms slices and idles the looper 20 ms after each, so settle(1000) runs about
        // 50 rounds. The emulated clock can lag when tasks are slow, because the loop stops at the
        // real-time end. A task that throws is printed and the loop continues.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            guarded(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)));
        }
    }

    private void print(Activity activity) {
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            Toast toast = ShadowToast.getLatestToast();
            String text = ShadowToast.getTextOfLatestToast();
            // The text lookup gives null for a toast built from a custom view. Its view's texts
            // are then gathered without the on-screen test, since that view is not laid out in a
            // shown window.
            if (text == null && toast.getView() != null) {
                List<String> texts = new ArrayList<>();
                texts(toast.getView(), texts, false);
                text = String.join(" | ", texts);
            }
            System.out.println("toast: " + text);
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            System.out.println("activity finished");
        }
        View window = focusedWindow();
        View focused = window == null ? null : window.findFocus();
        if (focused == null) {
            System.out.println("focus: none");
        } else {
            List<String> inside = new ArrayList<>();
            texts(focused, inside, true);
            // Prints the focused view's class, its resource id name and the texts inside it, for
            // example "focus: Button #login [Sign in]".
            System.out.println("focus: " + focused.getClass().getSimpleName() + " " + idName(focused)
                    + (inside.isEmpty() ? "" : " [" + String.join(" | ", inside) + "]"));
        }
        List<View> windows = windows();
        for (int i = 0; i < windows.size(); i++) {
            List<String> texts = new ArrayList<>();
            texts(windows.get(i), texts, true);
            // The bottom window is labelled as the screen and every window above it as a window,
            // in stacking order.
            System.out.println((i == 0 ? "screen: " : "window: ") + String.join(" | ", texts));
        }
        System.out.flush();
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return "(no id)";
        }
        try {
            // Ids not defined in resources, such as generated ones, make the lookup throw, and the
            // raw number is printed instead.
            return "#" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "#" + view.getId();
        }
    }

    /** Texts of the text views under view that show (on screen, when onScreen), in layout order. */
    private static void texts(View view, List<String> out, boolean onScreen) {
        // An invisible or fully transparent view hides its whole subtree, so its children are not
        // visited.
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f) {
            return;
        }
        // With onScreen, views clipped out entirely, such as list items scrolled off screen, are
        // skipped together with their children.
        if (onScreen && !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text == null || text.length() == 0) {
                // An empty text falls back to the hint, so empty fields still show what they ask
                // for.
                text = ((TextView) view).getHint();
            }
            if (text != null) {
                String s = text.toString().replaceAll("\\s+", " ").trim();
                if (!s.isEmpty()) {
                    // Whitespace is collapsed to single spaces. Strings over 80 characters keep 77
                    // and gain "...", which is 80 in all.
                    out.add(s.length() > 80 ? s.substring(0, 77) + "..." : s);
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out, onScreen);
            }
        }
    }

    /** The screen as the system composes it: the shown windows, bottom first, each placed by its gravity. */
    private static void shot(String name) throws Exception {
        List<View> windows = windows();
        if (windows.isEmpty()) {
            System.out.println("no window to draw");
            return;
        }
        // The screen's size is taken from the bottom window, which is the activity's.
        Rect screen = new Rect(0, 0, windows.get(0).getWidth(), windows.get(0).getHeight());
        Bitmap bitmap = Bitmap.createBitmap(screen.width(), screen.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) {
            Rect frame = new Rect(screen);
            if (window.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    // Dims everything drawn so far with black at the window's dim amount; for
                    // example 0.6 gives alpha 153.
                    canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
                }
                // Places a window of its own size inside the screen by its gravity and x and y
                // offsets, as a dialog is centred. Windows without WindowManager params are drawn
                // at 0,0.
                Gravity.apply(Gravity.getAbsoluteGravity(params.gravity, window.getLayoutDirection()),
                        window.getWidth(), window.getHeight(), screen, params.x, params.y, frame);
            }
            canvas.save();
            canvas.translate(frame.left, frame.top);
            window.draw(canvas);
            canvas.restore();
        }
        // The path is resolved against the working directory, and an existing file is overwritten.
        File file = new File(name).getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file);
    }

    /**
     * Like Runnable, but allowed to throw checked exceptions so that calls such as settle can be
     * passed directly.
     */
    private interface Step {
        void run() throws Exception;
    }

    /** An exception on the main thread is printed and the session goes on. */
    private static void guarded(Step step) {
        try {
            step.run();
        } catch (Throwable t) {
            System.out.println("!! " + t);
            t.printStackTrace(System.out);
        }
    }

    public static void main(String[] args) {
        // Runs this class through JUnit so that run() gets the Robolectric runner and its config.
        // The exit code is 0 only when the run succeeded, and failure traces go to standard error,
        // away from the session's output.
        Result result = new JUnitCore().run(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
