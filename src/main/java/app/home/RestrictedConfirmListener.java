/*
 * Confirming the restricted-content dialog sets Spark.restrictionUnlocked, re-sends the group
 * selection, redraws every group row when the adapter exists, and then plays the channel this
 * listener was created with.
 */
package app.home;

import android.content.DialogInterface;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

public final class RestrictedConfirmListener implements DialogInterface.OnClickListener {
    public final LiveTvFragment owner;
    public final ChannelBean channel;

    public RestrictedConfirmListener(LiveTvFragment fragment, ChannelBean item) {
        this.owner = fragment;
        this.channel = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Spark.restrictionUnlocked = true;
        owner.sendSelectMessage();

        if (owner.groupAdapter != null) {
            owner.groupAdapter.notifyDataSetChanged();
        }
        owner.playChannel(channel);
    }
}
