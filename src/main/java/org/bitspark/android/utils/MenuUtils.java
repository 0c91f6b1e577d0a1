/*
 * Keeps one shared overlay controller. show and hide flip the showing flag and, once a view has
 * been assigned, its visibility; clear also empties an overlay that is a ViewGroup. The same
 * object carries the VoD detail selection: showChannel stores the item and its group, and
 * createDetailFragment reads the stored item, so it must come after showChannel. A static helper
 * maps a language to a track index.
 */
package org.bitspark.android.utils;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.bitspark.android.beans.SubtitleMenu;
import app.home.VodDetailFragment;
import app.home.VodFragment;

/**
 * The overlay over the main pages (Spark's overlayView): shown, hidden, cleared; and the language lookup of the
 * player's track menus.
 */
public final class MenuUtils {
    /**
     * Single shared instance; every field is public and mutable, so all callers see and change the
     * same overlay state.
     */
    public static final MenuUtils instance = new MenuUtils();

    /** the overlay view, set by Spark */
    public View view;
    /** the overlay is up */
    public boolean showing;

    public void show() {
        // The flag changes even before the view is assigned; in that case the view's visibility
        // stays as the layout set it.
        showing = true;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        showing = false;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /** True while the overlay holds the focus: the auto-hide (message 122) leaves it up. */
    public boolean isActive() {
        // All three must hold: the overlay can be showing with focus elsewhere, and then this is
        // false.
        return showing && view != null && view.hasFocus();
    }

    /** True when the overlay is on screen. */
    public boolean isShown() {
        // Unlike isActive, this ignores the showing flag and asks the view, which also needs its
        // ancestors visible and the view attached to a window.
        return view != null && view.isShown();
    }

    /** Hides the overlay and drops what it showed. */
    public void clear() {
        hide();
        // A plain View has no children to drop; only a ViewGroup overlay is emptied.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).removeAllViews();
        }
    }

    /** VoD detail: the item chosen and the group it was chosen in (showChannel), for the detail page. */
    public org.bitspark.android.beans.ChannelBean detailChannel;
    public int detailGroupId;

    public void showChannel(org.bitspark.android.beans.ChannelBean channel, int groupId) {
        // Overwrites the previous selection; nothing appears until createDetailFragment is called.
        detailChannel = channel;
        detailGroupId = groupId;
    }

    /** The detail page of the item chosen, shown in detailView in place of listView; owner is the VoD page or null. */
    public VodDetailFragment createDetailFragment(VodFragment owner, View detailView, String tag, View listView) {
        // Marks the VoD page as having its detail open; with a null owner this step is skipped and
        // the fragment still gets the stored item.
        if (owner != null) {
            owner.detailShown = true;
        }
        return VodDetailFragment.newInstance(owner, detailChannel, detailView, tag, listView);
    }

    /** The index of the first track in that language (case ignored), else 0. */
    public static int indexOfLanguage(List<SubtitleMenu> tracks, String language) {
        // Example: tracks en, de, DE with "de" give 1. A null language, an empty list or no match
        // all give 0, the same as a match at index 0.
        for (int i = 0; i < tracks.size(); i++) {
            if (language != null && language.equalsIgnoreCase(tracks.get(i).getLanguage())) {
                return i;
            }
        }
        return 0;
    }
}
