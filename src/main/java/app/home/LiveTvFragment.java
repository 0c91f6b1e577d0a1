/*
 * Runs a TV live menu of three linked panes: channel groups, the channels of the chosen group, and
 * the program guide (EPG) of a channel. It moves remote-control focus between these panes.
 * Choosing a group posts message 2 with the group id to the shared static handler. showChannels
 * then fills the channel grid, applies the restricted-group and favorites rules, and builds the
 * guide for the first channel through initEpgList. Choosing a channel updates the activity-wide
 * MenuState view model and starts playback, or opens a parental lock dialog for level 18 and
 * above. onKey routes D-pad and back keys by the id of the focused view and records the active
 * pane in focusState, while group data is read from the static ChannelGroups maps.
 */
package app.home;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import app.adapter.SelectionFocusListener;
import androidx.leanback.widget.VerticalGridView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ChannelAdapter;
import app.adapter.EpgAdapter;
import app.adapter.GroupAdapter;
import app.auth.ChannelGroups;
import app.auth.EpgCache;
import app.playback.DeviceInfo;
import app.playback.DismissAction;
import app.playback.PlayMode;
import app.playback.PlayerConfig;
import dialog.ParentalLockDialog;
import menu.MenuState;
import channels.ChannelStore;
import strings.StringDecoder;
import toast.Toaster;
import app.view.ViewUtil;
import org.bitspark.android.utils.LogUtils;
import org.bitspark.android.utils.PlayerManager;

import com.p2serv.android.ds.R;
import com.tencent.mars.xlog.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.Group;

public class LiveTvFragment extends BaseFragment implements View.OnKeyListener {

    public static final String TAG = StringDecoder.decode("", "");
    public RelativeLayout menuLayout;
    /**
     * Set to true by playEpgItem once a guide row carrying a view is being handled.
     */
    public boolean epgClicked;
    /**
     * Passed to every EpgAdapter that initEpgList builds.
     */
    public final boolean autoExpand = true;
    public VerticalGridView groupGrid, channelGrid;
    public ExpandableListView epgListView;
    public GroupAdapter groupAdapter;
    public ChannelAdapter channelAdapter;
    public EpgAdapter epgAdapter;
    /**
     * Cleared on every exit of showChannels and on the fallback path of showGroup.
     */
    public Boolean loading = false;
    public View rootView;
    /**
     * Pane that holds focus: GROUP, CHANNEL or EPG, or null after the left/back key hands focus to
     * the side tab.
     */
    public PlayMode focusState;
    /**
     * Guide row played last, set by playEpgItem. initEpgList resets it to null because a new
     * adapter makes old rows stale, and DPAD_RIGHT from a channel row restores focus to it when
     * present.
     */
    public View lastFocusedView = null;
    /**
     * Gate for initGroupList. onResume sets it, so the group list is only built once the view
     * hierarchy from onCreateView exists.
     */
    public boolean viewCreated = false;
    public MenuState viewModel;
    /**
     * Copy of ChannelGroups.groupsById keyed by group id. It is refilled in initGroupList and when
     * a favorite is added. Negative keys mark special groups, such as -5, which toggleFavorite
     * reloads.
     */
    public final HashMap<Integer, Group> groupMap = new HashMap<>();

    /**
     * Static, so every instance shares one handler. The constructor replaces it, which means the
     * fragment built last receives the group-selection messages.
     */
    public static PageHandler handler;
    public EditText searchEditText;
    public View searchView;
    public boolean unusedFlag = false;

    //收藏频道提示次數
    public static int favToastCount = 0;
    /**
     * Counts restricted-group toasts from showChannels, capped by
     * PlayerConfig.restrictedToastLimit, and static like the favorite counter.
     */
    public static int restrictedToastCount = 0;

    //selected group id
    public int selectedGroupId = 0;
    public boolean dialogShowing = false;
    /**
     * Compared in selectChannel when lastPlay is true, so the guide is rebuilt only when the
     * last-played channel changes.
     */
    public static int lastChannelId = 0; // 儲存上次的頻道ID

    /**
     * Fragment-owned copy of the shown channels. Its indices match channel grid positions, which
     * selectChannelAt relies on.
     */
    public final ArrayList<ChannelBean> channelList = new ArrayList<>();

    /**
     * Read once at the end of a non-empty showChannels and then reset to 0, so a requested
     * first/last selection applies to one load only.
     */
    public int pendingScrollMode = 0;
    // 0 = none, 1 = select first channel, 2 = select last channel

    public LiveTvFragment() {
        // The handler is bound to the main looper, so messages sent from any thread run on the UI
        // thread.
        handler = new PageHandler(this, Looper.getMainLooper(), 3);
    }

    @Override
    public final void onResume() {
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        super.onResume();
        // Set after super.onResume so initGroupList below can pass its gate; initGroupList then
        // returns early if the grid already has an adapter, so repeated resumes do not rebuild the
        // groups.
        viewCreated = true;// 标记视图已创建
        if (ChannelGroups.groupsById != null) initGroupList();
    }

