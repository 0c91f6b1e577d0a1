package androidx.mediarouter.app;

import android.view.View;

import app.live.settings.ActionHandler;
import app.live.settings.LiveSettingDialog;
import app.live.settings.LiveSettingHolder;
import app.live.settings.SettingsController;

import com.p2serv.android.ds.R;

import org.bitspark.android.beans.SettingBean;

/**
 * The app's click listener of the player's settings button (mode 1, owner SettingsController): fills the main list of
 * the live settings panel (source, subtitle language, display mode) once, and opens the panel on it.
 */
public final class b_2 implements View.OnClickListener {
    public final int mode;
    public final Object owner;

    public b_2(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        SettingsController controller = (SettingsController) this.owner;
        LiveSettingHolder holder = controller.getSettings();
        LiveSettingDialog dialog = holder.getDialog();
        if (dialog.actionMenus.isEmpty()) {
            for (int name : new int[]{R.string.Source, R.string.Subtitles_Language, R.string.Display_mode}) {
                dialog.actionMenus.add(new SettingBean(controller.spark.getString(name)));
            }
            dialog.subtitleSelector.addAll(0, dialog.actionMenus);
            dialog.settingsAdapter = new ActionHandler(holder, 2, controller.settingClickHandler);
        }
        dialog.showMainView();
        dialog.getDialog().show();
    }
}
