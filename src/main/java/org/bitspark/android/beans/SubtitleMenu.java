/*
 * Keeps the three indices needed to pick this track again in the player's track selector, along
 * with the track's language.
 */
package org.bitspark.android.beans;

/**
 * A subtitle or audio track of the player: its label, language and place in the track selector
 * (renderer, track group, track).
 */
public class SubtitleMenu extends Menu {
    public String language;
    /**
     * rendererIndex picks the renderer, groupIndex a group within it and trackIndex a track within
     * that group, for example 2, 0, 1.
     */
    public int rendererIndex;
    public int groupIndex;
    public int trackIndex;

    public SubtitleMenu(String name, String language, int rendererIndex, int groupIndex, int trackIndex, boolean selected) {
        super(name, selected);
        this.language = language;
        this.rendererIndex = rendererIndex;
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
    }

    public String getLanguage() {
        return language;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public int getTrackIndex() {
        return trackIndex;
    }
}
