package com.lzy.okgo.request;

import okhttp3.FormBody;

/** STAND-IN for OkGo's POST request (com.lzy.okgo, served by no registry): params go as a url-encoded form. */
public final class PostRequest<T> extends BaseRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder build() {
        FormBody.Builder form = new FormBody.Builder();
        for (String[] param : params) {
            form.add(param[0], param[1]);
        }
        return new okhttp3.Request.Builder().url(url).post(form.build());
    }
}
