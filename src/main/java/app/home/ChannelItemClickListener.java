/*
 * Handles a click on a channel item in the VOD list. It hides the owner's list view, shows and
 * focuses the owner's detail view, and places a newly created detail fragment in
 * vod_detail_container. The owning VodFragment supplies the views, adapter, page state and child
 * fragment manager, so this listener holds only three ints of its own. Mode 0 and every other mode
 * run the same steps, but in a different order and with different guards.
 */
package app.home;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.p2serv.android.ds.R;

import app.adapter.ItemClickListener;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.MenuUtils;

public final class ChannelItemClickListener implements ItemClickListener {
    public final VodFragment owner;
    /**
     * The sentinel -5 leaves owner.pageState alone on click; any other position marks the page
     * state dirty.
     */
    public final int position;
    public final int mode;

    public ChannelItemClickListener(VodFragment fragment, int position, int index) {
        this.mode = index;
        this.owner = fragment;
        this.position = position;
    }

    @Override
    public void onItemClick(int index, View v) {
        // Mode 0 swaps the views before it checks the index, so an out-of-range index still shows
        // an empty detail area. The default branch checks the adapter and the index first and
        // leaves the views as they were when either check fails.
        switch (mode) {
            case 0:
                owner.detailView.setVisibility(View.VISIBLE);
                owner.detailView.requestFocus();
                owner.listView.setVisibility(View.INVISIBLE);
                if (position != -5) {
                    owner.pageState.dirty = true;
                }

                // With 3 channels, index 3 skips the channel and fragment work entirely, but the
                // views have already been swapped above.
                if (index < owner.channelAdapter.channels.size()) {
                    ChannelBean channel = owner.channelAdapter.channels.get(index);

                    // The channel is shown together with the id of the channel at the owner's
                    // current index, not the id at the clicked index.
                    MenuUtils.instance.showChannel(channel, owner.channelIdAt(owner.currentIndex));

                    VodDetailFragment fragment = MenuUtils.instance.createDetailFragment(owner, owner.detailView, VodFragment.DETAIL_TAG, owner.listView);
                    FragmentTransaction fragmentTransaction = owner.getChildFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.vod_detail_container, fragment);
                    // The transaction is kept off the back stack, so each click replaces the
                    // previous detail fragment and Back does not restore it through the fragment
                    // back stack.
                    fragmentTransaction.disallowAddToBackStack();
                    fragmentTransaction.commit();
                }
                break;
            default:
                if (owner.channelAdapter == null) {
                    return;
                }

                // With an empty list, size - 1 is -1, so every non-negative index stops here
                // before the views change.
                if (index > owner.channelAdapter.channels.size() - 1) {
                    break;
                }

                if (position != -5) {
                    owner.pageState.dirty = true;
                }
                ChannelBean channel = owner.channelAdapter.channels.get(index);
                owner.detailView.setVisibility(View.VISIBLE);
                owner.detailView.requestFocus();
                owner.listView.setVisibility(View.INVISIBLE);
                MenuUtils.instance.showChannel(channel, owner.channelIdAt(owner.currentIndex));

                VodDetailFragment fragment = MenuUtils.instance.createDetailFragment(owner, owner.detailView, VodFragment.DETAIL_TAG, owner.listView);
                FragmentTransaction fragmentTransaction = owner.getChildFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.vod_detail_container, fragment);
                fragmentTransaction.disallowAddToBackStack();
                fragmentTransaction.commit();
                break;
        }
    }
}