    /**
     * Builds search results by case-insensitive substring match on getName().getInit(); e.g. query
     * "NEWS" matches "Evening News" because both sides are lowercased. It keeps a channel only
     * when its level is not 18 and none of its tags reports restricted access. An empty query
     * yields an empty list, which showChannels turns into hidden channel and guide panes. Nothing
     * happens when ChannelGroups.channelList is null.
     */
    public static void filterChannels(LiveTvFragment fragment, String query) {
        String lowerQuery;
        String name;
        if (ChannelGroups.channelList != null) {
            ArrayList<ChannelBean> filteredList = new ArrayList<>();
            if (!query.isEmpty()) {
                lowerQuery = query.toLowerCase();
                for (ChannelBean item : ChannelGroups.channelList) {
                    name = item.getName().getInit();
                    if (name.toLowerCase().contains(lowerQuery)) {

                        if (item.getLevel() != 18) {
                            boolean isRestricted = false;
                            for (ChannelBean.TagsBean tag : item.getTags()) {
                                if (tag.isRestrictedAccess()) {
                                    isRestricted = true;
                                    break;
                                }
                            }
                            if (!isRestricted) {
                                filteredList.add(item);
                            }
                        }
                    }
                }
            }

            Collections.sort(filteredList, new ChannelNumberComparator());
            // -1000 is not above 0, so showChannels skips both restricted-group checks for search
            // results.
            fragment.selectedGroupId = -1000; // 表示搜索
            fragment.showChannels(filteredList);
        }
    }

    // 展开或收起 EPG 分组
    public static void toggleEpgGroup(LiveTvFragment fragment, ExpandableListView listView, int groupPosition) {
        // Only the adapter's current group has its expanded state mirrored into
        // currentGroupExpanded; any other group is toggled on the list view alone.
        int currentGroup = fragment.epgAdapter.currentGroup;
        if (groupPosition == currentGroup) {
            if (listView.isGroupExpanded(currentGroup)) {
                listView.collapseGroup(fragment.epgAdapter.currentGroup);
                fragment.epgAdapter.currentGroupExpanded = false;
            } else {
                listView.expandGroup(fragment.epgAdapter.currentGroup);
                fragment.epgAdapter.currentGroupExpanded = true;
            }
        } else if (listView.isGroupExpanded(groupPosition)) {
            listView.collapseGroup(groupPosition);
        } else {
            listView.expandGroup(groupPosition);
        }
    }

    // 播放 EPG 回看节目，已处理时返回 false
    public static boolean playEpgItem(LiveTvFragment fragment, View itemView, int groupPosition, int childPosition, int channelId) {
        ExpandableListView listView = fragment.epgListView;
        boolean notHandled = true;
        if (listView != null && itemView != null) {
            fragment.epgClicked = true;
            EpgBeans.EpgBean epg = (EpgBeans.EpgBean) itemView.getTag();
            if (epg != null) {
                String playbackUrl = epg.getPlaybackUrl();
                if (playbackUrl != null && !playbackUrl.equals("")) {
                    PlayerManager manager = PlayerManager.instance;
                    manager.prepareSwitch();
                    manager.player.release();
                    manager.finishSwitch();
                    fragment.epgListView.setSelectedChild(groupPosition, childPosition, true);
                    Message message = new Message();
                    message.what = 80;
                    Bundle bundle = new Bundle();
                    // The row must carry an Integer under R.id.chid; unboxing a missing tag throws
                    // NullPointerException. The channel id in the bundle comes from this tag,
                    // while name and level come from the channelId argument.
                    int chid = (Integer) itemView.getTag(R.id.chid);
                    ChannelBean channel = ChannelGroups.channelsById.get(channelId);
                    // A channel missing from channelsById falls back to the decoded default name
                    // and level 0.
                    String channelName = channel == null ? StringDecoder.decode("", "") : channel.getName().getInit();
                    int level = channel == null ? 0 : channel.getLevel();
                    bundle.putInt(StringDecoder.decode("", ""), chid);
                    bundle.putInt(StringDecoder.decode("", ""), level);
                    bundle.putString(StringDecoder.decode("", ""), epg.getId());
                    bundle.putString(StringDecoder.decode("", ""), playbackUrl);
                    bundle.putString(StringDecoder.decode("", ""), channelName);
                    bundle.putString(StringDecoder.decode("", ""), epg.getName());
                    bundle.putString(StringDecoder.decode("", ""), Constants.VIDEO_TYPE.BSPALYBACK.name());
                    bundle.putString(StringDecoder.decode("", ""), PlayMode.CHANNEL.name());
                    message.setData(bundle);
                    Spark.mainHandler.sendMessage(message);
                    // Storing the played program id and refreshing the adapter lets it redraw
                    // which row is marked as playing.
                    EpgAdapter.selectedId = epg.getId();
                    fragment.epgAdapter.notifyDataSetChanged();
                    fragment.setFocusState(PlayMode.EPG);
                    fragment.lastFocusedView = itemView;
                    notHandled = false;
                }
            }
        }
        return notHandled;
    }

