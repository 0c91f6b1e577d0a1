/*
 * Fills the detail views from the ChannelBean given to newInstance and shares state with the
 * player's menu through the activity-scoped MenuState. onCreateView splits the item's sources into
 * seasons, builds the tabs and pager from them, and mirrors them into MenuState.seasons. It keeps
 * the season page when the same item is opened again. When a VodFragment owner is set, the owner
 * receives the play button and, on close, a possible reload and the focus; without one, the list
 * view takes the focus. Instances must come from newInstance, because the fields it sets are read
 * without null checks.
 */
package app.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.p2serv.android.ds.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.RatingBarAdapter;
import app.adapter.SourceAdapter;
import app.dialog.VodSeasonFragment;
import menu.MenuState;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.SeasonMenu;
import org.bitspark.android.view.BackFrameLayout;
import org.bitspark.android.view.LeanbackTabLayout;

/**
 * The VoD detail page, shown in a vod_detail_container in place of a list: poster, name, groups, rating, the play
 * button (the first episode) and the episodes by season (tabs over a pager of VodSeasonFragment pages; the seasons
 * also go to the player's menu, MenuState.seasons). BACK closes it.
 */
public class VodDetailFragment extends BaseFragment {
    public VodFragment owner;
    public ChannelBean channel;
    public View detailView;
    public View listView;
    public String detailTag;
    public MenuState menuState;
    /**
     * True when the item being opened is the one MenuState already holds and a season past the
     * first was selected.
     */
    public boolean pendingTabRestore;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public LeanbackTabLayout tabLayout;
    public ViewPager2 pager;
    /**
     * One list per season, in source order, filled by splitSeasons; the pager and the menu both
     * index it by season position.
     */
    public final List<List<ChannelBean.SourcesBean>> seasons = new ArrayList<>();

