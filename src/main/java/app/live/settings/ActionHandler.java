/*
 * Turns a clicked settings value into a player change, and kind chooses the behavior. Kind 0
 * applies a subtitle position and then closes the dialog. Kind 1 applies a display mode to the
 * player view and then closes the dialog. Any other kind passes a settings title on to a
 * SettingClickHandler. The fields are typed Object because their classes depend on kind, so each
 * constructor call must pass the objects that the matching branch casts to.
 */
package app.live.settings;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.p2serv.android.ds.R;

import kotlin.Unit;

import strings.StringDecoder;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.Menu;

public final class ActionHandler implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final Object controller;
    public final Object spark;

    public ActionHandler(Object spark, int kind, Object controller) {
        this.kind = kind;
        this.spark = spark;
        this.controller = controller;
    }

    public ActionHandler(SettingsController settingsController, Spark spark) {
        this.kind = 1;
        this.controller = settingsController;
        this.spark = spark;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                String it = (String) arg;
                Intrinsics.checkNotNullParameter(it, StringDecoder.decode("", ""));
                Spark spark = (Spark) this.spark;
                String top = spark.getString(R.string.Top);
                // Only an exact match with the Top string gives 0. Any other text, Bottom
                // included, gives 1, which is the same mapping SettingClickHandler reads back to
                // mark the position row.
                int position = !it.equals(top) ? 1 : 0;
                SettingsController owner = (SettingsController) this.controller;
                owner.spark.menuState.subtitlePosition = position;
                Spark.mainHandler.post(new SettingApplyRunnable(owner, it));
                owner.getSettings().dismissDialog();
                return Unit.INSTANCE;
            case 1:
                Menu menu = (Menu) arg;
                Intrinsics.checkNotNullParameter(menu, StringDecoder.decode("", ""));
                SettingsController settingsController = (SettingsController) this.controller;
                int resizeMode = settingsController.spark.playerView.getResizeMode();
                // A Menu whose name equals the original string selects resize mode 2, and any
                // other name selects mode 1. setResizeMode is skipped when the view already has
                // that mode.
                if (Intrinsics.areEqual(menu.getName(), ((Spark) this.spark).getResources().getString(R.string.original))) {
                    if (2 != resizeMode) {
                        settingsController.spark.playerView.setResizeMode(2);
                    }
                } else if (1 != resizeMode) {
                    settingsController.spark.playerView.setResizeMode(1);
                }
                settingsController.getSettings().dismissDialog();
                return Unit.INSTANCE;
            default:
                String title = (String) arg;
                Intrinsics.checkNotNullParameter(title, StringDecoder.decode("", ""));
                // In this kind spark holds a LiveSettingHolder and controller holds a
                // SettingClickHandler. Titles other than the three listed are ignored, and each
                // match passes the same title on unchanged.
                Context context = ((LiveSettingHolder) this.spark).activity;
                String string = context.getString(R.string.Source);
                SettingClickHandler handler = (SettingClickHandler) this.controller;
                if (title.equals(string)) {
                    handler.invoke(title);
                } else if (title.equals(context.getString(R.string.Subtitles_Language))) {
                    handler.invoke(title);
                } else if (title.equals(context.getString(R.string.Display_mode))) {
                    handler.invoke(title);
                }
                return Unit.INSTANCE;
        }
    }
}
