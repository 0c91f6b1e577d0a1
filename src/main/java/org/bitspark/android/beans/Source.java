/*
 * Carries one stream option of the channel, together with the state the Source page shows for it:
 * its position, whether it is selected and whether it is restricted.
 */
package org.bitspark.android.beans;

import collections.SourceType;

/**
 * A stream source of the live channel, as a row of the live-settings Source page.
 */
public class Source {
    public int id;
    public String address;
    public String short_title;
    public SourceType type;
    public boolean selected;
    public int position;
    public boolean restricted;

    /**
     * Takes every field at once; selected is the only one with a setter, though all the fields are
     * public.
     */
    public Source(int id, String address, String short_title, SourceType type, boolean selected, int position, boolean restricted) {
        this.id = id;
        this.address = address;
        this.short_title = short_title;
        this.type = type;
        this.selected = selected;
        this.position = position;
        this.restricted = restricted;
    }

    public String getShort_title() {
        return short_title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
