package app.playback;

/**
 * How the device reaches the streams, chosen by a preference in DeviceInfo (1 = DEFAULT, 0 = ALTERNATE).
 */
public enum ConnectionMode {
    /**
     * DEFAULT is the starting value, set in DeviceInfo's static block.
     */
    DEFAULT,
    ALTERNATE
}
