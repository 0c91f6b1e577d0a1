/*
 * Lets implementers write the two-argument onPageScrolled, while ViewPager keeps calling the
 * three-argument one.
 */
package app.pager;

import androidx.viewpager.widget.ViewPager;

/**
 * A page listener of the main pager (androidx ViewPager) whose scroll callback leaves out the pixel offset.
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener {

    void onPageScrolled(int position, float positionOffset);

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The pixel offset is dropped; position and fraction are passed on unchanged.
        onPageScrolled(position, positionOffset);
    }
}
