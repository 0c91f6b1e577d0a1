/*
 * Serves a fixed array of fragments to the main ViewPager, one per position, and keeps the tab bar
 * so it can mark which tab's page is shown. The activity builds it with the pages in the same
 * order as its tabs and sets settingsPage so that the handler can refresh that page.
 */
package org.bitspark.android;

import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The main panel: the pages of the main pager (in HomeTab order) and the tab bar that goes with them.
 * SparkHandler reaches the settings page, which shows the update check's result (settingsPage), through it.
 */
public final class MainPanel extends FragmentPagerAdapter {
    public final Fragment[] pages;
    public final RadioGroup tabGroup;
    public SettingsFragment settingsPage;

    /** Only the page shown is resumed, so that a page refreshes (onResume) each time it is shown. */
    public MainPanel(FragmentManager manager, RadioGroup tabGroup, Fragment... pages) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabGroup = tabGroup;
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    /** Marks the checked tab as selected, so that the tab of the page shown stands out while the focus is in the page. */
    public void highlightCheckedTab() {
        // Every tab is set, not only the checked one, so the tab shown before loses its selected
        // look; with no tab checked none matches and all are cleared.
        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            View tab = tabGroup.getChildAt(i);
            tab.setSelected(tab.getId() == tabGroup.getCheckedRadioButtonId());
        }
    }
}
