/*
 * A menu row with an extra enable flag that is true from construction; setEnable turns an entry
 * off when it has nothing to offer.
 */
package org.bitspark.android.beans;

/**
 * An entry of the VoD player menu (episodes, subtitles, audio, speed), named after its MenuType.
 */
public class VodMenu extends Menu {
    /** false when the entry has nothing to offer (no subtitles, one audio track, the system player) */
    public boolean enable = true;

    public VodMenu(String name, boolean selected) {
        super(name, selected);
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
