/*
 * Plain holder of a group's display name, type, access flag, listing url and channels; every field
 * starts unset and is filled by the code that builds the group.
 */
package org.bitspark.android.beans;

import java.io.Serializable;
import java.util.List;

/**
 * A channel group shown in the live list (Favourites, Playback, All or one per tag) or a VoD category.
 * Serializable: the VoD page hands its groups on in a Bundle.
 */
public class Group implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public int type;
    public boolean restrictedAccess;
    public String url;
    public List<ChannelBean> channels;
}
