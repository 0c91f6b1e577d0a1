/*
 * Routes focus and click events from LiveTv rows to the owning LiveTvFragment. Mode 1 handles
 * group rows, whose tag holds an Integer group id; any other mode handles channel rows, whose tag
 * holds a ChannelBean. Focusing a channel row loads its EPG. Focusing a different group row
 * records its id, copies the group's type into Spark and sends the select message. Clicking a
 * group flagged restrictedAccess while the restriction is still locked opens at most one parental
 * lock dialog at a time, guarded by owner.dialogShowing.
 */
package app.home;

import android.app.Dialog;
import android.view.View;

import com.tencent.mars.xlog.Log;

import app.adapter.RestrictedClickListener;
import dialog.ParentalLockDialog;
import app.auth.ChannelGroups;
import app.auth.EpgCache;
import app.playback.DismissAction;
import app.playback.PlayMode;
import channels.ChannelStore;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.MenuUtils;
import org.bitspark.android.utils.PlayerManager;

import strings.StringDecoder;

public final class GroupClickHandler {
    public final LiveTvFragment owner;
    public final int mode;

    public GroupClickHandler(LiveTvFragment fragment, int index) {
        this.mode = index;
        this.owner = fragment;
    }


    public void handleFocus(View v, boolean hasFocus) {
        switch (mode) {
            default:
                // Only gaining focus loads anything; losing focus returns without change.
                if (!hasFocus) {
                    return;
                }

                ChannelBean channel = (ChannelBean) v.getTag();
                if (channel == null) {
                    return;
                }
                // The EPG list is keyed by the id that EpgCache derives from the channel, not by
                // the row position.
                int channelId = EpgCache.epgChannelId(channel);

                owner.initEpgList(channelId);
                break;
            case 1:
                if (v != null) {

                    // The tag is unboxed here, so group rows must carry a non-null Integer tag.
                    // Refocusing the group that is already selected does nothing.
                    if (owner.selectedGroupId != (Integer) v.getTag()) {
                        owner.selectedGroupId = (Integer) v.getTag();
                        // The global group type is updated only when the id is known in
                        // ChannelGroups.groupsById; otherwise Spark.currentGroupType keeps its
                        // previous value.
                        if (ChannelGroups.groupsById != null && ChannelGroups.groupsById.get(owner.selectedGroupId) != null) {
                            Spark.currentGroupType = ChannelGroups.groupsById.get(owner.selectedGroupId).type;
                        }
                        owner.sendSelectMessage();

                        // This clears the highlighted channel row, so a channel from the old group
                        // does not stay selected after the group changes.
                        if (owner.channelAdapter != null && owner.channelAdapter.selectedView != null) {
                            owner.channelAdapter.selectedView.setSelected(false);
                            owner.channelAdapter.selectView(null);
                        }
                    }

                } else {
                    Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }
                break;
        }
    }

    public void handleClick(View v, int position, Boolean selected) {
        switch (mode) {
            default:
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + selected);
                ChannelBean channel = (ChannelBean) v.getTag();

                // After an EPG item has been clicked, the first channel click resets the channel
                // store, stops the player and clears the menu. It also clears the flag, so this
                // reset happens once per EPG click.
                if (owner.epgClicked) {
                    owner.epgClicked = false;
                    ChannelStore.getInstance().reset();
                    PlayerManager.instance.player.stop();
                    MenuUtils.instance.clear();
                }

                if (channel != null) {
                    owner.selectChannel(selected, channel);
                }

                break;
            case 1:
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + selected);
                // The focus state returns to NORMAL on every group click, before any restriction
                // check.
                owner.setFocusState(PlayMode.NORMAL);

                Log.i(StringDecoder.decode("", ""), v.isSelected() + StringDecoder.decode("", "") + v.getTag());
                if (v.getTag() != null) {
                    owner.selectedGroupId = (Integer) v.getTag();

                    if (owner.groupMap != null && owner.groupMap.get(owner.selectedGroupId) != null && owner.groupMap.get(owner.selectedGroupId).restrictedAccess) {
                        if (!Spark.restrictionUnlocked) {
                            // A repeated click while the dialog is open is ignored, because
                            // dialogShowing stays true until something else clears it. The dismiss
                            // listener is attached only after show().
                            if (!owner.dialogShowing) {
                                owner.dialogShowing = true;
                                ParentalLockDialog builder = new ParentalLockDialog(owner.requireContext());
                                // The unlock listener receives this handler, the clicked view and
                                // its position.
                                builder.unlockListener = new RestrictedClickListener(this, v, position, 1);
                                Dialog dialog = builder.create();
                                dialog.show();
                                dialog.setOnDismissListener(new DismissAction(2, this));
                            }
                        } else {
                            // Once unlocked, the click resets LiveTvFragment's restricted toast
                            // counter, redraws only this row and then selects the group.
                            LiveTvFragment.restrictedToastCount = 0;
                            owner.groupAdapter.notifyItemChanged(position);
                            owner.sendSelectMessage();
                        }
                    } else {
                        owner.sendSelectMessage();
                    }
                }
                break;
        }
    }
}
