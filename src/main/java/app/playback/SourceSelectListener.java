package app.playback;

import android.view.View;

import app.adapter.ItemClickListener;
import app.adapter.SourceAdapter;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

import menu.MenuState;

public final class SourceSelectListener implements ItemClickListener {
	@Override
	public final void onSourceSelected(int position, View view) {
		Spark spark = this.spark;
		SourceAdapter adapter = spark.sourceAdapter;
		adapter.selectedPosition = position;
		adapter.notifyDataSetChanged();
		spark.menuState.selectedSource = (ChannelBean.SourcesBean) spark.sourceAdapter.items.get(position);
		MenuState menuState = spark.menuState;
		menuState.selectSource(position, menuState.channel, menuState.category);
	}

	public final Spark spark;

	public SourceSelectListener(Spark spark) {
		this.spark = spark;
	}
}
