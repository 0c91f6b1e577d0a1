/*
 * Runs twice for one VoD item, with a different kind of target each time. On the worker thread,
 * call() reads the target as a JSON string and turns it into a ChannelBean. On the main thread,
 * accept() reads the target as an EventCallback, takes its HomeFragment, and opens the detail page
 * for that channel.
 */
package app.home;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.p2serv.android.ds.R;

import java.util.concurrent.Callable;

import io.reactivex.functions.Consumer;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.MenuUtils;

/**
 * The app's holder for one captured object ({@link #target}): the VoD page of a poster grid, the parse of an event's
 * answer on the worker thread and the opening of its VoD item in the home page.
 */
public final class VodItemCallback implements Callable<Object>, Consumer<Object> {
    public final Object target;

    public VodItemCallback(Object target) {
        this.target = target;
    }

    @Override
    public Object call() {
        // The cast to String means call() only works when the target is the raw JSON text; any
        // other target throws a ClassCastException.
        return JSON.parseObject((String) target, ChannelBean.class);
    }

    @Override
    public void accept(Object result) {
        HomeFragment fragment = ((EventCallback) target).fragment;
        // Once the fragment is no longer attached to an activity, its child fragment manager must
        // not be used, so the result is dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        ChannelBean channel = (ChannelBean) result;
        MenuUtils.instance.showChannel(channel, 0);
        VodDetailFragment detail = MenuUtils.instance.createDetailFragment(null, fragment.vodDetailContainer,
                HomeFragment.TAG, fragment.homeLayout);
        // The order matters: the detail container is shown and given focus before the home layout
        // is hidden, so focus never lands on a view that is hidden.
        fragment.vodDetailContainer.setVisibility(View.VISIBLE);
        fragment.vodDetailContainer.requestFocus();
        fragment.homeLayout.setVisibility(View.INVISIBLE);
        fragment.getChildFragmentManager().beginTransaction().replace(R.id.vod_detail_container, detail).commit();
    }
}
