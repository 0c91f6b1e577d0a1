package com.alibaba.fastjson.parser.deserializer;

import android.os.LocaleList;

import java.util.Locale;

/**
 * The app's own helper that DeviceInfo2 calls from this package (not fastjson's): the first locale of a list.
 */
public final class d {
    private d() {
    }

    public static Locale m(LocaleList list) {
        return list.get(0);
    }
}
