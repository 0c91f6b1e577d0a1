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
import androidx.recyclerview.widget.p1_2;

import com.p2serv.android.ds.R;

import java.util.ArrayList;

import app.auth.ChannelGroupCache;
import app.playback.PlayMode;
import app.playback.StringUtils;
import app.res.ResUtils;
import strings.StringDecoder;
import app.ui.ScreenUtils;
import ui.ViewInflater;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.view.GradientBorderView;

public final class ChannelAdapter2 extends NavigableAdapter implements Filterable {
    static final String TAG = StringDecoder.decode("", "");
    public g0.g_2 loadingDrawable;
    public g0.g_2 errorDrawable;
    public ArrayList channels = new ArrayList();
    public ItemClickListener listener = null;
    public int[] borderColors = null;
    public androidx.media3.common.x_2 host = null;
    public FragmentActivity activity;
    public int groupId;
    public AsyncTask loadTask;

    public ChannelAdapter2(String apiUrl, FragmentActivity activity, int groupId) {
        super(activity, PlayMode.CHANNEL);
        this.activity = activity;
        channels.clear();
        this.groupId = groupId;

        initPlaceholders();

        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        loadTask = new androidx.core.app.h_2(this).execute(apiUrl);
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
    }

    public ChannelAdapter2(Context context, PlayMode playMode) {
        super(context, playMode);
    }

    public final void initPlaceholders() {
        Context ctx = activity;

        Bitmap loadingBmp = BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.loading);
        loadingDrawable = new g0.g_2(ctx.getResources(), loadingBmp);
        float radius = ScreenUtils.dpToPx(ctx, 9);
        g0.g_2 lg = loadingDrawable;
        lg.a(radius);
        Paint lpaint = lg.d;
        lpaint.setAntiAlias(true);
        lg.invalidateSelf();

        Bitmap errorBmp = BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.load_error);
        errorDrawable = new g0.g_2(ctx.getResources(), errorBmp);
        g0.g_2 eg = errorDrawable;
        eg.a(radius);
        Paint epaint = eg.d;
        epaint.setAntiAlias(true);
        eg.invalidateSelf();
    }

    @Override
    public final p1_2 onCreateViewHolder(ViewGroup parent, int viewType) {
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
    public final void onBindViewHolder(p1_2 genericHolder, int position) {
        ChannelViewHolder holder = (ChannelViewHolder) genericHolder;
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");

        int index = position;
        boolean selected = (position == this.selectedPosition) && (targetPosition >= 0);

        if (channels.size() == 0) {
            return;
        }
        if (index >= channels.size()) {
            index = channels.size() - 1;
        }

        if (ChannelGroupCache.channelIds == null) {
            return;
        }

        ChannelBean item = (ChannelBean) channels.get(index);
        String channelName = item.getName().getInit();
        String imageUrl = item.getLogo().getImage().getBig();
        if (imageUrl == null || imageUrl.isEmpty()) {
            imageUrl = item.getLogo().getImage().getSmall();
        }

        String displayName;
        if (ChannelGroupCache.channelIds.contains("" + ((ChannelBean) channels.get(index)).getChid())) {
            displayName = StringUtils.concat("", "", new StringBuilder(), channelName);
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
                    int colorRes = res.getIdentifier(colorStringStr, StringDecoder.decode("", ""), ctx.getPackageName());
                    if (colorRes != 0) {
                        colorList.add(ResUtils.getColor(ctx, colorRes));
                    }
                }
                // A gradient needs at least two colors
                if (colorList.size() == 1) {
                    colorList.add(colorList.get(0));
                }
                int[] colorArray = new int[colorList.size()];
                for (int i = 0; i < colorList.size(); i++) {
                    colorArray[i] = colorList.get(i);
                }
                borderColors = colorArray;
                colors = colorArray;
            }
            border.setColor(colors);

            if (selectedPosition != lastPosition) {
                lastPosition = selectedPosition;
            }
            holder.channelName.getPaint().setFakeBoldText(true);
        } else {
            holder.imageBorder.setColor(0);
            holder.channelName.getPaint().setFakeBoldText(false);
        }

        holder.itemView.setSelected(selected);
        holder.cellRoot.setOnFocusChangeListener(new ItemFocusListener());

        int chid = item.getChid();
        if (ChannelGroupCache.channelIds.contains("" + chid)) {
            holder.collectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.collectedIcon.setVisibility(View.GONE);
        }

        int radius = ScreenUtils.dpToPx(activity, 9);

        n3.a_2 request = (com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) com.bumptech.glide.b_2.e(activity)
                .o(imageUrl)
                .k(loadingDrawable))
                .f(errorDrawable))
                .d(x2.k_2.d))
                .q(false);
        com.bumptech.glide.l_2 builder = (com.bumptech.glide.l_2) request.s(e3.n_2.d, new e3.h_2());
        n3.a_2 baseOptions = new n3.e_2();
        v2.a_2 decodeFormat = v2.a_2.PREFER_RGB_565;
        n3.e_2 decodeOptions = (n3.e_2) baseOptions.o(e3.p_2.f_2, decodeFormat).o(i3.j_2.a, decodeFormat);
        e3.x_2 corners = new e3.x_2(radius);
        builder.a((n3.e_2) new n3.e_2().u(corners, true)).A(holder.image);

        holder.itemView.setOnLongClickListener(new FavoriteLongClickListener(this, item, chid, position));
        holder.itemView.setOnClickListener(new ChannelClickListener(this, position, holder, item));
    }

    @Override
    public final void onViewRecycled(p1_2 holder) {
        ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
        super.onViewRecycled(channelViewHolder);
        ImageView imageView = (ImageView) channelViewHolder.image;
        Context context = imageView.getContext();
        com.bumptech.glide.b_2.e(context).k(imageView);
    }

    @Override
    public final int getItemCount() {
        return channels.size();
    }

    @Override
    public final Filter getFilter() {
        return new SearchFilter(this);
    }
}
