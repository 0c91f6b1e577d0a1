/*
 * Builds a right-edge settings panel for live playback out of Leanback lists. The constructor
 * inflates a container layout into a Dialog window. It then builds one MenuPresenter,
 * ArrayObjectAdapter and ItemBridgeAdapter chain per list, plus one chain that picks a presenter
 * by item class for mixed String, SubtitleMenu and Menu rows. It also fills two fixed two-entry
 * menu lists from string resources. showMainView inflates the main page into the container on its
 * first call and wires the subtitle presenter's callbacks. Every page change goes through
 * switchContent, which replaces the container's only child and records the page in currentState.
 */
package app.live.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import binding.BindingInflater;
import binding.LiveSettingContainerBinding;
import binding.LiveSettingMainBinding;

import bindings.FullScreenSettingBinding;
import bindings.SourceSettingBinding;
import bindings.SubtitleSettingBinding;

import kotlin.collections.CollectionsKt;

import com.p2serv.android.ds.R;

import databinding.BaseBinding;

import presenter.DialogKeyListener;

import kotlin.jvm.internal.Intrinsics;

import strings.StringDecoder;

import app.view.ViewUtil;

import java.util.ArrayList;

import org.bitspark.android.beans.Menu;
import org.bitspark.android.beans.SubtitleMenu;

public final class LiveSettingDialog {
    public final int layoutWidth;
    public final int layoutHeight;
    /**
     * Typed as BaseBinding, but showMainView and switchContent cast it to
     * LiveSettingContainerBinding, so it must stay inflated from layout_live_setting_container.
     */
    public final BaseBinding rootBinding;
    public LiveSettingMainBinding mainLayout;
    public FullScreenSettingBinding fullScreenBinding;
    public SourceSettingBinding titleLayout;
    public SubtitleSettingBinding contentBinding;
    public Dialog dialog;

    /**
     * Despite its name this is the item adapter, backed by a ClassPresenterSelector; rowAdapter is
     * the bridge a RecyclerView would attach to show it.
     */
    public final ArrayObjectAdapter presenterSelector;

    public final MenuPresenter fullScreenPresenter;
    public final ArrayObjectAdapter fullScreenSelector;
    public final ItemBridgeAdapter fullScreenRowAdapter;

    public final MenuPresenter subtitlePresenter;
    public final ArrayObjectAdapter subtitleSelector;
    public final ItemBridgeAdapter subtitleRowAdapter;

    public final MenuPresenter sourcePresenter;
    public final ArrayObjectAdapter sourceSelector;
    public final ItemBridgeAdapter sourceRowAdapter;

    public final MenuPresenter subtitleMenuPresenter;
    public final MenuPresenter menuPresenter;
    public final ItemBridgeAdapter rowAdapter;

    public SelectionHandler settingsHandler;
    public ActionHandler settingsAdapter;
    public ActionHandler topMenuAdapter, bottomMenuAdapter;

    public final ArrayList<Menu> fullScreenMenus;
    public final ArrayList<Menu> subtitleMenus;
    public final ArrayList actionMenus;

    public SelectionHandler topMenuSettings, bottomMenuSettings;

    /**
     * showMainView moves focus to this row of the grid every time the main page is shown, so a
     * position stored here survives switching pages.
     */
    public int selectedPosition = 0; // Track which setting is currently selected
    public final Activity activity;
    /**
     * Starts as MAIN in the constructor and is overwritten by switchContent after each page swap.
     */
    public SettingsPage currentState;
    public LiveSettingLambda keyListener;

