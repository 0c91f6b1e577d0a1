/*
 * Confirming the update dialog downloads the release file named in StatReporter.updateInfo into
 * the app's external Downloads directory through ApkDownloadCallback. It then disables the
 * dialog's buttons. If there is no host activity or no external files directory, it shows a
 * message and returns before starting the download or touching the buttons.
 */
package app.home;

import android.content.DialogInterface;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.p2serv.android.ds.R;

import java.io.File;

import org.bitspark.android.Spark;

import app.auth.StatReporter;
import app.dialog.NormalDialogBuilder;
import app.playback.DeviceInfo;

import strings.StringDecoder;

public final class UpdateConfirmClickListener implements DialogInterface.OnClickListener {
    public final UpdateFragment owner;
    public final NormalDialogBuilder dialogHolder;

    public UpdateConfirmClickListener(UpdateFragment fragment, NormalDialogBuilder dialogBuilder) {
        this.owner = fragment;
        this.dialogHolder = dialogBuilder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String downloadUrl = StatReporter.updateInfo.release.url;
        String normalTitle = UpdateFragment.updateTag;

        FragmentActivity host = owner.getActivity();

        if (host == null) {
            Spark.showMessage(0, StringDecoder.decode("", ""));
            return;
        } else {
            // getExternalFilesDir returns null when shared storage is unavailable, so a null
            // result stops here.
            if (owner.getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) == null) {
                Spark.showMessage(0, StringDecoder.decode("", ""));
                return;

            } else {
                String destPath = owner.getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

                if (destPath == null) {
                    Spark.showMessage(0, StringDecoder.decode("", ""));
                    return;

                } else {
                    // The file name is the text after the last separator in the URL. If the
                    // separator is absent, lastIndexOf gives -1, and -1 + 1 keeps the whole URL.
                    String fileName = downloadUrl.substring(downloadUrl.lastIndexOf(StringDecoder.decode("", "")) + 1);
                    ApkDownloadCallback callback = new ApkDownloadCallback(owner, destPath, fileName, dialog, dialogHolder);

                    OkGo.<File>get(downloadUrl)
                            .cacheMode(CacheMode.NO_CACHE)
                            .execute(callback);

                }
            }
        }

        // 设置按钮禁用
        int disabledColor = owner.getResources().getColor(R.color.dialog_btn_text);
        // The negative button is disabled on every path that reaches this point; the cancel button
        // is disabled only when it exists.
        dialogHolder.negativeButton.setClickable(false);

        if (dialogHolder.cancelButton != null) {
            dialogHolder.cancelButton.setClickable(false);
            dialogHolder.cancelButton.setFocusable(false);
            dialogHolder.cancelButton.setFocusableInTouchMode(false);
            dialogHolder.cancelButton.setTextColor(disabledColor);
        }

        // The positive button is disabled only when the installed versionCode exceeds
        // incompatibleVersion. With versionCode 10 and incompatibleVersion 8 it is disabled; with
        // 8 and 8 it stays usable.
        if (DeviceInfo.versionCode > StatReporter.updateInfo.incompatibleVersion) {
            dialogHolder.positiveButton.setTextColor(disabledColor);
            dialogHolder.positiveButton.setFocusable(false);
            dialogHolder.positiveButton.setClickable(false);
            dialogHolder.positiveButton.setFocusableInTouchMode(false);
        }
    }
}
