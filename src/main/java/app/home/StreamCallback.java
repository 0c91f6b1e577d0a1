package app.home;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import java.util.Objects;

import app.disposables.DisposeHelper;
import app.handlers.HandlerScheduler;
import app.mainthread.MainThreadSchedulers;
import app.observers.Subscription;
import app.pools.SchedulerPool;
import app.reactive.ViewUtil;
import app.schedulers.WorkScheduler;
import app.sources.CreateSource;
import app.sources.SubscribeOnSource;

import org.bitspark.android.beans.ChannelBean;

import strings.StringDecoder;

public final class StreamCallback extends StringCallback {
    public final FeatureFlags owner;
    public final String url;
    public final ChannelBean channel;
    public final int index;

    public StreamCallback(FeatureFlags fragment, String url, ChannelBean item, int position) {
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
        CreateSource source = new CreateSource(new androidx.media3.exoplayer.hls.b_2(this, body, url, 9));

        if (owner.subscription != null && !owner.subscription.isDisposed()) {
            DisposeHelper.dispose(owner.subscription);
        }

        // 在后台线程解析，在主线程处理结果
        WorkScheduler ioScheduler = SchedulerPool.io;
        Objects.requireNonNull(ioScheduler, "scheduler is null");
        ViewUtil subscribed = new SubscribeOnSource(source, ioScheduler);
        HandlerScheduler mainScheduler = MainThreadSchedulers.main;
        if (mainScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        ViewUtil observed = subscribed.observeOn(mainScheduler);
        Subscription sub = new Subscription(new androidx.media3.exoplayer.analytics.w_2(this, url, channel, index, 3));
        observed.subscribe(sub);
        owner.subscription = sub;

    }
}
