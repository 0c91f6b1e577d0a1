/*
 * A Leanback Presenter whose constructor-fixed int type selects both the row binding created and
 * how an item is bound into it. Types 0 and 3 take Menu into ItemMenuBinding, 1 takes SettingBean
 * into ItemSettingBinding, 2 takes Source into ItemSourceBinding, and 4 takes SubtitleMenu into
 * ItemSubtitleMenuBinding. Any other value takes String into ItemTextBinding. onCreateViewHolder
 * and bindViewHolder must therefore agree for each type. On each bind a row gets a click listener
 * holding its item and the current clickCallback, plus a key listener holding the item; only type
 * 1 rows also forward focus changes through SettingFocusListener.
 */
package app.live.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import binding.ItemMenuBinding;
import binding.ItemSettingBinding;
import binding.ItemSourceBinding;
import binding.ItemSubtitleMenuBinding;
import binding.ItemTextBinding;

import kotlin.jvm.functions.Function1;

import org.bitspark.android.beans.Menu;
import org.bitspark.android.beans.SettingBean;
import org.bitspark.android.beans.Source;
import org.bitspark.android.beans.SubtitleMenu;

import presenter.BindingViewHolder;
import presenter.ItemKeyListener;

import kotlin.jvm.internal.Intrinsics;

import strings.StringDecoder;

public final class MenuPresenter extends Presenter {
    public final int type;
    /**
     * Read when a row is bound, so a new value reaches only rows bound afterwards. focusCallback,
     * by contrast, is read at each focus change and applies at once.
     */
    public Function1 clickCallback;
    public SettingSelectionListener focusCallback;