    public static VodDetailFragment newInstance(VodFragment owner, ChannelBean channel, View detailView, String tag, View listView) {
        VodDetailFragment fragment = new VodDetailFragment();
        fragment.owner = owner;
        fragment.channel = channel;
        fragment.detailView = detailView;
        fragment.detailTag = tag;
        fragment.listView = listView;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_vod_detail, container, false);
        menuState = new ViewModelProvider(requireActivity()).get(MenuState.class);
        // Reopening the same item keeps its season: if it was left on page 2, selectedPage stays
        // 2. Another item, or page 0, resets it to 0.
        pendingTabRestore = menuState.vod == channel && menuState.selectedPage > 0;
        if (!pendingTabRestore) {
            menuState.selectedPage = 0;
        }
        // Must follow the comparison above, which reads the previous item.
        menuState.vod = channel;
        // Without an owner, playing is allowed; otherwise the owner's last permission result
        // decides.
        menuState.canPlay = owner == null || owner.streamState.allowed;
        Glide.with(this).load(channel.getLogo().getImage().getBig()).into((ImageView) root.findViewById(R.id.vod_detail_poster));
        ((TextView) root.findViewById(R.id.vod_detail_name)).setText(channel.getName().getInit());
        StringBuilder groups = new StringBuilder();
        for (ChannelBean.TagsBean tag : channel.getTags() == null ? new ArrayList<ChannelBean.TagsBean>() : channel.getTags()) {
            // The separator goes only between names: "Drama" and "Crime" give "Drama / Crime", and
            // a null tag list leaves the line without groups.
            groups.append(groups.length() > 0 ? " / " : "").append(tag.getName().getInit());
        }
        ((TextView) root.findViewById(R.id.vod_detail_info)).setText(groups);
        RecyclerView rating = root.findViewById(R.id.vod_detail_rating);
        rating.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        RatingBarAdapter stars = new RatingBarAdapter();
        stars.rating = channel.rating;
        rating.setAdapter(stars);
        View play = root.findViewById(R.id.vod_detail_play);
        // The root, which must be a BackFrameLayout, sends BACK to onKey here.
        play.setOnClickListener(new SourceClickListener(this, channel));
        ((BackFrameLayout) root).backListener = this;
        if (owner != null) {
            // The VoD page keeps the button until close clears it.
            owner.playButton = play;
        }
        // seasons must be filled before the adapter is set, because getItemCount reads it.
        splitSeasons();
        pager = root.findViewById(R.id.vod_detail_pager);
        tabLayout = root.findViewById(R.id.vod_detail_tabs);
        tabLayout.setupWithViewPager(pager);
        pager.setAdapter(new SeasonPagerAdapter(this));
        pager.registerOnPageChangeCallback(new PageChangeListener(this));
        // The menu's season list is rebuilt for this item, in the same order as the tabs.
        menuState.seasons.clear();
        for (int i = 0; i < seasons.size(); i++) {
            String name = seasonName(i);
            menuState.seasons.add(new SeasonMenu(name, seasons.get(i)));
            tabLayout.addTab(name);
        }
        // Both jumps are unanimated; selectedPage is 0 unless a page is being restored.
        tabLayout.selectTab(tabLayout.getTabAt(menuState.selectedPage), false);
        pager.setCurrentItem(menuState.selectedPage, false);
        return root;
    }

    /** The play button takes the focus once the page shows (the container held it meanwhile). */
    @Override
    public void onResume() {
        super.onResume();
        // Focus moves only when it is already inside the detail container, so a detail shown
        // without focus does not take it.
        if (detailView.hasFocus()) {
            requireView().findViewById(R.id.vod_detail_play).requestFocus();
        }
    }

    /** Episodes in a row whose titles start alike ("S1 E1", "S1 E2", then "S2 ...") make one season. */
    void splitSeasons() {
        String last = null;
        for (ChannelBean.SourcesBean source : channel.getSources()) {
            String season = seasonOf(source.getSubTitle());
            // A season starts whenever the prefix differs from the previous episode's, so "S1 E1",
            // "S2 E1", "S1 E3" make three seasons. The first source always opens one, since last
            // starts as null.
            if (!season.equals(last)) {
                seasons.add(new ArrayList<ChannelBean.SourcesBean>());
                last = season;
            }
            seasons.get(seasons.size() - 1).add(source);
        }
    }

    /** The season part of an episode title ("S1" of "S1 E2"), or "". */
    static String seasonOf(String title) {
        // The space must come after at least one character: "S1 E2" gives "S1", while "Movie" and
        // " E2" give no season prefix.
        return title != null && title.indexOf(' ') > 0 ? title.substring(0, title.indexOf(' ')) : "";
    }

    String seasonName(int index) {
        String season = seasonOf(seasons.get(index).get(0).getSubTitle());
        // Titles without a prefix get a numbered name, counting from 1.
        return season.isEmpty() ? getString(R.string.season, index + 1) : season;
    }

    /** The episodes page of a season is there (PageChangeListener): it marks the episode playing. */
    public void refreshFragment(String tag) {
        VodSeasonFragment page = (VodSeasonFragment) requireActivity().getSupportFragmentManager().findFragmentByTag(tag);
        if (page != null && page.episodeAdapter != null) {
            // indexOf gives -1 when the source playing is not in this season, so no row is marked.
            page.episodeAdapter.selectedIndex = page.episodeAdapter.items.indexOf(menuState.currentSource);
            page.episodeAdapter.notifyDataSetChanged();
        }
    }

    /** Back to the list the detail was opened from. */
    public void close() {
        listView.setVisibility(View.VISIBLE);
        if (owner != null) {
            owner.detailShown = false;
            owner.playButton = null;
            // The list reloads only when the detail did not set dirty; the flag is cleared either
            // way.
            if (!owner.pageState.dirty) {
                owner.reload();
            }
            owner.pageState.dirty = false;
            owner.gridView.requestFocus();
        } else {
            listView.requestFocus();
        }
        detailView.setVisibility(View.GONE);
        // The fragment removes itself last, after the list is visible again.
        getParentFragmentManager().beginTransaction().remove(this).commit();
    }

    /** BACK while the detail shows closes it. */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key press acts; the release is not consumed.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        close();
        return true;
    }

    /** The season pages, each a VodSeasonFragment with the season's episodes. */
    public static final class SeasonPagerAdapter extends FragmentStateAdapter {
        public final VodDetailFragment detail;

        public SeasonPagerAdapter(VodDetailFragment detail) {
            // The pages are created on the activity, whose fragment manager refreshFragment
            // searches by tag.
            super(detail.requireActivity());
            this.detail = detail;
        }

        @Override
        public Fragment createFragment(int position) {
            VodSeasonFragment page = new VodSeasonFragment();
            page.episodeAdapter = new SourceAdapter(detail.seasons.get(position));
            page.episodeAdapter.clickListener = new SourceItemClickListener(detail, page.episodeAdapter, detail.channel);
            // The episode playing is preset as selected, or -1 when it belongs to another season.
            page.episodeAdapter.selectedIndex = detail.seasons.get(position).indexOf(detail.menuState.currentSource);
            return page;
        }

        @Override
        public int getItemCount() {
            return detail.seasons.size();
        }
    }
}
