/*
 * Focus-change listener attached by MenuPresenter to type 1 setting rows; it keeps the presenter,
 * view holder and bean of the row as bound. On each focus gain or loss it reads the presenter's
 * focusCallback at that moment, so a callback set after binding still applies. It passes on the
 * row's root view, the focus flag and the bean.
 */
package app.live.settings;

import android.view.View;

import binding.ItemSettingBinding;

import org.bitspark.android.beans.SettingBean;

import presenter.BindingViewHolder;

import kotlin.jvm.internal.Intrinsics;

import strings.StringDecoder;

public final class SettingFocusListener implements View.OnFocusChangeListener {
    public final BindingViewHolder viewHolder;
    public final SettingBean bean;
    public final MenuPresenter presenter;

    public SettingFocusListener(MenuPresenter presenter, BindingViewHolder viewHolder, SettingBean bean) {
        this.presenter = presenter;
        this.viewHolder = viewHolder;
        this.bean = bean;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Notify focus through callback
        SettingSelectionListener listener = presenter.focusCallback;
        // With no callback set, the focus change is dropped.
        if (listener != null) {
            // The binding's root is passed, not v; they are the same view because bindSetting
            // attaches this listener to that root.
            View view = ((ItemSettingBinding) viewHolder.binding).root;
            Intrinsics.checkNotNullExpressionValue(view, StringDecoder.decode("", ""));

            listener.onSettingSelected(view, hasFocus, bean);
        }
    }
}
