/*
 * Choosing the later option stores the offered release's versionCode under a fixed key with
 * LogUtils.putInt and dismisses the dialog. StatReporter.updateInfo and its release must already
 * be set.
 */
package app.home;

import android.content.DialogInterface;

import org.bitspark.android.utils.LogUtils;

import app.auth.StatReporter;

import strings.StringDecoder;

public final class UpdateLaterClickListener implements DialogInterface.OnClickListener {

    public UpdateLaterClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String versionKey = StringDecoder.decode("", "");
        int confirmedVersion = StatReporter.updateInfo.release.versionCode;

        LogUtils.putInt(confirmedVersion, versionKey);
        dialog.dismiss();
    }
}
