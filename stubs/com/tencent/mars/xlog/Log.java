package com.tencent.mars.xlog;

/** STAND-IN for Tencent Mars xlog's Log (native logger, served by no registry): forwards to android.util.Log. */
public final class Log {

    private Log() {
    }

    public static void i(String tag, String msg) {
        // Goes to logcat only; xlog itself writes through its native appender to log files.
        android.util.Log.i(tag, msg);
    }
}
