/*
 * Shows a block of text with the app version, the update check's result, the device id, the model
 * and the screen size, and opens a password dialog from its button. refresh builds the whole text
 * again each time, so the handler can call it after an update check; before the view exists it
 * does nothing.
 */
package org.bitspark.android;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.auth.StatReporter;
import app.playback.ButtonAction;
import app.playback.DeviceInfo;
import cast.DeviceIds;
import holder.PasswordDialogHolder;
import org.bitspark.android.beans.UpdateInfo;

/**
 * The settings page (tab rb_setting): the app's version, the newest version that the update check found
 * (refreshed by messages 60/61), and the device.
 */
public final class SettingsFragment extends Fragment {
    public TextView infoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        infoView = view.findViewById(R.id.settings_info);
        view.findViewById(R.id.settings_password).setOnClickListener(
                v -> new PasswordDialogHolder(requireContext(), new ButtonAction(1)).create().show());
        refresh();
        return view;
    }

    public void refresh() {
        // infoView stays null until onCreateView has run, and the handler may call refresh before
        // that.
        if (infoView == null) {
            return;
        }
        StringBuilder text = new StringBuilder()
                .append(getString(R.string.settings_version, DeviceInfo.versionName, DeviceInfo.versionCode)).append('\n');
        UpdateInfo update = StatReporter.updateInfo;
        // If the check has not run yet, or it found no release, the no-update text is shown
        // instead.
        if (update != null && update.release != null) {
            text.append(getString(R.string.settings_latest, update.release.versionCode));
        } else {
            text.append(getString(R.string.settings_no_update_info));
        }
        // requireContext throws when the fragment is not attached, so refresh depends on the
        // fragment being attached whenever infoView is set.
        text.append('\n').append(getString(R.string.settings_device_id, DeviceIds.getDeviceId(requireContext())))
                .append('\n').append(getString(R.string.settings_device, Build.MODEL, Build.VERSION.RELEASE))
                .append('\n').append(getString(R.string.settings_screen, DeviceInfo.screenWidth, DeviceInfo.screenHeight));
        infoView.setText(text);
    }
}
