/*
 * Keeps an Activity and defers building the LiveSettingDialog until it is first asked for, through
 * a Kotlin Lazy whose initializer is a LiveSettingLambda given tag 2.
 */
package app.live.settings;

import android.app.Activity;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;

import strings.StringDecoder;

public final class LiveSettingHolder {
    public final Lazy dialogLazy;
    public final Activity activity;

    public LiveSettingHolder(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        this.activity = activity;
        LiveSettingLambda callback = new LiveSettingLambda(2, this);
        // LazyKt.lazy with no mode is synchronized, so the initializer runs at most once, even
        // under concurrent getDialog calls.
        this.dialogLazy = LazyKt.lazy(callback);
    }

    public final LiveSettingDialog getDialog() {
        return (LiveSettingDialog) this.dialogLazy.getValue();
    }


    public final void dismissDialog() {
        // Calling getDialog here builds the dialog if it was never requested, so dismissing first
        // can still trigger construction.
        LiveSettingDialog settingDialog = getDialog();
        // The field is tested before getDialog() so an unset dialog is skipped instead of
        // throwing; isShowing avoids dismissing a window that is not shown.
        if (settingDialog.dialog != null && settingDialog.getDialog().isShowing()) {
            settingDialog.getDialog().dismiss();
        }
    }
}
