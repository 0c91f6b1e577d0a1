/*
 * Records which settings item has focus as the dialog's selectedPosition.
 */
package app.live.settings;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import strings.StringDecoder;

import org.bitspark.android.beans.SettingBean;

public final class SettingSelectionListener {
    public final LiveSettingDialog controller;

    public SettingSelectionListener(LiveSettingDialog settings) {
        this.controller = settings;
    }

    public final void onSettingSelected(Object v, Object hasFocus, Object setting) {
        View view = (View) v;
        Boolean bool = (Boolean) hasFocus;
        SettingBean item = (SettingBean) setting;
        Intrinsics.checkNotNullParameter(view, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(item, StringDecoder.decode("", ""));
        LiveSettingDialog liveSettingDialog = this.controller;
        int indexOf = liveSettingDialog.actionMenus.indexOf(item);
        // An item not found in actionMenus gives -1, which is stored as 0. The focus flag is not
        // checked, so losing focus also updates the position.
        liveSettingDialog.selectedPosition = indexOf < 0 ? 0 : indexOf;
    }
}
