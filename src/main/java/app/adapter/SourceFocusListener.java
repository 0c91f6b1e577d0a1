/*
 * When a source row gains focus, reports its position and SourcesBean to the adapter's
 * focusListener, which must be non-null; losing focus does nothing.
 */
package app.adapter;

import android.view.View;

import app.playback.SparkEventHandler;
import org.bitspark.android.beans.ChannelBean;

public final class SourceFocusListener implements View.OnFocusChangeListener {
    public final SourceAdapter adapter;
    public final SourceViewHolder holder;
    public final ChannelBean.SourcesBean source;
    public final int position;

    public SourceFocusListener(SourceAdapter adapter, SourceViewHolder holder, ChannelBean.SourcesBean source, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.source = source;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            SparkEventHandler handler = adapter.focusListener;
            View itemView = holder.itemView;
            handler.onMenuSelected(position, source);
        }
    }
}
