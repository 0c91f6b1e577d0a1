/*
 * On each click, fills the dialog's three main rows (if they are not there yet) and their adapter,
 * then shows the main page.
 */
package app.live.settings;

import android.view.View;

import com.p2serv.android.ds.R;

import org.bitspark.android.beans.SettingBean;

/**
 * The app's click listener of the player's settings button (owner SettingsController): fills the main list of
 * the live settings panel (source, subtitle language, display mode) once, and opens the panel on it.
 */
public final class SettingButtonListener implements View.OnClickListener {
    public final Object owner;

    public SettingButtonListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        SettingsController controller = (SettingsController) this.owner;
        LiveSettingHolder holder = controller.getSettings();
        LiveSettingDialog dialog = holder.getDialog();
        // The isEmpty check makes the fill run only on the first click for a given dialog; without
        // it, every click would add three more rows to the list.
        if (dialog.actionMenus.isEmpty()) {
            for (int name : new int[]{R.string.Source, R.string.Subtitles_Language, R.string.Display_mode}) {
                dialog.actionMenus.add(new SettingBean(controller.spark.getString(name)));
            }
            // The same three SettingBean objects are also put at index 0 of subtitleSelector, so
            // both lists share them.
            dialog.subtitleSelector.addAll(0, dialog.actionMenus);
            dialog.settingsAdapter = new ActionHandler(holder, 2, controller.settingClickHandler);
        }
        // showMainView runs before show(), so the panel always opens on the main list, even if it
        // was last closed on a sub-page.
        dialog.showMainView();
        dialog.getDialog().show();
    }
}
