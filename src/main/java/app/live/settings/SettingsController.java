/*
 * Holds the settings entry point for a Spark: a lazily created settings holder, the page-opening
 * click handler and the settings button listener.
 */
package app.live.settings;

import kotlin.jvm.internal.Intrinsics;

import strings.StringDecoder;

import org.bitspark.android.Spark;

public final class SettingsController {
    public final Spark spark;
    public final kotlin.Lazy settingsLazy;
    public final SettingClickHandler settingClickHandler;

    public SettingsController(Spark spark) {
        Intrinsics.checkNotNullParameter(spark, StringDecoder.decode("", ""));
        this.spark = spark;
        SettingsInitializer initializer = new SettingsInitializer(0, this);
        // The holder is built on the first getSettings call, not here. Kotlin lazy in its default
        // mode creates it only once, even across threads.
        this.settingsLazy = kotlin.LazyKt.lazy(initializer);
        this.settingClickHandler = new SettingClickHandler(0, this);
        // The listener is attached last, after every field has been assigned, because it receives
        // this controller.
        spark.settingButton.setOnClickListener(new SettingButtonListener(this));
    }

    public final LiveSettingHolder getSettings() {
        return (LiveSettingHolder) this.settingsLazy.getValue();
    }
}