    public final void selectGroup(int index) {
        // index is a position in orderedIds, which initGroupList sorts ascending; e.g. orderedIds
        // [-5, -3, 1, 2] with index 2 selects group 1.
        this.selectedGroupId = (int) groupAdapter.orderedIds.get(index);
        View prev = groupAdapter.selectedView;
        View current = null;
        // The old row is cleared first so only one group row shows as selected.
        if (prev != null) {
            prev.setSelected(false);
            groupAdapter.selectView(selectedGroupId, (View) null);
        }
        groupGrid.smoothScrollToPosition(index);
        // The holder is null when the row at index is not laid out yet; then no new row is marked,
        // and the adapter keeps whatever selectView last stored.
        RecyclerView.ViewHolder holder = groupGrid.findViewHolderForAdapterPosition(index);
        if (holder != null) {
            current = holder.itemView;
        }
        Log.i(TAG, StringDecoder.decode("", "") + current + StringDecoder.decode("", "") + this.selectedGroupId + StringDecoder.decode("", "") + index);
        if (current != null) {
            current.setSelected(true);
            groupAdapter.selectView(selectedGroupId, (View) current);
        }
        if (ChannelGroups.groupsById != null && ChannelGroups.groupsById.get(selectedGroupId) != null) {
            Spark.currentGroupType = ChannelGroups.groupsById.get(selectedGroupId).type;
        }
        // Posted last so the handler sees the updated selectedGroupId.
        sendSelectMessage();
    }

    /**
     * Three cases, checked in order. When lastPlay is true and the channel differs from
     * lastChannelId, the id is recorded and the guide is rebuilt. Otherwise a channel whose first
     * source has an address only clears the guide highlight. Any other channel returns before the
     * view model is touched. When lastPlay is true but the channel matches lastChannelId, it falls
     * through to the address test.
     */
    public final void selectChannel(Boolean lastPlay, ChannelBean channel) {
        int groupId = EpgCache.epgChannelId(channel);
        if (lastPlay && lastChannelId != channel.getChid()) {
            lastChannelId = channel.getChid();

            initEpgList(groupId);
        } else if (channel.getSources() != null && !channel.getSources().isEmpty() && channel.getSources().get(0).getAddress() != null) {
            if (epgAdapter != null) {
                EpgAdapter.selectedId = "";
                epgAdapter.notifyDataSetChanged();
            }

        } else {
            return;  // 如果没有有效的播放地址，直接返回
        }
        // 更新 EpgBean
        if (EpgCache.getEpgMap(groupId) != null) {
            ArrayList<EpgBeans.EpgBean> epgList = EpgCache.getCurrentEpgs(groupId);
            // A non-null list must hold at least one item, since get(0) is read unguarded. Item 0
            // is the current program, and item 1, when present, is the next one.
            if (epgList != null) {
                viewModel.currentEpg.setValue(epgList.get(0));
                if (epgList.size() > 1) {
                    viewModel.nextEpg.setValue(epgList.get(1));
                } else {
                    viewModel.nextEpg.setValue(null);
                }
            } else {
                viewModel.currentEpg.setValue(null);
                viewModel.nextEpg.setValue(null);
            }
        } else {
            viewModel.currentEpg.setValue(null);
            viewModel.nextEpg.setValue(null);
        }
        String address = channel.getSources() == null || channel.getSources().isEmpty() ? null : channel.getSources().get(0).getAddress();
        // Playback and the CHANNEL focus state need a non-empty address, but currentChannel below
        // is still updated for a channel that reached this point.
        if (address != null && !address.equals("")) {
            playChannel(channel);
            setFocusState(PlayMode.CHANNEL);
        }
        viewModel.currentChannel.setValue(channel);
    }

    /**
     * position is a group id, not an index. The method finds the id's place among the sorted
     * groupMap keys; e.g. keys {3, -5, 1} sort to [-5, 1, 3], so id 3 gives index 2. An id that is
     * not present gives an index equal to the key count. It does nothing while groupGrid is
     * missing or not visible.
     */
    public final void scrollToGroup(final int position) {
        if (groupGrid == null || groupGrid.getVisibility() != View.VISIBLE || this.groupMap == null) {
            return;
        }

        Integer[] groupIds = this.groupMap.keySet().toArray(new Integer[0]);
        // 没有空值时才排序
        boolean hasNull = false;
        // A HashMap may hold one null key, and Arrays.sort on Integer objects throws on null. In
        // that case the keys stay in hash order.
        for (int i = 0; i < groupIds.length; i++) {
            if (groupIds[i] == null) {
                hasNull = true;
                break;
            }
        }
        if (!hasNull) {
            Arrays.sort(groupIds);
        }
        int index = 0;
        int length = groupIds.length;

        int i;
        for (i = 0; i < length && groupIds[i] != position; ++i) {
            ++index;
        }

        if (groupAdapter.selectedView != null) {
            groupAdapter.selectedView.setSelected(false);
        }
        // Re-enabling the adapter's focus display before moving focus lets the target row show as
        // focused.
        groupAdapter.focusEnabled = true;

        ViewUtil.focusPosition(groupGrid, index);

    }

    /**
     * Returns the adapter position of groupAdapter.selectedView inside groupGrid, or 0 when no
     * group row is selected. showChannels uses it to redraw that group row.
     */
    public final int getFocusedChannelPosition() {
        if (groupAdapter != null && groupAdapter.selectedView != null) {
            return groupGrid.getChildViewHolder(groupAdapter.selectedView).getAbsoluteAdapterPosition();
        } else {
            return 0;
        }
    }

