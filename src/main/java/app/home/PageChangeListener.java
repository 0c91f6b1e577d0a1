/*
 * Runs a one-time tab restore on VodDetailFragment once the pager reaches the saved page. On that
 * page, an existing season fragment found by tag is refreshed. Otherwise a message is posted 500
 * ms later with the tag and the tab is selected, and then the flag is cleared.
 */
package app.home;

import androidx.viewpager2.widget.ViewPager2;

import tasks.MessageRunnable;
import strings.StringDecoder;
import app.dialog.VodSeasonFragment;

public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final VodDetailFragment fragment;

    public PageChangeListener(VodDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(final int position) {
        final VodDetailFragment fragment = this.fragment;
        if (fragment.pendingTabRestore) {
            // Returning early keeps pendingTabRestore set, so the restore waits for the saved
            // page.
            if (position != fragment.menuState.selectedPage) return;
            final String tag = StringDecoder.decode("", "") + fragment.menuState.selectedPage;
            final VodSeasonFragment instance = (VodSeasonFragment) fragment.requireActivity().getSupportFragmentManager().findFragmentByTag(tag);
            if (instance != null) {
                fragment.refreshFragment(tag);
            } else {
                // No fragment with that tag exists yet, so the tag travels in the delayed message.
                fragment.handler.postDelayed(new MessageRunnable(this, 20, tag), 500);
                fragment.tabLayout.selectTab(fragment.tabLayout.getTabAt(position), true);
            }
            fragment.pendingTabRestore = false;
        }
    }
}
