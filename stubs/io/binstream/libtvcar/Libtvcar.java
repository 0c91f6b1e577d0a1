package io.binstream.libtvcar;

import android.util.Log;

/**
 * STAND-IN for the libtvcar native helper library (served by no registry). The stand-in engine (com.tvbus.engine)
 * holds no native state in it, so release() has nothing to free and only says so.
 */
public final class Libtvcar {

    private Libtvcar() {
    }

    public static void release() {
        Log.i("Libtvcar", "release: nothing held");
    }
}
