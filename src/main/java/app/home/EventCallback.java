/*
 * Handles the home screen's HTTP responses, with kind choosing the branch. For kind 0, a
 * successful body is parsed as a JSON array of events. Each event's image is then preloaded with
 * an ImageLoadCallback, and all of them share one counter and one result list so the banner is set
 * up once every load has finished. For any other kind, the body goes to a VodItemCallback that
 * runs on the io scheduler and is observed on the main thread, replacing the fragment's previous
 * subscription. For cached responses, kind 1 only logs, and other kinds keep StringCallback's
 * default.
 */
package app.home;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.schedulers.Schedulers;
import org.bitspark.android.beans.EventBean;
import org.bitspark.android.utils.LogUtils;
import strings.StringDecoder;

public final class EventCallback extends StringCallback {

    // Selects which request this callback handles
    public final int kind;
    public final HomeFragment fragment;

    public EventCallback(HomeFragment fragment, int i) {
        kind = i;
        this.fragment = fragment;
    }

    @Override
    public void onCacheSuccess(Response response) {
        switch (kind) {
            // Kind 1 logs instead of calling super, so the cached body gets no further handling
            // here.
            case 1: {
                String tag = StringDecoder.decode("", "");
                String message = StringDecoder.decode("", "");
                boolean enabled = LogUtils.logEnabled;
                Log.i(tag, message);
                break;
            }
            default:
                super.onCacheSuccess(response);
                break;
        }
    }

    @Override
    public final void onError(Response response) {
        int kind = this.kind;
    }

    @Override
    public final void onSuccess(Response response) {
        switch (kind) {
            case 0: {
                String tag = StringDecoder.decode("", "");
                String message = StringDecoder.decode("", "") + (String) response.body();
                boolean enabled = LogUtils.logEnabled;
                Log.i(tag, message);
                List<EventBean> list;
                // A parse failure is logged and leaves list null, so the check below skips
                // preloading and the banner is not set up for this response.
                try {
                    list = JSON.parseArray((String) response.body(), EventBean.class);
                } catch (Exception e) {
                    Log.i(StringDecoder.decode("", ""), e.toString());
                    list = null;
                }
                // An empty array is skipped as well; with no loads started, no callback would ever
                // reach total and call setupBanner.
                if (list != null && !list.isEmpty()) {
                    Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + list);
                    final HomeFragment fragment = this.fragment;
                    if (!list.isEmpty()) {
                        // completed, total and images are shared by every callback in this batch.
                        // Example: 3 events where one image fails gives completed 1, 2, 3, and the
                        // third callback sets up the banner with 2 events in images.
                        AtomicInteger completed = new AtomicInteger(0);
                        int total = list.size();
                        ArrayList<EventBean> images = new ArrayList<>(total);
                        StringDecoder.decode("", "");
                        for (EventBean bean : list) {
                            FragmentActivity activity = fragment.getActivity();
                            RequestBuilder request = ((RequestBuilder) Glide.with(activity)
                                    .load(bean.image).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                                    .listener(new ImageLoadCallback(fragment, completed, total, images, bean));
                            // preload fetches into Glide's cache without a view, and the listener
                            // is called once per event, on success or failure.
                            request.preload();
                        }
                    }
                }
                break;
            }
            default: {
                final String body = (String) response.body();
                // The body is wrapped as a Callable, so fromCallable runs it only when the
                // observer subscribes.
                final VodItemCallback arg = new VodItemCallback(body);
                final Observable source = Observable.fromCallable(arg);
                final HomeFragment fragment = this.fragment;
                Disposable current = fragment.subscription;
                // A still-live earlier subscription is disposed so its result cannot reach the
                // fragment after this newer one.
                if (current != null && !current.isDisposed()) {
                    fragment.subscription.dispose();
                }
                Scheduler io = Schedulers.io();
                Objects.requireNonNull(io, "scheduler is null");
                // The callable runs on an io thread rather than the thread that delivered the
                // response.
                Observable subscribed = source.subscribeOn(io);
                Scheduler main = AndroidSchedulers.mainThread();
                if (main == null) {
                    throw new NullPointerException("scheduler == null");
                }
                Observable observed = subscribed.observeOn(main);
                // Values are delivered on the main thread to a second VodItemCallback built around
                // this callback.
                LambdaObserver observer = new LambdaObserver(new VodItemCallback(this),
                        Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                observed.subscribe(observer);
                // The observer is kept so the next response can dispose it.
                fragment.subscription = observer;
                break;
            }
        }
    }

    private void logResponse(Response response) {
    }

    private void logCacheResponse(Response response) {
    }
}
