package com.youth.banner.adapter;

import android.view.View;

import kotlin.jvm.functions.Function1;

/** The app's click listener of a live-settings row (mode 1): hands the row's item to the page's callback, if any. */
public final class a_2 implements View.OnClickListener {
    public final Function1 callback;
    public final int mode;
    public final Object item;

    public a_2(Function1 callback, int mode, Object item) {
        this.callback = callback;
        this.mode = mode;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (this.callback != null) {
            this.callback.invoke(this.item);
        }
    }
}
