package com.bumptech.glide;

import androidx.leanback.widget.ArrayObjectAdapter;

import java.util.List;

/** The app's list helper of the live settings panel (not Glide's): H replaces the rows. */
public final class d {

    private d() {
    }

    public static void H(ArrayObjectAdapter adapter, List list) {
        adapter.setItems(list, null);
    }
}
