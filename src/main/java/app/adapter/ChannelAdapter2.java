/*
 * Adapter for a RecyclerView grid of ChannelBean posters. The main constructor builds rounded
 * loading and error drawables from the activity, then starts a VodItemsLoadTask with the API URL
 * and this adapter. Binding reads the shared static set ChannelGroupCache.channelIds to mark
 * favourites, and binds nothing while that set is null. The selected row is the inherited position
 * field, but it is highlighted only while targetPosition is non-negative. Clicks, long clicks and
 * focus changes go to listener objects created on each bind, and getFilter's SearchFilter replaces
 * the contents of channels in place.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.p2serv.android.ds.R;

import java.util.ArrayList;

import app.auth.ChannelGroupCache;
import app.home.VodItemCallback;
import app.playback.PlayMode;
import app.playback.TextJoiner;
import androidx.core.content.ContextCompat;
import strings.StringDecoder;
import app.ui.ScreenUtils;
import ui.ViewInflater;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.view.GradientBorderView;

/**
 * The VoD poster grid of one group: loads the group's items from the server and shows poster, name and favourite mark.
 */
public final class ChannelAdapter2 extends NavigableAdapter implements Filterable {
    static final String TAG = StringDecoder.decode("", "");
    /**
     * Built once in initPlaceholders and reused as the placeholder and error image of every Glide
     * request in onBindViewHolder.
     */
    public RoundedBitmapDrawable loadingDrawable;
    public RoundedBitmapDrawable errorDrawable;
    /**
     * Backing list: getItemCount returns its size, and SearchFilter clears and refills this same
     * list object rather than replacing it.
     */
    public ArrayList<ChannelBean> channels = new ArrayList<>();
    public ItemClickListener listener = null;
    /**
     * Gradient colours for the selected border, resolved on the first selected bind and cached
     * here afterwards.
     */
    public int[] borderColors = null;
    public VodItemCallback host = null;
    public FragmentActivity activity;
    public int groupId;
    public AsyncTask loadTask;

    /**
     * The activity must be stored before initPlaceholders runs, because that method reads its
     * resources.
     */
    public ChannelAdapter2(String apiUrl, FragmentActivity activity, int groupId) {
        super(activity, PlayMode.CHANNEL);
        this.activity = activity;
        channels.clear();
        this.groupId = groupId;

        initPlaceholders();

        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        // Loading starts as soon as the adapter is constructed; the task receives the adapter and
        // the URL.
        loadTask = new VodItemsLoadTask(this).execute(apiUrl);
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
    }

    /**
     * Starts no load, and leaves activity, groupId and the placeholder drawables at their default
     * values.
     */
    public ChannelAdapter2(Context context, PlayMode playMode) {
        super(context, playMode);
    }

    /**
     * Decodes both mipmaps and wraps each in a RoundedBitmapDrawable with the same 9 dp corner
     * radius and anti-aliased paint; invalidateSelf makes the paint change take effect.
     */
    public final void initPlaceholders() {
        Context ctx = activity;

        Bitmap loadingBmp = BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.loading);
        loadingDrawable = RoundedBitmapDrawableFactory.create(ctx.getResources(), loadingBmp);
        float radius = ScreenUtils.dpToPx(ctx, 9);
        RoundedBitmapDrawable lg = loadingDrawable;
        lg.setCornerRadius(radius);
        Paint lpaint = lg.getPaint();
        lpaint.setAntiAlias(true);
        lg.invalidateSelf();

