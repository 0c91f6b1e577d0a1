/*
 * Keeps the one running Application object in a static field, set first thing in onCreate, so code
 * without a Context can still reach it.
 */
package org.bitspark.android;

import android.app.Application;

/**
 * The application: its one instance is the context of the preferences, the caches and the constants.
 */
public class SpkApplication extends Application {
    public static SpkApplication instance;

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }
}
