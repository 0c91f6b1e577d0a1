/*
 * Horizontal scroll view whose single LinearLayout strip holds the inflated tab views.
 * setupWithViewPager must come before addTab, because each tab's FocusChangeListener captures the
 * pager as it stands when the tab is added. getTabAt wraps a strip child in a new Tab, and
 * selectTab marks that child selected and can scroll it into view.
 */
package org.bitspark.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.p2serv.android.ds.R;

import app.adapter.FocusChangeListener;

/**
 * A row of focusable tabs for the D-pad (the seasons of a VoD item): its child 0 holds the tab views, and a focused
 * tab moves the pager to its page (FocusChangeListener kind 1).
 */
public class LeanbackTabLayout extends HorizontalScrollView {

    /** One tab: its position and view. */
    public static final class Tab {
        public final int position;
        public final View view;

        Tab(int position, View view) {
            this.position = position;
            this.view = view;
        }
    }

    final LinearLayout strip;
    /**
     * Null until setupWithViewPager runs; tabs added earlier keep a null target.
     */
    ViewPager2 pager;

    public LeanbackTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        // A HorizontalScrollView takes one direct child, so every tab goes into this strip.
        addView(strip);
    }

    public void setupWithViewPager(ViewPager2 pager) {
        this.pager = pager;
    }

    public void addTab(CharSequence text) {
        // Inflated with the strip as parent for its layout params but not attached; addView below
        // attaches it.
        View tab = LayoutInflater.from(getContext()).inflate(R.layout.item_vod_tab, strip, false);
        ((TextView) tab.findViewById(R.id.tab_text)).setText(text);
        FocusChangeListener listener = new FocusChangeListener();
        listener.target = pager;
        listener.container = this;
        tab.setOnFocusChangeListener(listener);
        strip.addView(tab);
    }

    public Tab getTabAt(int position) {
        // A position past the last tab gives null, which selectTab ignores.
        return position < strip.getChildCount() ? new Tab(position, strip.getChildAt(position)) : null;
    }

    public void selectTab(Tab tab, boolean updateIndicator) {
        if (tab == null) {
            return;
        }
        for (int i = 0; i < strip.getChildCount(); i++) {
            // Exactly one strip child ends up selected; this is view state only and does not move
            // the pager.
            strip.getChildAt(i).setSelected(i == tab.position);
        }
        if (updateIndicator) {
            // Scrolls so the tab's left edge comes to the left of the visible row; the vertical
            // position stays 0.
            smoothScrollTo(tab.view.getLeft(), 0);
        }
    }
}
