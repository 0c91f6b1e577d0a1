package app.home;

import android.view.View;
import android.widget.Toast;

import com.p2serv.android.ds.R;

import app.adapter.ItemClickListener;
import app.adapter.SourceAdapter;

import org.bitspark.android.beans.ChannelBean;

import menu.MenuState;
import toast.Toaster;

/**
 * Handles a click on one row of the source list. When playback is allowed, it records that row's
 * source and the pager's current page in the menu state, then passes the position, channel and
 * list to selectSource. Otherwise it shows the outdated-programs toast.
 */
public final class SourceItemClickListener implements ItemClickListener {

    public final VodDetailFragment fragment;
    public final SourceAdapter adapter;
	public final ChannelBean channel;
 
    public SourceItemClickListener(final VodDetailFragment fragment, final SourceAdapter adapter, final ChannelBean payload) {
    	this.fragment = fragment;
		this.adapter = adapter;
		channel = payload;
    }
    @Override
	public final void onItemClick(int position, View view) {
		final MenuState menuState = fragment.menuState;
		if (menuState.canPlay) {
			menuState.currentSource = (ChannelBean.SourcesBean) adapter.items.get(position);
			// The saved page is what PageChangeListener compares against when restoring the tab.
			menuState.selectedPage = fragment.pager.getCurrentItem();
			fragment.menuState.selectSource(position, channel, adapter.items);
		} else {
			Toaster.makeText(fragment.requireContext(), Toast.LENGTH_SHORT, fragment.getResources().getString(
					R.string.advise_delete_outdated_programs)).show();
		}
	}
}
