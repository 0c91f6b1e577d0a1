/*
 * Runs the VoD page through one PageHandler in mode 4, whose messages reach onVodMessage. A
 * category leads to showGroups, which builds the tabs and calls showTab, which calls showGroup.
 * showGroup makes a new ChannelAdapter2 for the group's first page and locks keys until message 1
 * reports the page. Search reuses showGroup with group -20 and filters that adapter, and closing
 * the search reloads the remembered tab. playMode, clickedView, searchMode, compactMode, pageCache
 * and mainHandler are static, so every instance shares them and they outlive the fragment.
 */
package app.home;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.p2serv.android.ds.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import adapter.KeyHandler;
import app.adapter.ChannelAdapter2;
import app.adapter.GroupL1Adapter;
import app.adapter.GroupL1VAdapter;
import app.adapter.NavigableAdapter;
import app.adapter.SelectableAdapter;
import app.adapter.VodGroupAdapter;
import app.adapter.VodItemsLoadTask;
import app.auth.ChannelGroupCache;
import app.playback.PlayMode;
import io.reactivex.disposables.Disposable;
import menu.MenuState;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.beans.GroupL1;
import org.bitspark.android.keyboard.custom.MyKeyBoardView;
import org.bitspark.android.view.BackFrameLayout;
import strings.StringDecoder;

/**
 * The VoD page (pager page 1): level-1 categories, the groups of the selected category as tabs, the poster grid of
 * the selected group (paged, msg 141), the search with the on-screen keyboard, and the detail of an item.
 */
public class VodFragment extends BaseFragment {
    public static final String TAG = "VodPage";
    public static final String DETAIL_TAG = "vod_detail";
    /** items the server sends in one page of a group */
    public static final int PAGE_SIZE = 5;

    /** The page's small states: a detail left the grid (dirty), the stream permission (allowed), a loaded page. */
    public static final class State {
        /**
         * One holder type serves three roles, each using only some fields: pageState its dirty
         * flag, streamState its permission, pageCache its page.
         */
        public boolean dirty;
        /**
         * Playing is permitted until a permission answer says otherwise.
         */
        public boolean allowed = true;
        /**
         * Starts at 1, the first page that pageUrl asks for.
         */
        public int page = 1;
        public final ArrayList<ChannelBean> items = new ArrayList<>();
    }

    public static PlayMode playMode = PlayMode.MENU;
    public static View clickedView;
    public static boolean searchMode;
    public static boolean compactMode;
    public static final State pageCache = new State();
    /**
     * Replaced by each new instance's constructor, so messages always reach the newest
     * VodFragment.
     */
    public static PageHandler mainHandler;

    public final State pageState = new State();
    public final State streamState = new State();
    public final Map<String, Boolean> allowedCache = new HashMap<>();
    public Disposable subscription;
    public MenuState menuState;
    public View listView;
    public View detailView;
    public View compactPanel;
    public View fullPanel;
    public View focusTarget;
    public View playButton;
    public TextView searchBox;
    public View keyboardPanel;
    public View emptyView;
    public RecyclerView gridView;
    public RecyclerView groupList;
    public MyKeyBoardView keyboard;
    public VodGroupAdapter groupAdapter;
    public ChannelAdapter2 channelAdapter;
    public NavigableAdapter navigator;
    public KeyHandler keyHandler = new KeyHandler();
    public final SearchClickListener searchBack = new SearchClickListener(this);
    /**
     * True from showGroup until message 1 reports that a page arrived.
     */
    public boolean keysLocked;
    public boolean detailShown;
    public View contentView;
    public int currentIndex;
    public int currentGroupId;
    public String currentUrl;

