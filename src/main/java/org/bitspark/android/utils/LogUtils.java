/*
 * Gathers static helpers that all depend on the application instance: reads and writes on one
 * private SharedPreferences file, a guarded trace log, time arithmetic shifted by timeOffset,
 * formatting of durations, clock times and rates, and the quit dialog. SpkApplication.instance
 * must be set before any preference call, since prefs() looks the file up through it every time.
 * Writes use commit, which blocks until the file is stored.
 */
package org.bitspark.android.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.p2serv.android.ds.R;
import com.tencent.mars.xlog.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.bitspark.android.Spark;
import org.bitspark.android.SpkApplication;

import app.dialog.NormalDialogBuilder;
import app.playback.ButtonAction;

/**
 * The app's preferences (SharedPreferences file "spark"), the log flag, the server-clock offset and the
 * time, speed and volume helpers.
 */
public final class LogUtils {
    public static final String PREFS_NAME = "spark";

    /** whether the app logs its own trace lines */
    public static final boolean logEnabled = true;
    /** server clock minus device clock in ms, set at login when they differ by more than 10 minutes */
    public static long timeOffset;

    private static SharedPreferences prefs() {
        // Looked up on every call rather than kept in a field; the framework hands back the same
        // instance for the same file name.
        return SpkApplication.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void i(String tag, String message) {
        if (logEnabled) {
            Log.i(tag, message);
        }
    }

    /** The int stored under the key; the default when there is none or the key holds another type. */
    public static Integer getInt(int def, String key) {
        // Reads through getAll, so a key holding another type yields the default instead of the
        // ClassCastException that getInt would throw.
        Object value = prefs().getAll().get(key);
        return value instanceof Integer ? (Integer) value : def;
    }

    public static void putInt(int value, String key) {
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        prefs().edit().putInt(key, value).commit();
    }

    /** The text stored under the key; the default when there is none or the key holds another type. */
    public static String getValue(String key, String def) {
        Object value = prefs().getAll().get(key);
        return value instanceof String ? (String) value : def;
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public static void saveSet(String key, Set<String> values) {
        // Stores a copy, so later changes to values do not reach the pending edit.
        prefs().edit().putStringSet(key, new HashSet<String>(values)).commit();
    }

    /** Forgets a stored session value. */
    public static void clearSession(String key) {
        prefs().edit().remove(key).commit();
    }

    public static boolean isTvDevice(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /** Local midnight of the day that holds the given time (epoch ms). */
    public static long startOfDay(long millis) {
        // Uses the device's default time zone: 15:30 local time becomes 00:00 of that same day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Milliseconds from the given time (epoch ms) to now on the server's clock. */
    public static long elapsedSince(long start) {
        // Example: with timeOffset 60000 and a start one minute ago on the device clock, the
        // result is 120000.
        return System.currentTimeMillis() + timeOffset - start;
    }

    /** A volume step 0-100 as the player's volume 0.0-1.0. */
    public static float toPlayerVolume(int volume) {
        // 50 gives 0.5f; there is no clamping, so 150 gives 1.5f.
        return volume / 100f;
    }

    /** A length in seconds as [-][h:]mm:ss (playback position and duration, clock offset). */
    public static String formatDuration(long seconds) {
        // Example: -3725 gives -1:02:05, and 125 gives 02:05.
        String sign = seconds < 0 ? "-" : "";
        long s = Math.abs(seconds);
        long hours = s / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%s%d:%02d:%02d", sign, hours, s / 60 % 60, s % 60);
        }
        return String.format(Locale.US, "%s%02d:%02d", sign, s / 60, s % 60);
    }

    /** A point in time (epoch ms) as a clock time HH:mm (programme start and end). */
    public static String formatTime(long millis) {
        // A new SimpleDateFormat is made on every call because the class is not thread-safe; it
        // uses the default zone and locale.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /** A transfer rate in bytes per second as KB/s or MB/s. */
    public static String formatSpeed(int bytesPerSecond) {
        // Example: 1572864 gives 1.5 MB/s, while 1000 gives 0 KB/s because whole kilobytes are
        // truncated.
        if (bytesPerSecond >= 1024 * 1024) {
            return String.format(Locale.US, "%.1f MB/s", bytesPerSecond / (1024f * 1024f));
        }
        return String.format(Locale.US, "%d KB/s", bytesPerSecond / 1024);
    }

    /** Asks whether to leave the app: quit now, or stay. */
    public static void showQuitDialog(Spark spark) {
        NormalDialogBuilder builder = new NormalDialogBuilder(spark);
        builder.title = spark.getString(R.string.quit_app);
        builder.positiveText = spark.getString(R.string.quit_now);
        // Each button gets its own ButtonAction, told apart by the number passed in.
        builder.positiveListener = new ButtonAction(0);
        builder.negativeText = spark.getString(R.string.Cancel);
        builder.negativeListener = new ButtonAction(1);
        builder.create().show();
    }
}
