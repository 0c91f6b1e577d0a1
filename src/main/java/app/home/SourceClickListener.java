/*
 * When the fragment's menu state allows playback, a click plays the channel's first source. It
 * records that source and a play request in the menu state. If the source has an address, it then
 * sends message 80 to Spark's main handler with a bundle of the address, channel and source
 * details, play mode and video type. Otherwise a short toast advises deleting outdated programs.
 */
package app.home;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.p2serv.android.ds.R;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

import menu.MenuState;
import strings.StringDecoder;
import toast.Toaster;

public final class SourceClickListener implements View.OnClickListener {

    public final VodDetailFragment fragment;
	public final ChannelBean channel;
 
    public SourceClickListener(final VodDetailFragment fragment, final ChannelBean payload) {
    	this.fragment = fragment;
		channel = payload;
    }
    @Override
	public final void onClick(final View view) {
		final MenuState menuState = fragment.menuState;
		if (menuState.canPlay) {
			// The channel must have at least one source; get(0) on an empty list throws.
			menuState.currentSource = (ChannelBean.SourcesBean) channel.getSources().get(0);
			menuState.playRequested = true;
			final Message msg = new Message();
			msg.what = 80;
			final ChannelBean.SourcesBean ss = (ChannelBean.SourcesBean) channel.getSources().get(0);
			final String address = ss.getAddress();
			// With an empty or null address, the menu state is still updated but no message is
			// sent.
			if (!TextUtils.isEmpty(address)) {
				final Bundle data = new Bundle();
				data.putString(StringDecoder.decode("", ""), address);
				data.putInt(StringDecoder.decode("", ""), channel.getChid());
				data.putInt(StringDecoder.decode("", ""), channel.getLevel());
				data.putString(StringDecoder.decode("", ""), channel.getName().getInit());
				data.putString(StringDecoder.decode("", ""), String.valueOf(ss.getId()));
				data.putString(StringDecoder.decode("", ""), ss.getSubTitle());
				data.putString(StringDecoder.decode("", ""), menuState.playMode.name());
				// An address starting with either of the two prefixes is BSVOD; any other is
				// STATIC.
				final Constants.VIDEO_TYPE type = (address.startsWith(StringDecoder.decode("", ""))
						|| address.startsWith(StringDecoder.decode("", "")))
						? Constants.VIDEO_TYPE.BSVOD : Constants.VIDEO_TYPE.STATIC;
				data.putString(StringDecoder.decode("", ""), type.name());
				msg.setData(data);
				Spark.mainHandler.sendMessage(msg);
			}
		} else {
			Toaster.makeText(fragment.requireContext(), Toast.LENGTH_SHORT, fragment.getResources().getString(
					R.string.advise_delete_outdated_programs)).show();
		}
	}
}