        Bitmap errorBmp = BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.load_error);
        errorDrawable = RoundedBitmapDrawableFactory.create(ctx.getResources(), errorBmp);
        RoundedBitmapDrawable eg = errorDrawable;
        eg.setCornerRadius(radius);
        Paint epaint = eg.getPaint();
        epaint.setAntiAlias(true);
        eg.invalidateSelf();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ViewInflater.inflate(parent, R.layout.vod_channel_item, parent, false);
        ChannelViewHolder holder = new ChannelViewHolder(v);
        holder.cellRoot = (View) v.findViewById(R.id.cell_root);
        holder.image = (ImageView) v.findViewById(R.id.image);
        holder.channelName = (TextView) v.findViewById(R.id.channel_name);
        holder.imageBorder = (GradientBorderView) v.findViewById(R.id.image_border);
        holder.collectedIcon = (ImageView) v.findViewById(R.id.collectedIcon);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int position) {
        ChannelViewHolder holder = (ChannelViewHolder) genericHolder;
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");

        int index = position;
        // Both conditions must hold: with this.position 3 and targetPosition -1, row 3 is drawn
        // unselected.
        boolean selected = (position == this.position) && (targetPosition >= 0);

        // With an empty list the holder is left untouched and keeps whatever it showed before.
        if (channels.size() == 0) {
            return;
        }
        // Clamps an out-of-range position to the last item: with 5 items, position 7 binds item 4.
        if (index >= channels.size()) {
            index = channels.size() - 1;
        }

        // Without the favourites set nothing is bound, because both the name and the favourite
        // icon depend on it.
        if (ChannelGroupCache.channelIds == null) {
            return;
        }

        ChannelBean item = (ChannelBean) channels.get(index);
        String channelName = item.getName().getInit();
        // Prefers the big logo and falls back to the small one when the big URL is null or empty.
        String imageUrl = item.getLogo().getImage().getBig();
        if (imageUrl == null || imageUrl.isEmpty()) {
            imageUrl = item.getLogo().getImage().getSmall();
        }

        String displayName;
        // Favourite membership is tested with the chid as a decimal string, e.g. chid 42 is looked
        // up as "42".
        if (ChannelGroupCache.channelIds.contains("" + ((ChannelBean) channels.get(index)).getChid())) {
            displayName = TextJoiner.concat("", "", new StringBuilder(), channelName);
        } else {
            displayName = channelName;
        }

        holder.channelName.setText(displayName);

        if (selected) {
            GradientBorderView border = holder.imageBorder;
            int[] colors = borderColors;
            if (colors == null) {
                ArrayList<Integer> colorList = new ArrayList<>();
                String[] colorNames = {
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                };
                for (int i = 0; i < colorNames.length; i++) {
                    String colorStringStr = colorNames[i];
                    Context ctx = activity;
                    Resources res = ctx.getResources();
                    // Colour resources are looked up by name at runtime; getIdentifier returns 0
                    // for a missing name, and those names are skipped, so the list can hold
                    // anywhere from 0 to 4 colours.
                    int colorRes = res.getIdentifier(colorStringStr, StringDecoder.decode("", ""), ctx.getPackageName());
                    if (colorRes != 0) {
                        colorList.add(ContextCompat.getColor(ctx, colorRes));
                    }
                }
                // A gradient needs at least two colors
                if (colorList.size() == 1) {
                    // One colour becomes two identical stops, so [c] turns into [c, c].
                    colorList.add(colorList.get(0));
                }
                int[] colorArray = new int[colorList.size()];
                for (int i = 0; i < colorList.size(); i++) {
                    colorArray[i] = colorList.get(i);
                }
                // Cached even when it is empty, so the resource lookups happen at most once per
                // adapter.
                borderColors = colorArray;
                colors = colorArray;
            }
            border.setColor(colors);

            if (position != lastPosition) {
                lastPosition = position;
            }
            holder.channelName.getPaint().setFakeBoldText(true);
        } else {
            // Both branches set the border and the bold flag, so a recycled holder never keeps the
            // look of its previous row.
            holder.imageBorder.setColor(0);
            holder.channelName.getPaint().setFakeBoldText(false);
        }

        holder.itemView.setSelected(selected);
        holder.cellRoot.setOnFocusChangeListener(new ItemFocusListener());

        int chid = item.getChid();
        // GONE is set explicitly so that a recycled holder does not keep another row's favourite
        // icon.
        if (ChannelGroupCache.channelIds.contains("" + chid)) {
            holder.collectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.collectedIcon.setVisibility(View.GONE);
        }

        int radius = ScreenUtils.dpToPx(activity, 9);

        // Glide request using the shared placeholder and error drawables, caching the transformed
        // resource on disk and allowing the memory cache.
        BaseRequestOptions request = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(activity)
                .load(imageUrl)
                .placeholder(loadingDrawable))
                .error(errorDrawable))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .skipMemoryCache(false);
        RequestBuilder builder = (RequestBuilder) request.circleCrop();
        BaseRequestOptions baseOptions = new RequestOptions();
        DecodeFormat decodeFormat = DecodeFormat.PREFER_RGB_565;
        RequestOptions decodeOptions = (RequestOptions) baseOptions.format(decodeFormat);
        RoundedCorners corners = new RoundedCorners(radius);
        builder.apply(RequestOptions.bitmapTransform(corners)).into(holder.image);

        // Both listeners capture this bind's item, chid and position, so they act on the row as it
        // was when it was bound.
        holder.itemView.setOnLongClickListener(new FavoriteLongClickListener(this, item, chid, position));
        holder.itemView.setOnClickListener(new ChannelClickListener(this, position, holder, item));
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
        super.onViewRecycled(channelViewHolder);
        ImageView imageView = (ImageView) channelViewHolder.image;
        Context context = imageView.getContext();
        Glide.with(context).clear(imageView);
    }

    @Override
    public final int getItemCount() {
        return channels.size();
    }

    @Override
    public final Filter getFilter() {
        // Each call returns a new mode-0 filter bound to this adapter.
        return new SearchFilter(this);
    }
}
