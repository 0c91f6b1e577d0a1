/*
 * Handles the result of a file download. On success the saved File goes to a new EpgSaveThread, so
 * parsing and caching run off the callback's thread; on failure it logs and sends message 30 to
 * Spark.mainHandler.
 */
package app.auth;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import java.io.File;

import strings.StringDecoder;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.LogUtils;

public final class EpgDownloadCallback extends FileCallback {

    /**
     * Passed on to each EpgSaveThread.
     */
    public final EpgCache epgLoader;

    public EpgDownloadCallback(EpgCache loader, String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
        epgLoader = loader;
    }

    @Override
    public final void onError(Response response) {
        boolean debug = LogUtils.logEnabled;
        Log.i(StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
        );
        Spark.mainHandler.sendEmptyMessage(30);
    }

    @Override
    public final void onSuccess(Response response) {
        File file = (File) response.body();
        new EpgSaveThread(epgLoader, file).start();
    }
}
