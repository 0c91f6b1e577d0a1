/*
 * Sizes the indicator's background to the measured indicator, so it must run after layout, when
 * getWidth and getHeight are no longer 0.
 */
package app.home;

import android.view.View;
import android.view.ViewGroup;

import com.youth.banner.indicator.RectangleIndicator;

/**
 * Runs once the home banner's indicator is laid out: fits the indicator's background to the indicator's size.
 */
public final class IndicatorFitRunnable implements Runnable {
    public final HomeFragment fragment;
    public final RectangleIndicator indicator;
    public final View background;

    public IndicatorFitRunnable(HomeFragment fragment, RectangleIndicator indicator, View background) {
        this.fragment = fragment;
        this.indicator = indicator;
        this.background = background;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams params = background.getLayoutParams();
        // One indicator height of margin goes on each side: a 60 by 10 indicator gets an 80 by 30
        // background.
        params.width = indicator.getWidth() + indicator.getHeight() * 2;
        params.height = indicator.getHeight() * 3;
        background.setLayoutParams(params);
        // The background is hidden when the banner has one real item or none.
        background.setVisibility(fragment.banner.getRealCount() > 1 ? View.VISIBLE : View.GONE);
    }
}
