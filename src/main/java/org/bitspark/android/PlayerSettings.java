/*
 * Holds the two player settings as observable values. The handler sets them with update, and
 * Spark.applySettings reads them back and ignores any that are null.
 */
package org.bitspark.android;

import androidx.lifecycle.MutableLiveData;

/**
 * The player settings read from the preferences at login (message 15) and applied by Spark.applySettings:
 * the decoder (the player kind, Spark.playerType) and the display mode (0 original size, 1 full screen).
 */
public final class PlayerSettings {
    public final Setting decoderMode = new Setting();
    public final Setting displayMode = new Setting();

    /** One setting; SparkHandler sets it with update. */
    public static final class Setting extends MutableLiveData<Integer> {
        /**
         * A plain pass-through to setValue, so observers are notified as with any LiveData.
         */
        public void update(Integer value) {
            setValue(value);
        }
    }
}