    public LiveSettingDialog(Activity activity) {
        // checkNotNullParameter throws before any field is set if activity is null.
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        StringDecoder.decode("", "");
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        this.activity = activity;
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT and -1 is MATCH_PARENT, so the window is as
        // wide as its content and as tall as the screen.
        this.layoutWidth = -2;
        this.layoutHeight = -1;

        LayoutInflater inflater = LayoutInflater.from(this.activity);
        // Inflated with no parent, so the window size set below, not the layout's own params,
        // decides the panel size.
        rootBinding = BindingInflater.inflate(inflater, R.layout.layout_live_setting_container, null);
        Intrinsics.checkNotNullExpressionValue(rootBinding, StringDecoder.decode("", ""));

        View view = rootBinding.root;
        Intrinsics.checkNotNullExpressionValue(view, StringDecoder.decode("", ""));

        StringDecoder.decode("", "");
        this.dialog = new Dialog(this.activity);
        this.dialog.setContentView(view);

        // getWindow may return null, in which case the panel keeps the default dialog styling and
        // size.
        Window window = this.dialog.getWindow();
        if (window != null) {
            // A transparent window background removes the default dialog frame, so only the
            // inflated layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(this.layoutWidth, this.layoutHeight);
            window.setGravity(Gravity.END);
            // FLAG_NOT_TOUCH_MODAL lets touches outside the panel reach the activity behind.
            // Clearing FLAG_NOT_FOCUSABLE keeps the dialog able to take focus, so D-pad keys reach
            // its rows.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        this.dialog.setOnKeyListener(new DialogKeyListener(this, this.dialog));
        StringDecoder.decode("", "");

        // Type 2 rows are bound by bindSource, which casts every item to Source, so anything added
        // to fullScreenSelector must be a Source despite the field's name.
        this.fullScreenPresenter = new MenuPresenter(2);
        this.fullScreenSelector = new ArrayObjectAdapter(this.fullScreenPresenter);
        this.fullScreenRowAdapter = new ItemBridgeAdapter(this.fullScreenSelector);


        // Type 1 rows hold SettingBean items and are the only rows that forward focus changes to
        // focusCallback; showMainView puts this chain in the main grid.
        this.subtitlePresenter = new MenuPresenter(1);
        this.subtitleSelector = new ArrayObjectAdapter(this.subtitlePresenter);
        this.subtitleRowAdapter = new ItemBridgeAdapter(this.subtitleSelector);


        // Type 0 rows use ItemMenuBinding and expect Menu items.
        this.sourcePresenter = new MenuPresenter(0);
        this.sourceSelector = new ArrayObjectAdapter(this.sourcePresenter);
        this.sourceRowAdapter = new ItemBridgeAdapter(this.sourceSelector);


        // Type 5 falls to the default branch in MenuPresenter and binds String items into
        // ItemTextBinding; type 4 binds SubtitleMenu and type 3 binds Menu.
        MenuPresenter settingPresenter = new MenuPresenter(5);
        this.subtitleMenuPresenter = new MenuPresenter(4);
        this.menuPresenter = new MenuPresenter(3);

        // The selector picks a presenter by the item's class, so one adapter can mix String,
        // SubtitleMenu and Menu rows, each drawn by its own type.
        ClassPresenterSelector presenterSelector = new ClassPresenterSelector();
        presenterSelector.addClassPresenter(String.class, settingPresenter);
        presenterSelector.addClassPresenter(SubtitleMenu.class, this.subtitleMenuPresenter);
        presenterSelector.addClassPresenter(Menu.class, this.menuPresenter);

        this.presenterSelector = new ArrayObjectAdapter(presenterSelector);
        this.rowAdapter = new ItemBridgeAdapter(this.presenterSelector);


        String original = this.activity.getString(R.string.original);
        Intrinsics.checkNotNullExpressionValue(original, StringDecoder.decode("", ""));
        // Of the two full-screen entries only the first is built with true; both subtitle entries
        // below are built with false.
        Menu originalMenu = new Menu(original, true);
        String fullScreen = this.activity.getString(R.string.full_screen);
        Intrinsics.checkNotNullExpressionValue(fullScreen, StringDecoder.decode("", ""));
        this.fullScreenMenus = CollectionsKt.arrayListOf(new Menu[]{
                originalMenu,
                new Menu(fullScreen, false)
        });


        String top = this.activity.getString(R.string.Top);
        Intrinsics.checkNotNullExpressionValue(top, StringDecoder.decode("", ""));
        Menu topMenu = new Menu(top, false);
        String bottom = this.activity.getString(R.string.Bottom);
        Intrinsics.checkNotNullExpressionValue(bottom, StringDecoder.decode("", ""));
        this.subtitleMenus = CollectionsKt.arrayListOf(new Menu[]{
                topMenu,
                new Menu(bottom, false)
        });



        // Raw, untyped list that starts empty.
        this.actionMenus = new ArrayList<>();

        this.currentState = SettingsPage.MAIN;
        this.keyListener = new LiveSettingLambda(1, this);
    }

    /**
     * Returns the field if it is set; otherwise throwUninitializedPropertyAccessException always
     * throws, so the throw null after it is never reached.
     */
    public final Dialog getDialog() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            return dialog;
        }
        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
        throw null;
    }

    public final void showMainView() {
        Context context = this.activity;
        // Inflation and callback wiring run only on the first call; later calls reuse mainLayout
        // and go straight to the page swap.
        if (mainLayout == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            int tag = LiveSettingMainBinding.layoutTag;
            this.mainLayout = (LiveSettingMainBinding) BindingInflater.inflate(inflater, R.layout.view_live_setting_main, ((LiveSettingContainerBinding) this.rootBinding).container);

            // createFromAsset throws a RuntimeException if the asset cannot be loaded, which would
            // abort showing the page.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), StringDecoder.decode("", ""));
            LiveSettingMainBinding layout = this.mainLayout;
            if (layout != null) {
                TextView title = layout.title;
                if (title != null) {
                    title.setTypeface(typeface);
                }
            }
            LiveSettingMainBinding layout1 = this.mainLayout;

            if (layout1 != null) {
                RecyclerView list = layout1.grid;
                if (list != null) {
                    // The main grid lists the type 1 chain, so its rows are SettingBean items.
                    list.setAdapter(this.subtitleRowAdapter);
                }
            }

            // This must happen before the grid binds its rows, because bindClick copies the
            // current clickCallback into each row's listener at bind time. Setting the adapter
            // first is fine, since rows are bound only on the next layout pass.
            this.subtitlePresenter.clickCallback = new SettingCallbacks(this, 2);
            this.subtitlePresenter.focusCallback = new SettingSelectionListener(this);

        }

        LiveSettingMainBinding mainLayout = this.mainLayout;
        // Throws if inflation left mainLayout null rather than showing an empty container.
        Intrinsics.checkNotNull(mainLayout);
        View root = mainLayout.root;
        Intrinsics.checkNotNullExpressionValue(root, StringDecoder.decode("", ""));
        switchContent(root, SettingsPage.MAIN);

        LiveSettingMainBinding mainLayout1 = this.mainLayout;
        VerticalGridView grid = mainLayout1 != null ? mainLayout1.grid : null;
        if (grid != null) {
            // For example, with selectedPosition 2 the third row of the grid gets focus each time
            // the main page reappears.
            ViewUtil.focusPosition(grid, this.selectedPosition);
        }
    }


    /**
     * Removing all views before adding matters: addView throws IllegalStateException for a view
     * that already has a parent, and showMainView re-adds the same cached root on every call. The
     * container therefore holds exactly one page, and currentState changes only after the swap
     * succeeds.
     */
    public final void switchContent(View view, SettingsPage state) {
        BaseBinding root = this.rootBinding;
        ((LiveSettingContainerBinding) root).container.removeAllViews();
        ((LiveSettingContainerBinding) root).container.addView(view);
        this.currentState = state;
    }
}
