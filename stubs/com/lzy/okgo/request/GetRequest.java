package com.lzy.okgo.request;

import okhttp3.HttpUrl;

/** STAND-IN for OkGo's GET request (com.lzy.okgo, served by no registry): params go into the query. */
public final class GetRequest<T> extends BaseRequest<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder build() {
        HttpUrl parsed = HttpUrl.get(url);
        HttpUrl.Builder query = parsed.newBuilder();
        for (String[] param : params) {
            query.addQueryParameter(param[0], param[1]);
        }
        return new okhttp3.Request.Builder().url(query.build()).get();
    }
}
