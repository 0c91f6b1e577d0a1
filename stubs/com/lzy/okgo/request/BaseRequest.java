package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * STAND-IN for OkGo's request builder (com.lzy.okgo, served by no registry). execute() sends the call on OkHttp's
 * threads; HTTP 404 and 5xx go to onError with the server's response, other statuses to onSuccess, a network
 * failure (or a URL that cannot be called) to onError without one. Callbacks run on the main thread.
 */
public abstract class BaseRequest<T, R extends BaseRequest<T, R>> {

    protected final String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final List<String[]> params = new ArrayList<>();
    protected Object tag;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R headers(String name, String value) {
        headers.put(name, value);
        return self();
    }

    public R removeHeader(String name) {
        headers.remove(name);
        return self();
    }

    /** A param without a value is left out. */
    public R params(String key, String value) {
        if (value != null) {
            params.add(new String[]{key, value});
        }
        return self();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /** NO_CACHE, the one mode the app asks for, is what every request does: nothing is cached. */
    public R cacheMode(CacheMode cacheMode) {
        return self();
    }

    /** The OkHttp request (URL, params, method) without the headers. */
    protected abstract okhttp3.Request.Builder build();

    public void execute(final AbsCallback<T> callback) {
        okhttp3.Request.Builder builder;
        try {
            builder = build().tag(tag);
        } catch (RuntimeException e) {
            fail(callback, e, null);
            return;
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // a header without a name or value cannot go on the wire: it is left out
            if (header.getKey() != null && !header.getKey().isEmpty() && header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, e, null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                int code = raw.code();
                if (code == 404 || code >= 500) {
                    raw.close();
                    fail(callback, new IOException("HTTP " + code + " " + raw.message()), raw);
                    return;
                }
                try {
                    final T body = callback.convertResponse(raw);
                    final Response<T> response = Response.success(body, raw);
                    OkGo.runOnMain(() -> callback.onSuccess(response));
                } catch (Throwable t) {
                    fail(callback, t, raw);
                } finally {
                    raw.close();
                }
            }
        });
    }

    private static <T> void fail(final AbsCallback<T> callback, Throwable t, okhttp3.Response raw) {
        final Response<T> response = Response.error(t, raw);
        OkGo.runOnMain(() -> callback.onError(response));
    }
}
