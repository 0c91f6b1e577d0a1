package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * STAND-IN for OkGo's FileCallback (com.lzy.okgo, served by no registry): writes the body to destFileDir/destFileName,
 * reports the progress on the main thread and hands the file to onSuccess.
 */
public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File dir = new File(destFileDir);
        // A null folder or file name is used as given and fails here, where OkGo falls back to a
        // download folder and a name taken from the response or URL.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        long total = body.contentLength();
        long written = 0;
        long reported = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                written += n;
                // Progress is reported after each twentieth of the length (every 50 bytes of
                // 1000); with no length (-1), only the final 1 is reported, and Progress holds
                // only the fraction, not OkGo's sizes and speed.
                if (total > 0 && written - reported >= total / 20) {
                    report((float) written / total);
                    reported = written;
                }
            }
        }
        report(1f);
        return file;
    }

    private void report(float fraction) {
        final Progress progress = new Progress();
        progress.fraction = fraction;
        OkGo.runOnMain(() -> downloadProgress(progress));
    }
}
