/*
 * Opens one page of the live settings dialog for a clicked settings title. Kind 0 reads the
 * current channel from the SettingsController and builds that channel's source list. For the
 * Source, Subtitles_Language or Display_mode title, it stores fresh selection handlers on the
 * dialog, inflates the page layout on first use, fills the page list, switches the dialog to the
 * page and focuses a row. Any other kind formats one element of the owning collection as text.
 */
package app.live.settings;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import binding.BindingBase;
import binding.BindingInflater;

import bindings.FullScreenSettingBinding;
import bindings.LiveSettingRoot;
import bindings.SourceSettingBinding;
import bindings.SubtitleSettingBinding;

import app.view.ViewUtil;
import channels.ChannelStore;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.AbstractCollection;
import collections.SourceType;

import com.p2serv.android.ds.R;

import config.Defaults;

import kotlin.Unit;

import strings.StringDecoder;

import app.dialog.SpacingDecoration;

import java.util.ArrayList;
import java.util.List;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Menu;
import org.bitspark.android.beans.Source;

public final class SettingClickHandler implements kotlin.jvm.functions.Function1 {
    public final int kind;
    /**
     * Holds a SettingsController for kind 0 and an AbstractCollection for every other kind.
     */
    public final Object owner;

    public SettingClickHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                String title = (String) arg;
                Intrinsics.checkNotNullParameter(title, StringDecoder.decode("", ""));
                SettingsController settingsController = (SettingsController) this.owner;
                ChannelBean channel = (ChannelBean) settingsController.spark.menuState.currentChannel.getValue();
                // With no current channel no page opens for any of the three titles, display mode
                // included, even though that page does not use the channel.
                if (channel != null) {
                    List<ChannelBean.SourcesBean> channelSources = channel.getSources();
                    Intrinsics.checkNotNullExpressionValue(channelSources, StringDecoder.decode("", ""));
                    ArrayList<Source> sources = new ArrayList<>();
                    for (ChannelBean.SourcesBean sourcesBean : channelSources) {
                        // Sources with a null or empty subtitle are left out. The list, and the
                        // indexes SelectionHandler later passes to play, therefore count only the
                        // remaining sources.
                        if (TextUtils.isEmpty(sourcesBean.getSubTitle())) {
                            continue;
                        }
                        int id = sourcesBean.getId();
                        String address = sourcesBean.getAddress();
                        Intrinsics.checkNotNullExpressionValue(address, StringDecoder.decode("", ""));
                        String subTitle = sourcesBean.getSubTitle();
                        if (subTitle == null) {
                            subTitle = "";
                        }
                        SourceType defaultType = SourceType.DEFAULT;
                        // Every entry is created with SourceType.DEFAULT and the same fixed flags.
                        // The list holds new objects on each click.
                        sources.add(new Source(id, address, subTitle, defaultType, false, 0, false));
                    }
                    Spark spark = settingsController.spark;
                    String sourceTitle = spark.getString(R.string.Source);
                    if (title.equals(sourceTitle)) {
                        int channelId = channel.getChid();
                        // An empty source list skips preselection, which would otherwise fail at
                        // sources.get(0).
                        if (!sources.isEmpty()) {
                            boolean hasSelection = false;
                            // When a source already reports itself as selected, it keeps its flag
                            // and no stored title is looked up.
                            for (Source source : sources) {
                                if (source.isSelected()) {
                                    hasSelection = true;
                                    break;
                                }
                            }
                            // Without a selected source, preselect the one stored for this channel
                            if (!hasSelection) {
                                // The stored short title is looked up by the channel id written as
                                // a string. When nothing is stored, the default short title is
                                // used. When no source has that short title, the first source is
                                // selected. For sources titled A, B and C with B stored, index 1
                                // is marked; with D stored, index 0 is marked.
                                String shortTitle = ChannelStore.getInstance().selectedTitles.get(String.valueOf(channelId));
                                if (shortTitle == null) {
                                    shortTitle = Defaults.DEFAULT_SHORT_TITLE;
                                }
                                int selectedIndex = -1;
                                int index = 0;
                                for (Source source2 : sources) {
                                    if (Intrinsics.areEqual(shortTitle, source2.getShort_title())) {
                                        selectedIndex = index;
                                        break;
                                    }
                                    index++;
                                }
                                if (selectedIndex < 0) {
                                    selectedIndex = 0;
                                }
                                sources.get(selectedIndex).setSelected(true);
                            }
                        }
                        LiveSettingHolder settings = settingsController.getSettings();
                        // The handler is rebuilt around this click's list and replaces the
                        // previous one on the dialog, so source clicks index into the list set
                        // below.
                        SelectionHandler selection = new SelectionHandler(spark, sources, settingsController);
                        settings.getClass();
                        StringDecoder.decode("", "");
                        StringDecoder.decode("", "");
                        LiveSettingDialog dialog = settings.getDialog();
                        dialog.topMenuSettings = selection;
                        StringDecoder.decode("", "");
                        // The source page is inflated once per dialog. The font, the adapter and
                        // the click callback are attached only at that point, and later openings
                        // reuse the binding.
                        if (dialog.titleLayout == null) {
                            Context context = dialog.activity;
                            LayoutInflater inflater = LayoutInflater.from(context);
                            FrameLayout frameLayout = ((LiveSettingRoot) dialog.rootBinding).container;
                            dialog.titleLayout = (SourceSettingBinding) BindingInflater.inflate(inflater, R.layout.view_live_setting_source, frameLayout);
                            // The title font is loaded from the app's assets each time a page is
                            // inflated, and only the title view receives it.
                            Typeface defaultFont = Typeface.createFromAsset(context.getAssets(), StringDecoder.decode("", ""));
                            SourceSettingBinding sourceSettingBinding = dialog.titleLayout;
                            if (sourceSettingBinding != null) {
                                TextView title2 = sourceSettingBinding.title;
                                if (title2 != null) {
                                    title2.setTypeface(defaultFont);
                                }
                            }
                            SourceSettingBinding sourceSettingBinding2 = dialog.titleLayout;
                            if (sourceSettingBinding2 != null) {
                                RecyclerView sourceList = sourceSettingBinding2.list;
                                if (sourceList != null) {
                                    sourceList.setAdapter(dialog.fullScreenRowAdapter);
                                }
                            }
                            SettingCallbacks listener = new SettingCallbacks(dialog, 1);
                            // Kind 1 callbacks forward source clicks to dialog.topMenuSettings,
                            // which is the handler set just above.
                            dialog.fullScreenPresenter.clickCallback = listener;
                        }
                        // The items are replaced on every opening, even when the layout already
                        // existed.
                        dialog.fullScreenSelector.setItems(sources, null);
                        BindingBase bindingBase2 = dialog.titleLayout;
                        // checkNotNull throws if inflation left titleLayout null.
                        Intrinsics.checkNotNull(bindingBase2);
                        String rootName = StringDecoder.decode("", "");
                        View rootView = bindingBase2.root;
                        Intrinsics.checkNotNullExpressionValue(rootView, rootName);
                        dialog.switchContent(rootView, SettingsPage.SOURCE);
                        SourceSettingBinding sourceSettingBinding3 = dialog.titleLayout;
                        if (sourceSettingBinding3 != null) {
                            VerticalGridView sourceGrid = sourceSettingBinding3.list;
                            if (sourceGrid != null) {
                                ViewUtil.focusPosition(sourceGrid, 0);
                            }
                        }
                    } else if (title.equals(spark.getString(R.string.Subtitles_Language))) {
                        LiveSettingHolder settings2 = settingsController.getSettings();
                        // These are the same track objects that SelectionHandler marks and that a
                        // source change empties. While the list is empty, the language section is
                        // left out below.
                        ArrayList subtitleMenus = spark.menuState.liveSubtitleTracks;
                        Intrinsics.checkNotNullExpressionValue(subtitleMenus, StringDecoder.decode("", ""));
                        String name;
                        // The position name mirrors the mapping in ActionHandler kind 0, where 0
                        // is Top and any other value is Bottom. It decides which position menu is
                        // marked below.
                        int subtitlePosition = spark.menuState.subtitlePosition;
                        if (subtitlePosition == 0) {
                            name = spark.getString(R.string.Top);
                            Intrinsics.checkNotNullExpressionValue(name, StringDecoder.decode("", ""));
                        } else {
                            name = spark.getString(R.string.Bottom);
                            Intrinsics.checkNotNullExpressionValue(name, StringDecoder.decode("", ""));
                        }
                        // Two handlers are installed: the SelectionHandler built with the channel
                        // handles track clicks, and the kind 0 ActionHandler handles position
                        // clicks.
                        SelectionHandler selection2 = new SelectionHandler(settingsController, spark, channel);
                        ActionHandler action2 = new ActionHandler(spark, 0, settingsController);
                        settings2.getClass();
                        StringDecoder.decode("", "");
                        StringDecoder.decode("", "");
                        StringDecoder.decode("", "");
                        StringDecoder.decode("", "");
                        LiveSettingDialog dialog2 = settings2.getDialog();
                        dialog2.bottomMenuSettings = selection2;
                        dialog2.topMenuAdapter = action2;
                        StringDecoder.decode("", "");
                        StringDecoder.decode("", "");
                        SubtitleSettingBinding currentBinding = dialog2.contentBinding;
                        Context context2 = dialog2.activity;
                        if (currentBinding == null) {
                            LayoutInflater inflater2 = LayoutInflater.from(context2);
                            FrameLayout frameLayout2 = ((LiveSettingRoot) dialog2.rootBinding).container;
                            dialog2.contentBinding = (SubtitleSettingBinding) BindingInflater.inflate(inflater2, R.layout.view_live_setting_subtitle, frameLayout2);
                            Typeface defaultFont2 = Typeface.createFromAsset(context2.getAssets(), StringDecoder.decode("", ""));
                            SubtitleSettingBinding subtitleSettingBinding = dialog2.contentBinding;
                            if (subtitleSettingBinding != null) {
                                TextView title3 = subtitleSettingBinding.title;
                                if (title3 != null) {
                                    title3.setTypeface(defaultFont2);
                                }
                            }
                            SubtitleSettingBinding subtitleSettingBinding2 = dialog2.contentBinding;
                            if (subtitleSettingBinding2 != null) {
                                RecyclerView decoratedList = subtitleSettingBinding2.list;
                                if (decoratedList != null) {
                                    StringDecoder.decode("", "");
                                    // The 8 dp spacing is converted to pixels and truncated, for
                                    // example 16 at density 2.0 and 10 at density 1.33. The
                                    // decoration is added only at inflation, so reopening the page
                                    // does not stack extra spacing.
                                    int spacing = (int) (8 * context2.getResources().getDisplayMetrics().density);
                                    decoratedList.addItemDecoration(new SpacingDecoration(0, 0, spacing, 0));
                                }
                            }
                            SubtitleSettingBinding subtitleSettingBinding3 = dialog2.contentBinding;
                            if (subtitleSettingBinding3 != null) {
                                RecyclerView subtitleList = subtitleSettingBinding3.list;
                                if (subtitleList != null) {
                                    subtitleList.setAdapter(dialog2.rowAdapter);
                                }
                            }
                            // Track clicks reach bottomMenuSettings through kind 3, and position
                            // clicks reach topMenuAdapter through kind 4.
                            SettingCallbacks listener2 = new SettingCallbacks(dialog2, 3);
                            dialog2.subtitleMenuPresenter.clickCallback = listener2;
                            SettingCallbacks listener3 = new SettingCallbacks(dialog2, 4);
                            dialog2.menuPresenter.clickCallback = listener3;
                        }
                        // The rows are mixed: String headers, the track objects and the position
                        // Menu items.
                        ArrayObjectAdapter items = dialog2.presenterSelector;
                        int size = items.size();
                        if (size != 0) {
                            // The row adapter is cleared and rebuilt on each opening, so its rows
                            // follow the current tracks and position.
                            items.clear();
                        }
                        boolean empty = subtitleMenus.isEmpty();
                        ArrayObjectAdapter rowItems = items;
                        // The language header and its tracks are added only when there are tracks,
                        // while the position header and its menus are always added. With two
                        // tracks and two position menus, the rows are header, track, track,
                        // header, menu, menu. With no tracks they are header, menu, menu.
                        if (!empty) {
                            String string = context2.getString(R.string.language);
                            int languageIndex = rowItems.size();
                            rowItems.add(languageIndex, string);
                            int menusStart = rowItems.size();
                            int menusCount = subtitleMenus.size();
                            if (menusCount != 0) {
                                rowItems.addAll(menusStart, subtitleMenus);
                            }
                        }
                        String string2 = context2.getString(R.string.Position);
                        int positionIndex = rowItems.size();
                        rowItems.add(positionIndex, string2);
                        ArrayList list = dialog2.subtitleMenus;
                        for (Menu menu : (ArrayList<Menu>) list) {
                            // Exactly the menus whose name equals the position name are marked,
                            // which also clears marks left from earlier openings.
                            menu.setSelected(name.equals(menu.getName()));
                        }
                        int positionsStart = rowItems.size();
                        int positionsCount = list.size();
                        if (positionsCount != 0) {
                            rowItems.addAll(positionsStart, list);
                        }
                        BindingBase bindingBase5 = dialog2.contentBinding;
                        Intrinsics.checkNotNull(bindingBase5);
                        String rootName2 = StringDecoder.decode("", "");
                        View rootView2 = bindingBase5.root;
                        Intrinsics.checkNotNullExpressionValue(rootView2, rootName2);
                        dialog2.switchContent(rootView2, SettingsPage.SUBTITLE);
                        SubtitleSettingBinding subtitleSettingBinding4 = dialog2.contentBinding;
                        if (subtitleSettingBinding4 != null) {
                            VerticalGridView subtitleGrid = subtitleSettingBinding4.list;
                            if (subtitleGrid != null) {
                                // Position 1 is the first row after the leading header: the first
                                // track, or the first position menu when there are no tracks.
                                ViewUtil.focusPosition(subtitleGrid, 1);
                            }
                        }
                    } else if (title.equals(spark.getString(R.string.Display_mode))) {
                        LiveSettingHolder settings3 = settingsController.getSettings();
                        // The two-argument constructor gives an ActionHandler of kind 1, which
                        // sets the player's resize mode.
                        ActionHandler action22 = new ActionHandler(settingsController, spark);
                        settings3.getClass();
                        StringDecoder.decode("", "");
                        LiveSettingDialog dialog3 = settings3.getDialog();
                        dialog3.bottomMenuAdapter = action22;
                        if (dialog3.fullScreenBinding == null) {
                            Context context3 = dialog3.activity;
                            LayoutInflater inflater3 = LayoutInflater.from(context3);
                            FrameLayout frameLayout3 = ((LiveSettingRoot) dialog3.rootBinding).container;
                            dialog3.fullScreenBinding = (FullScreenSettingBinding) BindingInflater.inflate(inflater3, R.layout.view_live_setting_fullscreen, frameLayout3);
                            Typeface defaultFont3 = Typeface.createFromAsset(context3.getAssets(), StringDecoder.decode("", ""));
                            FullScreenSettingBinding fullScreenSettingBinding = dialog3.fullScreenBinding;
                            if (fullScreenSettingBinding != null) {
                                TextView title4 = fullScreenSettingBinding.title;
                                if (title4 != null) {
                                    title4.setTypeface(defaultFont3);
                                }
                            }
                            FullScreenSettingBinding fullScreenSettingBinding2 = dialog3.fullScreenBinding;
                            if (fullScreenSettingBinding2 != null) {
                                RecyclerView modeList = fullScreenSettingBinding2.list;
                                if (modeList != null) {
                                    // This page uses sourceRowAdapter, sourcePresenter and
                                    // sourceSelector. Its callback is kind 0, which also refreshes
                                    // sourceSelector after updating the marks.
                                    modeList.setAdapter(dialog3.sourceRowAdapter);
                                }
                            }
                            SettingCallbacks listener4 = new SettingCallbacks(dialog3, 0);
                            dialog3.sourcePresenter.clickCallback = listener4;
                        }
                        // fullScreenMenus is passed as it stands. Its selected flags are the ones
                        // kind 0 set on the last display-mode click and are not read from the
                        // player view.
                        dialog3.sourceSelector.setItems(dialog3.fullScreenMenus, null);
                        BindingBase bindingBase8 = dialog3.fullScreenBinding;
                        Intrinsics.checkNotNull(bindingBase8);
                        String rootName3 = StringDecoder.decode("", "");
                        View rootView3 = bindingBase8.root;
                        Intrinsics.checkNotNullExpressionValue(rootView3, rootName3);
                        dialog3.switchContent(rootView3, SettingsPage.DISPLAY_MODE);
                        FullScreenSettingBinding fullScreenSettingBinding3 = dialog3.fullScreenBinding;
                        if (fullScreenSettingBinding3 != null) {
                            VerticalGridView modeGrid = fullScreenSettingBinding3.list;
                            if (modeGrid != null) {
                                // Focus goes to the first display-mode row.
                                ViewUtil.focusPosition(modeGrid, 0);
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                // For other kinds, an element that is the owning collection itself is shown as
                // fixed text. String.valueOf would instead call that collection's own toString
                // again.
                return arg == ((AbstractCollection) this.owner) ? "(this Collection)" : String.valueOf(arg);
        }
    }
}
