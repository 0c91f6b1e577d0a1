/*
 * Receives the download started from the update dialog. Progress drives the builder's progress
 * bar. Success closes the dialog and opens the downloaded APK in the system installer. Failure
 * logs, shows a message and closes the dialog.
 */
package app.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.p2serv.android.ds.R;
import com.tencent.mars.xlog.Log;

import java.io.File;

import app.dialog.NormalDialogBuilder;
import org.bitspark.android.Spark;

/**
 * Downloads the new version's APK into the given file, shows the progress in the update dialog and then
 * hands the file to the package installer.
 */
public final class ApkDownloadCallback extends FileCallback {

    public final UpdateFragment owner;
    public final DialogInterface dialog;
    public final NormalDialogBuilder builder;

    public ApkDownloadCallback(UpdateFragment owner, String destDir, String fileName, DialogInterface dialog, NormalDialogBuilder builder) {
        super(destDir, fileName);
        this.owner = owner;
        this.dialog = dialog;
        this.builder = builder;
    }

    @Override
    public void downloadProgress(Progress progress) {
        // The bar is null until the dialog has its views, so updates before then are dropped.
        if (builder.progressBar != null) {
            builder.progressBar.setVisibility(View.VISIBLE);
            // fraction runs from 0 to 1, so 0.5 shows 50; the cast truncates, so 0.999 shows 99.
            builder.progressBar.setProgress((int) (progress.fraction * 100));
        }
    }

    @Override
    public void onSuccess(Response<File> response) {
        File apk = response.body();
        Context context = builder.context;
        Log.i(UpdateFragment.updateTag, "downloaded " + apk);
        dialog.dismiss();
        Intent install = new Intent(Intent.ACTION_VIEW);
        // A FileProvider content URI, with the authority built from the package name, lets the
        // installer read the file through the read grant added below.
        install.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk),
                "application/vnd.android.package-archive");
        // NEW_TASK lets startActivity work when the context is not an activity.
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(install);
    }

    @Override
    public void onError(Response<File> response) {
        Log.i(UpdateFragment.updateTag, "download failed " + response.getException());
        Spark.showMessage(0, builder.context.getString(R.string.update_failed));
        dialog.dismiss();
    }
}
