package org.bitspark.android;

import androidx.lifecycle.MutableLiveData;

/**
 * The player settings read from the preferences at login (message 15) and applied by Spark.applySettings:
 * the decoder (the player kind, Spark.playerType) and the display mode (0 original size, 1 full screen).
 */
public final class PlayerSettings {
    public final MutableLiveData<Integer> decoderMode = new MutableLiveData<>();
    public final MutableLiveData<Integer> displayMode = new MutableLiveData<>();
}
