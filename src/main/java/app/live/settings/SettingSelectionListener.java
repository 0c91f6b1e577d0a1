package app.live.settings;

import android.view.View;

import checks.Checks;

import strings.StringDecoder;

import org.bitspark.android.beans.SettingBean;

public final class SettingSelectionListener implements functions.Action3 {
    public final LiveSettingDialog controller;

    public SettingSelectionListener(LiveSettingDialog settings) {
        this.controller = settings;
    }

    public final void onSettingSelected(Object v, Object hasFocus, Object setting) {
        View view = (View) v;
        Boolean bool = (Boolean) hasFocus;
        SettingBean item = (SettingBean) setting;
        Checks.checkParam(view, StringDecoder.decode("", ""));
        Checks.checkParam(item, StringDecoder.decode("", ""));
        LiveSettingDialog liveSettingDialog = this.controller;
        int indexOf = liveSettingDialog.rows.indexOf(item);
        liveSettingDialog.selectedPosition = indexOf < 0 ? 0 : indexOf;
    }
}
