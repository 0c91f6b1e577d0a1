/*
 * Click callbacks for the presenters of the settings dialog, where kind picks which dialog handler
 * receives the clicked item. Every kind except 0 only forwards the item, or its name, to the
 * handler field currently stored on the dialog. SettingClickHandler replaces that field each time
 * a page opens, and these kinds do nothing while it is null.
 */
package app.live.settings;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import strings.StringDecoder;

import java.util.ArrayList;

import org.bitspark.android.beans.Menu;
import org.bitspark.android.beans.SettingBean;
import org.bitspark.android.beans.Source;
import org.bitspark.android.beans.SubtitleMenu;

public final class SettingCallbacks implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final LiveSettingDialog controller;

    public SettingCallbacks(LiveSettingDialog liveSettingDialog, int i) {
        this.kind = i;
        this.controller = liveSettingDialog;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                Menu item = (Menu) arg;
                Intrinsics.checkNotNullParameter(item, StringDecoder.decode("", ""));
                LiveSettingDialog liveSettingDialog = this.controller;
                // Kind 0 marks as selected every display-mode menu whose name equals the clicked
                // one, and resubmits the list before forwarding. The list therefore shows the new
                // mark even while bottomMenuAdapter is null.
                ArrayList arrayList = liveSettingDialog.fullScreenMenus;
                for (Menu menu : (ArrayList<Menu>) arrayList) {
                    menu.setSelected(Intrinsics.areEqual(item.getName(), menu.getName()));
                }
                liveSettingDialog.sourceSelector.setItems(arrayList, null);
                ActionHandler bottomMenuAdapter = liveSettingDialog.bottomMenuAdapter;
                if (bottomMenuAdapter != null) {
                    bottomMenuAdapter.invoke(item);
                }
                return Unit.INSTANCE;
            case 1:
                Source it = (Source) arg;
                Intrinsics.checkNotNullParameter(it, StringDecoder.decode("", ""));
                SelectionHandler selectionHandler = this.controller.topMenuSettings;
                if (selectionHandler != null) {
                    selectionHandler.invoke(it);
                }
                return Unit.INSTANCE;
            case 2:
                SettingBean settingBean = (SettingBean) arg;
                Intrinsics.checkNotNullParameter(settingBean, StringDecoder.decode("", ""));
                ActionHandler actionHandler = this.controller.settingsAdapter;
                if (actionHandler != null) {
                    // Setting items are forwarded by name, because the ActionHandler branch that
                    // handles them compares titles as strings.
                    actionHandler.invoke(settingBean.getName());
                }
                return Unit.INSTANCE;
            case 3:
                SubtitleMenu it2 = (SubtitleMenu) arg;
                Intrinsics.checkNotNullParameter(it2, StringDecoder.decode("", ""));
                SelectionHandler selectionHandler2 = this.controller.bottomMenuSettings;
                if (selectionHandler2 != null) {
                    selectionHandler2.invoke(it2);
                }
                return Unit.INSTANCE;
            default:
                Menu item2 = (Menu) arg;
                Intrinsics.checkNotNullParameter(item2, StringDecoder.decode("", ""));
                ActionHandler actionHandler2 = this.controller.topMenuAdapter;
                if (actionHandler2 != null) {
                    // Position menus are also forwarded by name. The kind 0 ActionHandler that
                    // SettingClickHandler stores here maps the Top text to 0 and any other text to
                    // 1.
                    actionHandler2.invoke(item2.getName());
                }
                return Unit.INSTANCE;
        }
    }
}