    /**
     * 點選清單中的分組判斷
     *
     */
    public final boolean shouldSkipGroup(final int groupIndex) {

        Integer groupId = (Integer) groupAdapter.orderedIds.get(groupIndex);

        Log.i(TAG, StringDecoder.decode("", "") + groupId);
        if (groupId < 0) {
            if (groupId == -3) return true;
        }
        if (ChannelGroups.groupsById == null) {
            Log.i(TAG, StringDecoder.decode("", ""));
            return true;
        }
        // 安全获取 groupMap 中的 Group bean
        Group groupBean = null;
        if (this.groupMap != null && this.groupMap.get(groupId) != null) {
            groupBean = this.groupMap.get(groupId);
            if (groupBean.restrictedAccess) {
                // 如果该分组本身就是受限制的，则跳过此分组
                return true;
            }
        }
        groupBean = ChannelGroups.groupsById.get(groupId);
        Log.i(TAG, StringDecoder.decode("", "") + groupBean);

        if (groupBean == null) {
            return true;
        }
        Log.i(TAG, StringDecoder.decode("", "") + groupBean.channels);
        // group has no channels
        List<ChannelBean> channels = groupBean.channels;
        if (channels == null || channels.isEmpty()) return true;

        this.selectedGroupId = groupId;
        Log.i(TAG, StringDecoder.decode("", ""));

        return false;
    }

    /**
     * The argument is used as a key of ChannelGroups.groupsById, e.g. -5 from toggleFavorite. A
     * missing group or a null channel list only clears loading and leaves the shown channels as
     * they were.
     */
    public final void showGroup(int groupIndex) {
        if (ChannelGroups.groupsById != null) {
            Group group = ChannelGroups.groupsById.get(groupIndex);
            if (group != null && group.channels != null) {
                this.selectedGroupId = groupIndex;
                showChannels(group.channels);
                return;
            }
        }

        this.loading = false;
    }


    //先清空分组，再重新導入
    public final void initGroupList() {
        // Called from onResume and possibly before the view exists, so the flag keeps groupGrid
        // from being read too early.
        if (!this.viewCreated) {
            Log.i(TAG, StringDecoder.decode("", ""));
            return;
        }
        // The adapter is built only once. Later group changes reach it through toggleFavorite's
        // in-place refresh, not through this method.
        if (groupGrid.getAdapter() != null) return;
        // 重新构建 groupMap

        this.groupMap.clear();
        if (ChannelGroups.groupsById != null) {
            this.groupMap.putAll(ChannelGroups.groupsById);
        }
        GroupClickHandler groupChangeHandler = new GroupClickHandler(this, 1);
        GroupAdapter adapter = new GroupAdapter();
        adapter.groupsById = new LinkedHashMap<>();
        adapter.orderedIds = new ArrayList<>();
        adapter.focusEnabled = true;
        adapter.refreshPending = false;
        adapter.selectionListener = groupChangeHandler;

        adapter.groupsById.putAll(groupMap);
        Set<Integer> keys = adapter.groupsById.keySet();
        adapter.orderedIds.addAll(new ArrayList<>(keys));
        // Sorting ascending puts negative special-group ids first, so the grid order and
        // scrollToGroup's index both follow numeric id order.
        java.util.Collections.sort(adapter.orderedIds);

        groupAdapter = adapter;

        groupGrid.setAdapter(adapter);
        // With no groups the adapter is still attached but empty, and no initial group is
        // selected.
        if (this.groupMap == null || this.groupMap.size() == 0) {
            Log.i(TAG, StringDecoder.decode("", ""));
            return;
        }

        if (this.groupGrid.getVisibility() == View.GONE) {
            this.groupGrid.setVisibility(View.VISIBLE);

        }
        Set<Integer> groupIds = this.groupMap.keySet();
        Integer[] integers = groupIds.toArray(new Integer[groupIds.size()]);
        if (integers == null || integers.length <= 0) return;

        // 没有空值时才排序
        boolean hasNull = false;
        for (int i = 0; i < integers.length; i++) {
            if (integers[i] == null) {
                hasNull = true;
                break;
            }
        }
        if (!hasNull) {
            Arrays.sort(integers);
        }
        // The smallest id becomes the initial group; e.g. keys {7, -5, 2} select -5, which is then
        // posted through sendSelectMessage.
        this.selectedGroupId = integers[0];
        sendSelectMessage();
    }

    public final void selectChannelAt(int index) {
        // Out-of-range indices are ignored, e.g. size() - 1 on an empty list.
        if (index < this.channelList.size() && index >= 0) {
            ChannelBean channelBean = this.channelList.get(index);
            Log.i(TAG, StringDecoder.decode("", "") + index);
            if (channelBean != null) {
                // Passing false skips selectChannel's last-played branch, so the guide is not
                // rebuilt by the lastChannelId path.
                selectChannel(false, channelBean);
            }

        }
    }

    public final void playChannel(ChannelBean channelBean) {
        // Channels of level 18 and above need Spark.restrictionUnlocked. Otherwise a parental lock
        // dialog opens, holding the channel for its unlock listener.
        if (!Spark.restrictionUnlocked && channelBean.getLevel() >= 18) {
            // dialogShowing stops repeated presses from stacking dialogs; it is not cleared in
            // this class, and the dismiss listener receives this fragment with code 1.
            if (!this.dialogShowing) {
                this.dialogShowing = true;
                ParentalLockDialog builder = new ParentalLockDialog(requireContext());
                builder.unlockListener = new RestrictedConfirmListener(this, channelBean);
                Dialog dialog = builder.create();
                dialog.show();
                dialog.setOnDismissListener(new DismissAction(1, this));
            }
        } else {
            ChannelStore.getInstance().play(channelBean, true, 0, PlayMode.CHANNEL.name());
        }

    }


