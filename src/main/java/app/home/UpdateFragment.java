/*
 * A view-less fragment that owns the update dialog. show adds it at most once under updateTag when
 * the offered version is newer. onCreate builds and shows the dialog from StatReporter.updateInfo.
 * Dismissing the dialog removes the fragment, so a later show can add it again.
 */
package app.home;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.p2serv.android.ds.R;

import app.auth.StatReporter;
import app.dialog.ConfirmDialog;
import app.dialog.NormalDialogBuilder;
import app.playback.DeviceInfo;
import org.bitspark.android.beans.UpdateInfo;

/**
 * Offers the server's newer version (StatReporter.updateInfo) in the update dialog: update now
 * (UpdateConfirmClickListener downloads the APK) or later (UpdateLaterClickListener).
 */
public class UpdateFragment extends Fragment {

    /**
     * Serves as both the fragment tag and the download's log tag.
     */
    public static String updateTag = "update";
    /** the activity of the signed-in session, where the update check's answer is offered */
    public static FragmentActivity host;
    public ConfirmDialog dialog;

    /** Adds the fragment, and so the dialog, when the server offers a version newer than this one. */
    public static void show(FragmentActivity activity) {
        UpdateInfo info = StatReporter.updateInfo;
        // Only a strictly higher versionCode passes: with 41 installed, an offer of 41 stops here
        // and 42 goes on.
        if (activity == null || info == null || info.release == null || info.release.versionCode <= DeviceInfo.versionCode) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.findFragmentByTag(updateTag) == null) {
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state.
            manager.beginTransaction().add(new UpdateFragment(), updateTag).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NormalDialogBuilder builder = new NormalDialogBuilder(requireActivity());
        builder.title = getString(R.string.update_title);
        // Relies on updateInfo.release, which was already checked in show.
        builder.message = getString(R.string.update_message, StatReporter.updateInfo.release.versionCode);
        builder.positiveText = getString(R.string.update_now);
        builder.positiveListener = new UpdateConfirmClickListener(this, builder);
        builder.negativeText = getString(R.string.update_later);
        builder.negativeListener = new UpdateLaterClickListener();
        dialog = builder.create();
        dialog.setOnDismissListener(d -> {
            // Skips the removal when the fragment is no longer added.
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        });
        dialog.show();
    }
}
