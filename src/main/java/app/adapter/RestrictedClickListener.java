/*
 * Handles the confirming click of the password dialog for a restricted live group. It sets the
 * shared static unlock flag, resets the fragment's restricted-toast counter, redraws the group row
 * at the stored position and asks the owning LiveTvFragment to show the selection.
 */
package app.adapter;

import android.content.DialogInterface;
import android.view.View;

import app.home.GroupClickHandler;
import app.home.LiveTvFragment;

import org.bitspark.android.Spark;

/**
 * Mode 1: the right password was given for a restricted live group: unlock, redraw the group row and show
 * the group's channels.
 */
public final class RestrictedClickListener implements DialogInterface.OnClickListener {
    public final GroupClickHandler handler;
    public final View view;
    public final int position;
    public final int mode;

    public RestrictedClickListener(GroupClickHandler handler, View view, int position, int mode) {
        this.handler = handler;
        this.view = view;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LiveTvFragment owner = handler.owner;
        Spark.restrictionUnlocked = true;
        LiveTvFragment.restrictedToastCount = 0;
        owner.groupAdapter.notifyItemChanged(position);
        owner.sendSelectMessage();
    }
}
