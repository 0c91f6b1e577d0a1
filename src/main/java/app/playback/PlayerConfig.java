/*
 * Collects player and app settings as static fields with fixed starting values. The final ones are
 * constants; the others can be reassigned by any code at run time, and every reader then sees the
 * new value.
 */
package app.playback;

import strings.StringDecoder;

public abstract class PlayerConfig {

    public static String userAgent = "";
    public static String userNamePrefix = "";
    public static String appTag = "";
    public static String defaultLabel = StringDecoder.decode("", "");

    public static final int cacheSizeMb = -1;
    /**
     * Holds 30 × 60,000 = 1,800,000, which as milliseconds is thirty minutes.
     */
    public static final int cacheDays = 30 * 60000;
    /**
     * 14 × 86,400,000 = 1,209,600,000 ms, which is fourteen days and still fits in an int, whose
     * limit is 2,147,483,647; twenty-five days or more would overflow.
     */
    public static final int cacheExpiryMillis = 14 * 86400000;
    public static final boolean debugEnabled = true;
    public static boolean autoPlayEnabled = false;
    public static boolean loopEnabled = true;
    public static final boolean fullScreenEnabled = true;
    public static boolean subtitleEnabled = true;
    public static boolean adEnabled = false;
    public static final boolean keepEmptyFavourites = true;
    public static final int favouriteToastLimit = 2;
    public static final int restrictedToastLimit = 2;
    /**
     * Non-final, unlike retryDelaySeconds below, so the count can be changed at run time while the
     * delay stays 5.
     */
    public static int maxRetryCount = 6;
    public static final int retryDelaySeconds = 5;
    public static ConnectionMode logLevel = ConnectionMode.DEFAULT;
    public static final int gridPageSize = 8;
    public static String defaultLockPassword = "";
    public static final int threadCount = 3;
    public static final int speedStep = 1;
    public static final int qualityStep = 1;
    public static final boolean showControls = true;
    public static final boolean showTitle = true;
    public static final boolean playbackGroupEnabled = true;
    public static final boolean hideHistoryTab = true;
    public static final int hideDelaySeconds = 5;
    public static final boolean keepScreenOn = true;
    public static String language = "";
    public static String region = "";
    public static String quality = "";
    public static final boolean enableGesture = true;
    public static boolean enableDoubleTap = true;
    public static final boolean enableAutoNext = true;
    public static final String baseUrl = StringDecoder.decode("", "");
    public static boolean muted = false;

    public static final boolean resumeEnabled = true;
    public static String referer = "";
    public static boolean trackEvents = false;
    public static boolean debugOverlay = false;
}
