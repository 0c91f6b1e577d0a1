/*
 * Lists the VoD menu entries; each constant holds the string resource for its label.
 */
package app.playback;

import com.p2serv.android.ds.R;

/**
 * The entries of the VoD player menu; {@code vodMenus} is built from these names in the order b, d, c, e, and
 * shows each entry's label.
 */
public enum MenuType {
    /** episodes (with the season list) */
    b(R.string.player_menu_episodes),
    /** subtitles */
    c(R.string.player_menu_subtitles),
    /** audio tracks */
    d(R.string.player_menu_audio),
    /** playback speed */
    e(R.string.player_menu_speed);

    /**
     * A string resource ID, not text; it has to be resolved through a Context.
     */
    public final int label;

    MenuType(int label) {
        this.label = label;
    }
}
