package androidx.media3.common;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.p2serv.android.ds.R;

import java.util.concurrent.Callable;

import app.home.ChannelsFragment;
import app.home.EventCallback;
import app.home.HomeFragment;
import io.reactivex.functions.Consumer;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.MenuUtils;

/**
 * The app's holder for one captured object ({@link #b}): the VoD page of a poster grid (mode 0), the parse of an
 * event's answer on the worker thread (15) and the opening of its VoD item in the home page (16).
 */
public final class x_2 implements Callable<Object>, Consumer<Object> {
    public final int mode;
    public final Object b;

    public x_2(int mode, Object b) {
        this.mode = mode;
        this.b = b;
    }

    @Override
    public Object call() {
        return JSON.parseObject((String) b, ChannelBean.class);
    }

    @Override
    public void accept(Object result) {
        HomeFragment fragment = ((EventCallback) b).fragment;
        if (fragment.getActivity() == null) {
            return;
        }
        ChannelBean channel = (ChannelBean) result;
        MenuUtils.instance.showChannel(channel, 0);
        ChannelsFragment detail = MenuUtils.instance.createDetailFragment(null, fragment.vodDetailContainer,
                HomeFragment.TAG, fragment.homeLayout);
        fragment.vodDetailContainer.setVisibility(View.VISIBLE);
        fragment.vodDetailContainer.requestFocus();
        fragment.homeLayout.setVisibility(View.INVISIBLE);
        fragment.getChildFragmentManager().beginTransaction().replace(R.id.vod_detail_container, detail).commit();
    }
}
