/*
 * Handles a click in the source list by marking the row selected, redrawing the adapter, storing
 * the item as the current source and calling selectSource with the menu's vod and episodes.
 */
package app.playback;

import android.view.View;

import app.adapter.ItemClickListener;
import app.adapter.SourceAdapter;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

import menu.MenuState;

public final class SourceSelectListener implements ItemClickListener {
	@Override
	public final void onItemClick(int position, View view) {
		Spark spark = this.spark;
		SourceAdapter adapter = spark.episodeAdapter;
		adapter.selectedIndex = position;
		adapter.notifyDataSetChanged();
		// The adapter's items must be SourcesBean objects, or this cast throws ClassCastException.
		spark.menuState.currentSource = (ChannelBean.SourcesBean) spark.episodeAdapter.items.get(position);
		MenuState menuState = spark.menuState;
		menuState.selectSource(position, menuState.vod, menuState.episodes);
	}

	public final Spark spark;

	public SourceSelectListener(Spark spark) {
		this.spark = spark;
	}
}
