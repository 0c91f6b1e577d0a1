/*
 * Holds the views of a channel poster cell: root, image with gradient border, name and collected
 * icon. The constructor sets none of them, so whoever builds the holder assigns them.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.bitspark.android.view.GradientBorderView;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public View cellRoot;
    public ImageView image;
    public TextView channelName;
    public GradientBorderView imageBorder;
    public ImageView collectedIcon;

    public ChannelViewHolder(View itemView) {
        super(itemView);
    }
}
