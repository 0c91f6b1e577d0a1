package com.lzy.okgo.callback;

/** STAND-IN for OkGo's StringCallback (com.lzy.okgo, served by no registry): the body as text. */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}
