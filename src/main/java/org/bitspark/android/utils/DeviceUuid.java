/*
 * Holds one process-wide UUID; volatile, so a value stored on one thread is seen by the others.
 */
package org.bitspark.android.utils;

import java.util.UUID;

/**
 * The device's UUID, made once by DeviceInfo and kept in its preferences; the class is the lock for making it.
 */
public final class DeviceUuid {
    public static volatile UUID uuid;
}
