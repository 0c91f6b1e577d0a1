package androidx.appcompat.app;

import android.view.View;
import android.view.ViewGroup;

import com.youth.banner.indicator.RectangleIndicator;

import app.home.HomeFragment;

/**
 * Runs once the home banner's indicator is laid out: fits the indicator's background to the indicator's size.
 */
public final class c_2 implements Runnable {
    public final HomeFragment fragment;
    public final RectangleIndicator indicator;
    public final View background;

    public c_2(HomeFragment fragment, RectangleIndicator indicator, View background) {
        this.fragment = fragment;
        this.indicator = indicator;
        this.background = background;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams params = background.getLayoutParams();
        params.width = indicator.getWidth() + indicator.getHeight() * 2;
        params.height = indicator.getHeight() * 3;
        background.setLayoutParams(params);
        background.setVisibility(fragment.banner.getRealCount() > 1 ? View.VISIBLE : View.GONE);
    }
}
