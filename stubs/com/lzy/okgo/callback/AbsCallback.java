package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

/**
 * STAND-IN for OkGo's callback base (com.lzy.okgo, served by no registry). convertResponse runs on OkHttp's
 * thread; the other methods run on the main thread.
 */
public abstract class AbsCallback<T> {

    /** Turns the server's answer into the body handed to onSuccess. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    /**
     * Unlike OkGo's callback, there is no onStart, onFinish or uploadProgress here, so only
     * convertResponse, onSuccess or onError and download progress ever run.
     */
    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        Log.w("OkGo", "request failed", response.getException());
    }

    /** Called only for cached answers, which the no-cache mode never gives. */
    public void onCacheSuccess(Response<T> response) {
    }

    /** Download progress of a file callback. */
    public void downloadProgress(Progress progress) {
    }
}