    public VodFragment() {
        // Built on the main looper, so each message runs on the UI thread.
        mainHandler = new PageHandler(this, Looper.getMainLooper(), 4);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_vod, container, false);
        contentView = root;
        menuState = new ViewModelProvider(requireActivity()).get(MenuState.class);
        listView = root.findViewById(R.id.vod_list_panel);
        detailView = root.findViewById(R.id.vod_detail_container);
        fullPanel = root.findViewById(R.id.vod_group_l1);
        compactPanel = root.findViewById(R.id.vod_group_l1_v);
        groupList = root.findViewById(R.id.vod_groups);
        gridView = root.findViewById(R.id.vod_grid);
        emptyView = root.findViewById(R.id.vod_empty);
        searchBox = root.findViewById(R.id.vod_search_box);
        keyboardPanel = root.findViewById(R.id.vod_keyboard_panel);
        keyboard = root.findViewById(R.id.vod_keyboard);
        // The on-screen keyboard types into the search box and reports to this page.
        keyboard.target = searchBox;
        keyboard.listener = this;
        focusTarget = gridView;
        // Clicking the box opens the search; BACK anywhere on the page goes to searchBack, which
        // acts only in search mode.
        searchBox.setOnClickListener(searchBack);
        ((BackFrameLayout) root).backListener = searchBack;
        // Categories already cached are shown at once; otherwise the page waits for them to load.
        if (ChannelGroupCache.groupsL1 != null) {
            reset();
        }
        return root;
    }

    /** The categories have (re)loaded (msg 22): show them and the first one's groups. */
    public void reset() {
        if (listView == null || ChannelGroupCache.groupsL1 == null) {
            return;
        }
        SparseArray<GroupL1> categories = ChannelGroupCache.groupsL1;
        // More than five categories use the compact panel, so 6 gives the compact panel and 5 the
        // full one.
        compactMode = categories.size() > 5;
        compactPanel.setVisibility(compactMode ? View.VISIBLE : View.GONE);
        fullPanel.setVisibility(compactMode ? View.GONE : View.VISIBLE);
        // Both adapter types get mainHandler, so a category choice comes back here as message 2.
        SelectableAdapter categoryAdapter = compactMode
                ? new GroupL1VAdapter(categories, requireActivity(), mainHandler)
                : new GroupL1Adapter(categories, requireActivity(), mainHandler);
        ((RecyclerView) (compactMode ? compactPanel : fullPanel)).setAdapter(categoryAdapter);
        if (categories.size() > 0) {
            // The category at SparseArray index 0, which holds the lowest key, opens on its first
            // tab.
            showGroups(categories.valueAt(0).groups, 0);
        }
    }

    /** Messages of {@link #mainHandler}: 1 a page arrived, 2 a category's groups, 3 a group's items. */
    public void onVodMessage(Message msg) {
        switch (msg.what) {
            case 1:
                keysLocked = false;
                emptyView.setVisibility(channelAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                // A key action put off while keys were locked runs once, then is cleared.
                if (keyHandler.pendingAction != null) {
                    keyHandler.pendingAction.run();
                    keyHandler.pendingAction = null;
                }
                break;
            case 2:
                // The groups come serialized in the message's data bundle and open on the first
                // tab.
                showGroups((ArrayList<Group>) msg.getData().getSerializable(StringDecoder.decode("", "")), 0);
                break;
            case 3:
                // arg1 holds the group id and obj holds its URL.
                showGroup(msg.arg1, (String) msg.obj);
                break;
        }
    }

    /** Shows a category's groups as tabs (keyed by their tag id, Group.type) and loads the one at {@code index}. */
    public void showGroups(ArrayList<Group> groups, int index) {
        if (groups == null || groups.isEmpty()) {
            return;
        }
        SparseArray<Group> tabs = new SparseArray<>();
        for (Group group : groups) {
            // If two groups share a type, only the later one is kept.
            tabs.put(group.type, group);
        }
        groupAdapter = new VodGroupAdapter(tabs, requireActivity(), mainHandler);
        groupAdapter.position = index;
        groupAdapter.selectedPosition = index;
        groupList.setAdapter(groupAdapter);
        showTab(index);
    }

    /** Loads the group of the tab at {@code index}. */
    public void showTab(int index) {
        // index is a place in sortedKeys, not a key: with keys [3, 7], index 1 loads group 7.
        int key = groupAdapter.sortedKeys.get(index);
        showGroup(key, groupAdapter.groups.get(key).url);
    }

    /** Loads a group's first page into a new poster grid: from the server, or favourites and search from the cache. */
    public void showGroup(int groupId, String url) {
        currentGroupId = groupId;
        currentUrl = url;
        // Groups outside the tabs, such as the search group -20, leave currentIndex as it was.
        if (groupAdapter != null && groupAdapter.sortedKeys.contains(groupId)) {
            currentIndex = groupAdapter.sortedKeys.indexOf(groupId);
        }
        keysLocked = true;
        // Every group, new or reloaded, restarts at page 1.
        pageCache.page = 1;
        // With no URL, as in search, the adapter gets a null page URL.
        channelAdapter = new ChannelAdapter2(pageUrl(1), requireActivity(), groupId);
        channelAdapter.listener = new ChannelItemClickListener(this, groupId, 1);
        channelAdapter.host = new VodItemCallback(this);
        navigator = channelAdapter;
        gridView.setAdapter(channelAdapter);
    }

    public String pageUrl(int page) {
        // Page 2 appends "?page=2&size=5", with PAGE_SIZE as the size of every request; no base
        // URL gives null.
        return currentUrl == null ? null : currentUrl + "?page=" + page + "&size=" + PAGE_SIZE;
    }

    /** Msg 141: the next page of the group shown. */
    public void loadPage(int page) {
        // Groups without a server URL, such as search, never load further pages here.
        if (channelAdapter == null || currentUrl == null) {
            return;
        }
        pageCache.page = page;
        // The running load task is kept on the adapter.
        channelAdapter.loadTask = new VodItemsLoadTask(channelAdapter).execute(pageUrl(page));
    }

    /** Msg 121, and back from a detail opened in the favourites: the group shown, anew. */
    public void reload() {
        if (searchMode) {
            // In search mode the grid is not rebuilt; the current text is filtered again.
            search(searchBox.getText().toString());
        } else if (channelAdapter != null) {
            showGroup(currentGroupId, currentUrl);
        }
    }

    /** Msg 131: the category of a home event, by its tag id. */
    public void selectCategory(int tagId) {
        SparseArray<GroupL1> categories = ChannelGroupCache.groupsL1;
        // A null category list ends the loop at once, so nothing changes.
        for (int i = 0; categories != null && i < categories.size(); i++) {
            ArrayList<Group> groups = categories.valueAt(i).groups;
            // A TreeSet keeps the types unique and ascending, and the tab index is the tag's place
            // in that order: types 9, 2, 5 with tag 5 give index 1.
            TreeSet<Integer> keys = new TreeSet<>();
            for (Group group : groups) {
                keys.add(group.type);
            }
            if (keys.contains(tagId)) {
                RecyclerView.Adapter categoryAdapter = ((RecyclerView) (compactMode ? compactPanel : fullPanel)).getAdapter();
                // Both the shown position and the pending selection move to category i, on
                // whichever adapter type the current mode installed.
                if (categoryAdapter instanceof GroupL1Adapter) {
                    ((GroupL1Adapter) categoryAdapter).position = ((GroupL1Adapter) categoryAdapter).pendingSelection = i;
                } else if (categoryAdapter instanceof GroupL1VAdapter) {
                    ((GroupL1VAdapter) categoryAdapter).position = ((GroupL1VAdapter) categoryAdapter).pendingSelection = i;
                }
                categoryAdapter.notifyDataSetChanged();
                // Only the first category holding the tag is used; if none holds it, nothing
                // changes.
                showGroups(groups, new ArrayList<>(keys).indexOf(tagId));
                return;
            }
        }
    }

    /** Redraws the items shown (Spark.needsRefresh: favourite marks or the parental lock changed). */
    public void refresh() {
        if (channelAdapter != null) {
            channelAdapter.notifyDataSetChanged();
        }
    }

    public int channelIdAt(int index) {
        // An index past the tabs, or no tabs at all, falls back to the group shown.
        return groupAdapter != null && index < groupAdapter.sortedKeys.size() ? groupAdapter.sortedKeys.get(index) : currentGroupId;
    }

    /** Search mode: the keyboard types into the search box, and the grid shows the matching items of group -20. */
    public void openSearch() {
        searchMode = true;
        groupList.setVisibility(View.GONE);
        keyboardPanel.setVisibility(View.VISIBLE);
        keyboard.requestFocus();
        // -20 has no URL, so loadPage never pages it.
        showGroup(-20, null);
    }

    public void search(String text) {
        if (channelAdapter != null) {
            // Does nothing before any grid adapter exists.
            channelAdapter.getFilter().filter(text);
        }
    }

    public void closeSearch() {
        searchMode = false;
        // The box is cleared and takes the focus back before the tab reloads.
        searchBox.setText("");
        searchBox.requestFocus();
        keyboardPanel.setVisibility(View.GONE);
        groupList.setVisibility(View.VISIBLE);
        if (groupAdapter != null) {
            // Reloads the remembered tab from its first page.
            showTab(groupAdapter.position);
        }
    }

    /** Opens the search when the search box is clicked; BACK during the search closes it. */
    public static final class SearchClickListener implements View.OnClickListener, View.OnKeyListener {
        public final VodFragment page;

        public SearchClickListener(VodFragment page) {
            this.page = page;
        }

        @Override
        public void onClick(View v) {
            page.openSearch();
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Outside search mode BACK is left unconsumed, and in search mode only the press
            // closes the search.
            if (!searchMode || event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            page.closeSearch();
            return true;
        }
    }
}
