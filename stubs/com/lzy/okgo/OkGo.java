package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * STAND-IN for the OkGo HTTP library (com.lzy.okgo, served by no registry), written from the app's calls:
 * request builders on one OkHttp 3 client, cancel by tag, callbacks handed to the Android main thread.
 */
public final class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    /**
     * This client uses OkHttp's 10 s default timeouts, where OkGo's own default client uses 60 s.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Cancels the waiting and running calls made with this tag; their callbacks get onError. */
    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /** Runs a callback on the main thread. */
    public static void runOnMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