    public final void sendSelectMessage() {
        // Removing any still-queued select message first means only the latest group id is
        // delivered when selections arrive faster than the handler runs. arg1 carries the id.
        handler.removeMessages(2);
        Message msg = Message.obtain(handler, 2, this.selectedGroupId, 0);
        handler.sendMessage(msg);
    }


    //左边清单点击变更
    public final void showChannels(List<ChannelBean> channels) {

        if (channelGrid == null) {
            this.loading = false;
            StringDecoder.decode("", "");
            return;
        }

        if (channels != null && !channels.isEmpty()) {
            this.channelList.clear();
            this.channelList.addAll(channels);
            // Leaving for an unrestricted positive group while unlocked locks restriction again,
            // redraws the selected group row, and sends message 83. Any positive selectedGroupId
            // must be a groupMap key, since its entry is read unguarded.
            if (Spark.restrictionUnlocked && this.selectedGroupId > 0 && !this.groupMap.get(selectedGroupId).restrictedAccess) {
                Spark.restrictionUnlocked = false;
                groupAdapter.notifyItemChanged(getFocusedChannelPosition());
                Spark.mainHandler.sendEmptyMessage(83);
            }
            // A restricted positive group while locked hides both panes and returns early. By then
            // channelList already holds its channels. Focus state moves back to GROUP when a
            // channel row or the last guide row had focus. The toast shows only until
            // restrictedToastLimit is reached.
            if (!Spark.restrictionUnlocked && this.selectedGroupId > 0 && this.groupMap.get(selectedGroupId).restrictedAccess) {
                if (channelAdapter == null || channelAdapter.selectedView == null || !channelAdapter.selectedView.hasFocus()) {
                    if (lastFocusedView != null) {
                        if (lastFocusedView.hasFocus()) {
                            setFocusState(PlayMode.GROUP);
                        }
                    }
                } else {
                    setFocusState(PlayMode.GROUP);
                }
                channelGrid.setVisibility(View.GONE);
                epgListView.setVisibility(View.GONE);
                if (restrictedToastCount < PlayerConfig.restrictedToastLimit) {
                    restrictedToastCount++;
                    Spark.showToast(R.string.Click_Restricted_Group);

                }
                this.loading = false;
                Log.i(TAG, StringDecoder.decode("", ""));
                return;
            }
            try {
                sortFavorites();
                // The first load creates the adapter with two click handlers (modes 2 and 3).
                // Later loads reuse it: they clear its selected row, swap in the new group id and
                // channels, and post LiveRunnable mode 0 to run after the data change.
                if (channelAdapter == null) {
                    channelAdapter = new ChannelAdapter(selectedGroupId, new GroupClickHandler(this, 2), channelList);
                    channelGrid
                            .setAdapter(channelAdapter);
                    channelAdapter.listener = (new GroupClickHandler(this, 3));
                } else {
                    int newGroupId = this.selectedGroupId;
                    channelAdapter.selectView(null);
                    channelAdapter.groupId = (newGroupId);
                    channelAdapter.channels.clear();
                    channelAdapter.channels.addAll(channelList);
                    channelAdapter.notifyDataSetChanged();
                    channelGrid.post(new LiveRunnable(this, 0));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (this.channelGrid.getVisibility() == View.GONE) {
                this.channelGrid.setVisibility(View.VISIBLE);
            }
            // The guide and message 142 always follow the first channel of the list, not the
            // playing one. The message is sent with no data when no current program exists.
            ChannelBean firstChannel = channelList.get(0);
            int groupId = EpgCache.epgChannelId(firstChannel);
            initEpgList(groupId);
            HashMap<Long, EpgBeans.EpgBean> map = EpgCache.getEpgMap(groupId);
            Message msg = new Message();
            if (map != null) {
                ArrayList<EpgBeans.EpgBean> epgList = EpgCache.getCurrentEpgs(groupId);
                if (epgList != null) {
                    Bundle data = new Bundle();
                    data.putSerializable(DeviceInfo.sharedStringQ, (Serializable) epgList.get(0));
                    if (epgList.size() > 1) {
                        data.putSerializable(DeviceInfo.sharedStringR, (Serializable) epgList.get(1));
                    }
                    msg.setData(data);
                }
            }
            msg.what = 142;
            Spark.mainHandler.sendMessage(msg);
            // Mode 1 selects index 0, and mode 2 the last index; e.g. 12 channels with mode 2
            // select index 11.
            if (pendingScrollMode == 1) {
                selectChannelAt(0);
            } else if (pendingScrollMode == 2) {
                selectChannelAt(channelList.size() - 1);
            }
            this.loading = false;
            this.pendingScrollMode = 0;
        } else {
            //沒有頻道
            if (channelAdapter == null || channelAdapter.selectedView == null || !channelAdapter.selectedView.hasFocus()) {
                if (lastFocusedView != null) {
                    if (lastFocusedView.hasFocus()) {
                        setFocusState(PlayMode.GROUP);
                    }
                }
            } else {
                setFocusState(PlayMode.GROUP);
            }

            channelGrid.setVisibility(View.GONE);
            epgListView.setVisibility(View.GONE);
            this.loading = false;
        }
    }

    // Drops the chosen channel row: the channel list then comes back to the channel played last
    public final void clearSelection() {
        // Only acts when a row is selected, and does no scrolling itself.
        if (channelAdapter != null && channelAdapter.selectedView != null) {
            channelAdapter.selectedView.setSelected(false);
            channelAdapter.selectView(null);
        }
    }

    /**
     * The group row stays visibly selected while focus moves right, and the group adapter's focus
     * display is turned off. A selected channel row is restored through LiveRunnable mode 1;
     * otherwise scrollChannelToFocus posts mode 3. channelAdapter must exist, which onKey's
     * callers imply by first checking that the channel grid is visible.
     */
    public final void focusChannelList() {
        setFocusState(PlayMode.CHANNEL);
        groupAdapter.focusEnabled = false;
        if (groupAdapter.selectedView != null) {
            groupAdapter.selectedView.setSelected(true);
        }
        if (channelAdapter.selectedView != null) {
            channelGrid.post(new LiveRunnable(this, 1));

        } else {
            scrollChannelToFocus();
        }
    }

    public final void scrollChannelToFocus() {
        if (channelAdapter == null || channelGrid == null) return;

        // Posted so it runs after the pending layout pass of the grid.
        channelGrid.post(new LiveRunnable(this, 3));

    }

    /**
     * groupId is the id that EpgCache.epgChannelId returns for a channel. A new EpgAdapter is
     * built on each call, with fresh listeners bound to that id.
     */
    public final void initEpgList(int groupId) {
        Log.i(TAG, StringDecoder.decode("", "") + groupId);
        // 搜索框聚焦时隐藏 EPG 列表
        if (getActivity() != null && getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getId() == R.id.group_ch_search) {
            epgListView.setVisibility(View.GONE);
            return;
        }
        if (epgListView != null) {
            HashMap map = EpgCache.getEpgMap(groupId);
            if (map == null) {
                epgListView.setVisibility(View.GONE);
            } else {
                lastFocusedView = null; // 重置焦点视图
                try {
                    epgAdapter = new EpgAdapter(map, this, this.epgListView, this.autoExpand, groupId, new GroupClickHandler(this, 0));
                    // The guide is hidden when there are no groups, or when there is one group
                    // with no children. E.g. one group with 0 children is hidden, while one group
                    // with 5 children is shown.
                    if (epgAdapter.getGroupCount() == 0) {
                        Log.i(TAG, StringDecoder.decode("", ""));
                        epgListView.setVisibility(View.GONE);
                    } else if (epgAdapter.getGroupCount() != 1 || epgAdapter.getChildrenCount(0) != 0) {
                        epgListView.setAdapter(epgAdapter);
                        if (epgListView.getVisibility() == View.GONE) {
                            epgListView.setVisibility(View.VISIBLE);
                        }
                        epgListView.setGroupIndicator(null); // 移除默认指示器
                        // 设置选中、分组点击和子项点击监听器
                        epgListView.setOnItemSelectedListener(new EpgSelectedListener(this));
                        epgListView.setOnGroupClickListener(new ExpandGroupListener(this));
                        epgListView.setOnChildClickListener(new EpgChildClickListener(this, groupId));

                    } else {
                        Log.i(TAG, StringDecoder.decode("", ""));
                        epgListView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only GROUP and CHANNEL turn their adapter's focus display on, and nothing here turns it off;
     * callers such as onKey clear focusEnabled themselves. EPG only updates the field.
     */
    public final void setFocusState(PlayMode state) {
        Log.i(TAG, StringDecoder.decode("", "") + state);
        this.focusState = state;
        if (state == PlayMode.GROUP) {
            if (groupAdapter != null) {
                groupAdapter.focusEnabled = true; // 启用选中状态显示

            }
        } else if (state == PlayMode.CHANNEL) {
            if (channelAdapter != null) {
                channelAdapter.focusEnabled = true; // 启用选中状态显示
            }
        }


    }


    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        Log.i(TAG, StringDecoder.decode("", "") + event + StringDecoder.decode("", "") + v);
        int viewId = v.getId();
        // True only for the first ACTION_DOWN of a press, so the per-view branches below run once
        // per press. Held keys and key-up events skip straight to the checks after this block.
        boolean isKeyDownOrUp = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;

        if (isKeyDownOrUp) {
            // On a group row, RIGHT moves into a visible channel list. Otherwise, when the
            // selected group row's tag is -5, it shows the favorites hint up to
            // favouriteToastLimit times. The key is consumed either way, so focus does not leave
            // the row.
            if (viewId == R.id.group_item) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    Log.i(TAG, StringDecoder.decode("", ""));
                    if (channelGrid != null && channelGrid.getVisibility() == View.VISIBLE) {
                        Log.i(TAG, StringDecoder.decode("", ""));

                        focusChannelList();
                        return true;
                    }
                    if (channelGrid != null || channelGrid.getVisibility() == View.GONE) {
                        Log.i(TAG, StringDecoder.decode("", ""));

                        if (groupAdapter.selectedView != null && groupAdapter.selectedView.getTag() != null && (int) groupAdapter.selectedView.getTag() == -5) {
                            if (favToastCount < PlayerConfig.favouriteToastLimit) {
                                favToastCount++;
                                Spark.showToast(R.string.Fav_channel);
                            }
                        }
                    }
                    return true;
                }

                // Left or back hands focus to the activity's live tab and opens its menu. The host
                // activity must be Spark, and focusState becomes null.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_BACK) {
                    groupAdapter.focusEnabled = false; // 禁用选中状态显示

                    Spark activity = ((Spark) this.getActivity());
                    activity.setMenuOpen(true);
                    ViewUtil.requestFocus(activity.liveTab);
                    activity.liveTab.setChecked(true);
                    focusState = null;
                    return true;
                }
                return false;
            } else if (viewId == R.id.group_ch_search) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (channelGrid != null && channelGrid.getVisibility() != View.GONE) {
                        StringDecoder.decode("", "");
                        focusChannelList();
                        return true;
                    }
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_BACK) {
                    Spark activity = (Spark) this.getActivity();
                    if (activity != null) {
                        activity.setMenuOpen(true);
                        ViewUtil.requestFocus(activity.liveTab);
                        activity.liveTab.setChecked(true);
                        return true;
                    }
                    return true;
                }

            } else if (viewId == R.id.epg_day_item || viewId == R.id.epg_item || viewId == R.id.epg_item_1line) {

                // Leaving the guide unselects the last guide row, sets the CHANNEL state, and
                // restores the selected channel row through LiveRunnable mode 2.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_BACK) {
                    if (this.lastFocusedView != null) {
                        this.lastFocusedView.setSelected(false);
                    }
                    if (channelGrid != null) {
                        setFocusState(PlayMode.CHANNEL);
                        if (channelAdapter != null && channelGrid != null && channelAdapter.selectedView != null) {
                            channelGrid.post(new LiveRunnable(this, 2));
                        }
                    }
                    return true;
                }

                // The guide is the rightmost pane, so RIGHT is consumed to keep focus inside it.
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    return true;
                }

                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Center/Enter is turned into a click on the selected position, which the
                    // listeners installed in initEpgList handle.
                    epgListView.performItemClick(v, epgListView.getSelectedItemPosition(), 0L);
                    return true;
                }
                return false;
            } else if (viewId == R.id.channel_item_content) {
                if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) || (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)) {
                    if (event.getAction() == KeyEvent.ACTION_UP) return true;
                }
                // RIGHT enters the guide only when it is shown. Focus goes to the last played row,
                // or else to the first visible child of the list.
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (epgListView == null) return true;
                    if (epgListView.getVisibility() == View.GONE) return true;
                    setFocusState(PlayMode.EPG);
                    channelAdapter.focusEnabled = false;  // 禁用选中状态显示

                    if (lastFocusedView != null) {
                        ViewUtil.requestFocus(lastFocusedView);
                    } else {
                        View view = epgListView.getChildAt(0);
                        if (view != null) {
                            ViewUtil.requestFocus(view);
                        }
                    }
                    return true;

                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_BACK) {
                    channelAdapter.focusEnabled = false;  // 禁用选中状态显示
                    setFocusState(PlayMode.GROUP);

                    if (groupAdapter != null) {
                        ViewUtil.requestFocus(groupAdapter.selectedView);
                    }
                    return true;
                }
            }

        }
        // Enter in the search box is consumed on both down and up. On key up it hides the soft
        // keyboard and keeps focus in the box.
        if (viewId == R.id.group_ch_search && keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                View view = searchEditText;
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(StringDecoder.decode("", ""));
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                ViewUtil.requestFocus(searchEditText);
            }
            return true;
        }

        // Repeats of a held RIGHT on these rows are consumed so one press moves at most one pane.
        if ((viewId == R.id.group_item || viewId == R.id.channel_item_content || viewId == R.id.epg_day_item || viewId == R.id.epg_item || viewId == R.id.epg_item_1line) && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (event.getRepeatCount() > 0) return true;
        }
        // Back is always consumed. On its first press, message 100 is sent only while nothing
        // plays and LogUtils.isTvDevice reports false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isKeyDownOrUp) {
                boolean inCastMode = LogUtils.isTvDevice(requireContext());
                if (!Spark.playbackActive && !inCastMode) {
                    Spark.mainHandler.sendEmptyMessage(100);
                }
            }
            return true;
        }
        // Other keys return false, leaving up/down movement to the default focus search.
        Log.i(TAG, StringDecoder.decode("", ""));
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_live, null);

        // 初始化 ViewModel
        ViewModelProvider providerViewMoodel = new ViewModelProvider(getActivity());
        // Scoped to the activity, so MenuState is shared with other fragments of the same
        // activity.
        this.viewModel = providerViewMoodel.get(MenuState.class);
        this.menuLayout = rootView.findViewById(R.id.live_menu);
        this.menuLayout.setOnKeyListener(this);

        groupGrid = rootView.findViewById(R.id.vg_group);
        // Animations are turned off on the grids.
        groupGrid.setAnimation(null);
        epgListView = rootView.findViewById(R.id.epg_listview);
        epgListView.setItemsCanFocus(true); // 允许子项焦点
        channelGrid = rootView.findViewById(R.id.rv_channel);
        channelGrid.setItemAnimator(null);
        searchEditText = rootView.findViewById(R.id.group_ch_search);
        searchView = rootView.findViewById(R.id.grouch_ch_search_v);
        searchEditText.setImeOptions(3); // 设置键盘动作为“搜索”
        searchEditText.setOnKeyListener(this);
        // 添加文本变化监听器
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        searchEditText.setOnFocusChangeListener(new SelectionFocusListener(6, this));

        RelativeLayout.LayoutParams groupLayoutParams = (RelativeLayout.LayoutParams) this.groupGrid.getLayoutParams();
        RelativeLayout.LayoutParams channelLayoutParams = (RelativeLayout.LayoutParams)
                this.channelGrid.getLayoutParams();
        // The channel grid width is scaled from the group width by integer math; e.g. 300 px gives
        // 300 * 420 / 335 = 376. Truncation toward zero keeps MATCH_PARENT (-1) and WRAP_CONTENT
        // (-2) unchanged.
        channelLayoutParams.width = groupLayoutParams.width * 420 / 335;
        this.channelGrid.setLayoutParams(channelLayoutParams);
        // 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
        this.getActivity().setRequestedOrientation(0);

        return rootView;
    }

    @Override
    public final void onPause() {
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        super.onPause();
    }

    /**
     * Does nothing for a channel without a first source address. Favorite ids are stored as
     * strings ("" + chid) and saved through LogUtils.saveSet after each change. ChannelGroups then
     * rebuilds its groups. Only the add path copies the rebuilt groups into groupMap and the group
     * adapter.
     */
    public final void toggleFavorite(ChannelBean channel, int channelIndex) {
        if (channel.getSources() == null || channel.getSources().size() == 0 || channel.getSources().get(0).getAddress() == null) {
            return;
        }
        if (epgAdapter != null) {
            EpgAdapter.selectedId = "";
            epgAdapter.notifyDataSetChanged();
        }
        int channelId = channel.getChid();
        if (ChannelGroups.favoriteIds.contains("" + channelId)) {

            Toaster.makeText(requireContext(), 0, channel.getName().getInit() + " " + requireContext().getString(R.string.remove_fav)).show();
            ChannelGroups.favoriteIds.remove("" + channelId);
            LogUtils.saveSet(StringDecoder.decode("", ""), ChannelGroups.favoriteIds);
            // 重建分组，包含收藏分组
            ChannelGroups.rebuildGroups();
            // While the favorites group -5 is shown, removing a favorite reloads its channels into
            // the grid. The reselection is posted 300 ms later so the grid can rebind first. If no
            // favorites remain, message 111 is sent and showGroup(-5) passes an empty list, which
            // hides the channel and guide panes.
            if (selectedGroupId == -5) {
                List<ChannelBean> channelList = ChannelGroups.groupsById.get(-5).channels;

                if (channelList != null && !channelList.isEmpty()) {
                    this.channelList.clear();
                    this.channelList.addAll(channelList);
                    sortFavorites();
                    int newGroupId = this.selectedGroupId;
                    channelAdapter.selectView(null);
                    channelAdapter.groupId = (newGroupId);
                    channelAdapter.channels.clear();
                    channelAdapter.channels.addAll(channelList);
                    channelAdapter.notifyDataSetChanged();
                    channelGrid.postDelayed(new ChannelReselectRunnable(this, channelIndex, channelList, 6), 300L);

                } else {
                    Spark.mainHandler.sendEmptyMessage(111);
                    showGroup(-5);
                }
            } else {
                // In other groups only the row is redrawn so its favorite mark changes.
                channelAdapter.notifyItemChanged(channelIndex);
            }
        } else {
            // 受限制的频道无法添加收藏
            if (channel.getLevel() >= 18) {

                return;
            }
            Toaster.makeText(requireContext(), 0, channel.getName().getInit() + " " + requireContext().getString(R.string.favorited)).show();
            ChannelGroups.favoriteIds.add("" + channelId);
            LogUtils.saveSet(StringDecoder.decode("", ""), ChannelGroups.favoriteIds);
            // 重建分组，包含收藏分组
            ChannelGroups.rebuildGroups();
            this.groupMap.clear();
            if (ChannelGroups.groupsById != null) {
                this.groupMap.putAll(ChannelGroups.groupsById);
            }
            if (!this.groupMap.isEmpty()) {
                GroupAdapter adapter = this.groupAdapter;
                HashMap groups = (HashMap) this.groupMap;
                LinkedHashMap adapterGroups = adapter.groupsById;
                adapterGroups.clear();
                adapterGroups.putAll(groups);
                Set keys = adapterGroups.keySet();
                ArrayList ids = adapter.orderedIds;
                ids.clear();
                ids.addAll(new ArrayList(keys));
                java.util.Collections.sort(ids);
                // Redraws rows over the new id count, using the same sorted order as
                // initGroupList.
                adapter.notifyItemRangeChanged(0, ids.size());
            }
            channelAdapter.notifyItemChanged(channelIndex);
        }


    }


    // 分组 -3 时对频道列表排序
    public final void sortFavorites() {
        // Sorts channelList in place by name, only for group -3, before the adapter copies it.
        // Other groups keep their given order.
        if (this.selectedGroupId == -3) {
            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + channelList.size());

            Collections.sort(this.channelList, new ChannelNameComparator());
        }
    }
}
