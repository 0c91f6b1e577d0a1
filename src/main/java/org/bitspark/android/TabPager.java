/*
 * A ViewPager that takes no focus and handles no keys itself, so only code that sets the current
 * item changes the page.
 */
package org.bitspark.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The main pager: its pages change with the tabs only. The arrow keys move the focus and never turn the page
 * (ViewPager would turn it when the focus reaches a page's edge, showing the page beside it without its tab), and
 * the pager itself takes no focus: a page without focusable views leaves the focus on its tab.
 */
public final class TabPager extends ViewPager {

    public TabPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        // Reports every key as unhandled, so the view system's own focus search moves between
        // views instead of the pager paging.
        return false;
    }
}
