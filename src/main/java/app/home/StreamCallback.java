/*
 * Handles the HTTP reply for a VOD stream request. On success, StreamPermissionParser parses the
 * body on the RxJava IO scheduler, and StreamPermissionConsumer receives the result on the Android
 * main thread. Each owning fragment keeps one subscription in owner.subscription. A cache hit only
 * logs, and an error does nothing.
 */
package app.home;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import java.util.Objects;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.schedulers.Schedulers;

import org.bitspark.android.beans.ChannelBean;

import strings.StringDecoder;

public final class StreamCallback extends StringCallback {
    public final VodFragment owner;
    public final String url;
    public final ChannelBean channel;
    public final int index;

    public StreamCallback(VodFragment fragment, String url, ChannelBean item, int position) {
        this.owner = fragment;
        this.url = url;
        this.channel = item;
        this.index = position;
    }

    @Override
    public void onCacheSuccess(Response<String> response) {
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));


    }

    @Override
    public void onError(Response<String> response) {

    }

    @Override
    public void onSuccess(Response<String> response) {
        String body = response.body();
        Observable source = Observable.create(new StreamPermissionParser(this, body, url));

        // The earlier parse is disposed first, so a slower earlier reply cannot deliver its result
        // after this one.
        if (owner.subscription != null && !owner.subscription.isDisposed()) {
            owner.subscription.dispose();
        }

        // 在后台线程解析，在主线程处理结果
        Scheduler ioScheduler = Schedulers.io();
        Objects.requireNonNull(ioScheduler, "scheduler is null");
        Observable subscribed = source.subscribeOn(ioScheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        if (mainScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        Observable observed = subscribed.observeOn(mainScheduler);
        // With Functions.ON_ERROR_MISSING, a parser error goes to RxJava's global error handler
        // instead of the consumer.
        LambdaObserver sub = new LambdaObserver(new StreamPermissionConsumer(this, url, channel, index),
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        observed.subscribe(sub);
        // The new subscription is stored so that the next reply can dispose it.
        owner.subscription = sub;

    }
}