    public MenuPresenter(int type) {
        this.type = type;
    }



    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // This mapping must match bindViewHolder, which casts viewHolder.binding to the class
        // created here; a mismatch surfaces as a ClassCastException at bind time.
        switch (this.type) {
            case 0:
            case 3:
                return new BindingViewHolder(new ItemMenuBinding(inflater, parent));
            case 1:
                return new BindingViewHolder(new ItemSettingBinding(inflater, parent));
            case 2:
                return new BindingViewHolder(new ItemSourceBinding(inflater, parent));
            case 4:
                return new BindingViewHolder(new ItemSubtitleMenuBinding(inflater, parent));
            default:
                return new BindingViewHolder(new ItemTextBinding(inflater, parent));
        }
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // The cast holds because onCreateViewHolder returns only BindingViewHolder instances.
        bindViewHolder((BindingViewHolder) viewHolder, item);
    }

    /**
     * Nothing is released on unbind; a recycled row keeps its old listeners until the next bind
     * replaces them.
     */
    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    /**
     * Cancels the view's animations only if it has transient state, then recurses into its
     * children while it still does. For example, if cancelling the first of three children clears
     * the parent's transient state, the loop stops after that child.
     */
    public static void cancelAnimations(View view) {
        if (view != null && view.hasTransientState()) {
            view.animate().cancel();
            if (view instanceof ViewGroup) {
                int childCount = ((ViewGroup) view).getChildCount();
                int i = 0;
                while (view.hasTransientState() && i < childCount) {
                    cancelAnimations(((ViewGroup) view).getChildAt(i));
                    i++;
                }
            }
        }
    }

    private void bindSource(BindingViewHolder viewHolder, Object item) {
        // Casting the item to Source throws ClassCastException if a non-Source item reaches a type
        // 2 presenter.
        Source source = (Source) item;
        Intrinsics.checkNotNullParameter(viewHolder, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(source, StringDecoder.decode("", ""));
        ItemSourceBinding binding = (ItemSourceBinding) viewHolder.binding;
        binding.item = source;
        synchronized (binding) {
            // Sets bit 1 of dirtyFlags while holding the binding's monitor; notifyChange and
            // requestRebind then make the binding re-evaluate its expressions against the new
            // item.
            binding.dirtyFlags |= 1L;
        }
        binding.notifyChange();
        binding.requestRebind();
        ((ItemSourceBinding) viewHolder.binding).root.setSelected(source.isSelected());
        View view = ((ItemSourceBinding) viewHolder.binding).root;
        Intrinsics.checkNotNullExpressionValue(view, StringDecoder.decode("", ""));
        bindClick(view, source, clickCallback);
        View view2 = ((ItemSourceBinding) viewHolder.binding).root;
        Intrinsics.checkNotNullExpressionValue(view2, StringDecoder.decode("", ""));
        bindKeyListener(view2, source);
    }

    private void bindSettingText(BindingViewHolder viewHolder, Object item) {
        // Same steps as bindSource, for SubtitleMenu items and their layout.
        SubtitleMenu subtitleMenu = (SubtitleMenu) item;
        Intrinsics.checkNotNullParameter(viewHolder, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(subtitleMenu, StringDecoder.decode("", ""));
        ItemSubtitleMenuBinding binding = (ItemSubtitleMenuBinding) viewHolder.binding;
        binding.item = subtitleMenu;
        synchronized (binding) {
            binding.dirtyFlags |= 1L;
        }
        binding.notifyChange();
        binding.requestRebind();
        ((ItemSubtitleMenuBinding) viewHolder.binding).root.setSelected(subtitleMenu.isSelected());
        View view = ((ItemSubtitleMenuBinding) viewHolder.binding).root;
        Intrinsics.checkNotNullExpressionValue(view, StringDecoder.decode("", ""));
        bindClick(view, subtitleMenu, clickCallback);
        View view2 = ((ItemSubtitleMenuBinding) viewHolder.binding).root;
        Intrinsics.checkNotNullExpressionValue(view2, StringDecoder.decode("", ""));
        bindKeyListener(view2, subtitleMenu);
    }

    private void bindSetting(BindingViewHolder viewHolder, Object item) {
        SettingBean bean = (SettingBean) item;
        Intrinsics.checkNotNullParameter(viewHolder, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(bean, StringDecoder.decode("", ""));

        ItemSettingBinding setting = (ItemSettingBinding) viewHolder.binding;
        // Unlike the other binders, this one never calls setSelected, so a setting row's selected
        // state is whatever the view already had.
        setting.item = bean;
        synchronized (setting) {
            setting.dirtyFlags |= 1L;
        }
        setting.notifyChange();
        setting.requestRebind();

        View view = ((ItemSettingBinding) viewHolder.binding).root;
        Intrinsics.checkNotNullExpressionValue(view, StringDecoder.decode("", ""));
        bindClick(view, bean, clickCallback);

        View view1 = ((ItemSettingBinding) viewHolder.binding).root;
        Intrinsics.checkNotNullExpressionValue(view1, StringDecoder.decode("", ""));
        bindKeyListener(view1, bean);

        // A new listener is made on each bind so a recycled row reports the bean it now shows, not
        // the one it showed before.
        SettingFocusListener focusCallback = new SettingFocusListener(this, viewHolder, bean);
        ((ItemSettingBinding) viewHolder.binding).root.setOnFocusChangeListener(focusCallback);

    }


    public final void bindViewHolder(BindingViewHolder viewHolder, Object item) {
        switch (this.type) {
            // Types 0 and 3 run identical code; they differ only in which adapter uses them.
            // setItem replaces the manual dirty-flag steps used elsewhere.
            case 0: {
                Menu menu = (Menu) item;
                Intrinsics.checkNotNullParameter(viewHolder, StringDecoder.decode("", ""));
                Intrinsics.checkNotNullParameter(menu, StringDecoder.decode("", ""));
                ItemMenuBinding binding = (ItemMenuBinding) viewHolder.binding;
                binding.setItem(menu);
                boolean selected = menu.isSelected();
                View view = binding.root;
                view.setSelected(selected);
                Intrinsics.checkNotNullExpressionValue(view, StringDecoder.decode("", ""));
                bindClick(view, menu, clickCallback);
                Intrinsics.checkNotNullExpressionValue(view, StringDecoder.decode("", ""));
                bindKeyListener(view, menu);
                return;
            }
            case 1:
                bindSetting(viewHolder, item);
                return;
            case 2:
                bindSource(viewHolder, item);
                return;
            case 3: {
                Menu menu = (Menu) item;
                Intrinsics.checkNotNullParameter(viewHolder, StringDecoder.decode("", ""));
                Intrinsics.checkNotNullParameter(menu, StringDecoder.decode("", ""));
                ItemMenuBinding binding = (ItemMenuBinding) viewHolder.binding;
                binding.setItem(menu);
                boolean selected = menu.isSelected();
                View view = binding.root;
                view.setSelected(selected);
                Intrinsics.checkNotNullExpressionValue(view, StringDecoder.decode("", ""));
                bindClick(view, menu, clickCallback);
                Intrinsics.checkNotNullExpressionValue(view, StringDecoder.decode("", ""));
                bindKeyListener(view, menu);
                return;
            }
            case 4:
                bindSettingText(viewHolder, item);
                return;
            // Covers type 5 and every value not listed above; the item must be a String.
            default: {
                String text = (String) item;
                Intrinsics.checkNotNullParameter(viewHolder, StringDecoder.decode("", ""));
                Intrinsics.checkNotNullParameter(text, StringDecoder.decode("", ""));
                ItemTextBinding binding = (ItemTextBinding) viewHolder.binding;
                binding.item = text;
                synchronized (binding) {
                    binding.dirtyFlags |= 1L;
                }
                binding.notifyChange();
                binding.requestRebind();
                View view = ((ItemTextBinding) viewHolder.binding).root;
                Intrinsics.checkNotNullExpressionValue(view, StringDecoder.decode("", ""));
                bindClick(view, text, clickCallback);
                View view2 = ((ItemTextBinding) viewHolder.binding).root;
                Intrinsics.checkNotNullExpressionValue(view2, StringDecoder.decode("", ""));
                bindKeyListener(view2, text);
                return;
            }
        }
    }

    public static void bindClick(View view, Object item, Function1 callback) {
        Intrinsics.checkNotNullParameter(view, StringDecoder.decode("", ""));
        // Each bind replaces the previous click listener. The callback is copied now and may be
        // null if none was set yet.
        view.setOnClickListener(new SettingRowClickListener(callback, item));
    }

    public static void bindKeyListener(View view, Object item) {
        Intrinsics.checkNotNullParameter(view, StringDecoder.decode("", ""));
        // The key listener keeps the item, so a recycled row's keys refer to its newly bound item.
        view.setOnKeyListener(new ItemKeyListener(item));
    }
}
