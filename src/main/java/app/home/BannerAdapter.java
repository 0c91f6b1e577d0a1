/*
 * Binds each banner page by stretching the holder's image to fill it and loading, through Glide
 * scoped to the fragment's activity, the event's image when set and otherwise its image resource.
 */
package app.home;

import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;

import org.bitspark.android.beans.EventBean;

/**
 * The home banner's pages: the placeholder image, or each event's image once the events have loaded.
 */
public final class BannerAdapter extends com.youth.banner.adapter.BannerImageAdapter<EventBean> {

	public final HomeFragment fragment;

	public BannerAdapter(HomeFragment fragment, ArrayList<EventBean> datas) {
		super(datas);
		this.fragment = fragment;
	}

	@Override
	public final void onBindView(final BannerImageHolder holder, final EventBean data, final int position, final int size) {
		holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		final FragmentActivity activity = fragment.getActivity();
		// The cast to Object lets the conditional mix the two field types, so Glide's load(Object)
		// takes whichever one is present.
		Glide.with(activity).load(data.image != null ? (Object) data.image : data.imageRes).into(holder.imageView);
	}
}
