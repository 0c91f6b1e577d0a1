package com.bumptech.glide;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.VerticalGridView;

import app.view.ViewUtil;

import java.util.List;

/** The app's list helpers of the live settings panel (not Glide's): D selects and focuses a row, H replaces the rows. */
public final class d {

    private d() {
    }

    public static void D(VerticalGridView grid, int position) {
        ViewUtil.focusPosition(grid, position);
    }

    public static void H(ArrayObjectAdapter adapter, List list) {
        adapter.setItems(list, null);
    }
}
