/*
 * Shows groups from a SparseArray as rows in ascending key order. Each row has a trimmed name, an
 * optional lock or favorite icon, and an underline that marks the selected row. The constructor
 * copies the entries into its own SparseArray and builds sortedKeys, so row i shows
 * groups.get(sortedKeys.get(i)). Binding the selected row animates its name when targetPosition is
 * non-negative. If the selection moved since the last post, the bind also sends message 3 to
 * PageHandler with the group key and url; selectedPosition remembers that position, so rebinding
 * the same row sends nothing.
 */
package app.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.p2serv.android.ds.R;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.LogUtils;
import org.bitspark.android.utils.ScaleAnimatorListener;

import strings.StringDecoder;
import ui.ViewInflater;
import app.home.PageHandler;

public final class VodGroupAdapter extends SelectableAdapter {
    public final FragmentActivity activity;
    public final PageHandler handler;
    /**
     * Holds the position whose group was last posted in message 3, starting at 0.
     */
    public int selectedPosition;
    /**
     * The adapter's own key-to-group mapping; the Group objects themselves are shared with the
     * caller's array.
     */
    public final SparseArray<Group> groups = new SparseArray<>();
    /**
     * Keys in ascending order; index i holds the key of row i.
     */
    public final ArrayList<Integer> sortedKeys = new ArrayList<>();
    public static final String TAG2 = StringDecoder.decode("", "");

    public VodGroupAdapter(SparseArray<Group> sparseArray, FragmentActivity activity, PageHandler handler) {
        super(2);
        this.selectedPosition = 0;
        this.activity = activity;
        this.handler = handler;
        // Because the entries are copied, later puts or removals on the caller's array do not
        // change this adapter's rows.
        for (int i = 0; i < sparseArray.size(); i++) {
            this.groups.put(sparseArray.keyAt(i), sparseArray.valueAt(i));
        }
        HashSet hashSet = new HashSet();
        // The set holds each key once, and sorting gives row order by key value. For example, keys
        // 12, 4 and 8 become [4, 8, 12].
        for (int j = 0; j < sparseArray.size(); j++) {
            hashSet.add(Integer.valueOf(sparseArray.keyAt(j)));
        }
        this.sortedKeys.addAll(hashSet);
        Collections.sort(this.sortedKeys);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // groups and sortedKeys hold the same keys, so this equals the size of sortedKeys.
        return this.groups.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VodGroupViewHolder vodGroupViewHolder = (VodGroupViewHolder) viewHolder;
        boolean selected = i == this.position;
        if (selected) {
            int target = this.targetPosition;
        }
        vodGroupViewHolder.itemView.setSelected(selected);
        Integer key = this.sortedKeys.get(i);
        // Logs the group count, the key and the name for each bound row.
        String message = StringDecoder.decode("", "") + this.groups.size() + StringDecoder.decode("", "") + key.intValue() + StringDecoder.decode("", "") + this.groups.get(key.intValue()).name;
        boolean logEnabled = LogUtils.logEnabled;
        Log.i(TAG2, message);
        // Every match of the pattern returned by StringDecoder.decode is removed from the
        // displayed name; the Group keeps its full name.
        String name = this.groups.get(key.intValue()).name.replaceAll(StringDecoder.decode("", ""), "");
        String url = this.groups.get(key.intValue()).url;
        // Made visible first, so a holder recycled from a row without an icon shows one again.
        vodGroupViewHolder.icon.setVisibility(0);
        // Restricted access is checked before type, so a restricted type -5 group shows a lock.
        // Any other unrestricted type hides the icon.
        if (this.groups.get(key.intValue()).restrictedAccess) {
            if (Spark.primaryLockIcon) {
                vodGroupViewHolder.icon.setImageResource(R.mipmap.group_type_lock_0);
            } else {
                vodGroupViewHolder.icon.setImageResource(R.mipmap.group_type_lock_1);
            }
        } else if (this.groups.get(key.intValue()).type == -5) {
            vodGroupViewHolder.icon.setImageResource(R.mipmap.group_type_favorite);
        } else {
            vodGroupViewHolder.icon.setVisibility(8);
        }
        vodGroupViewHolder.nameView.setText(name);
        vodGroupViewHolder.nameView.setTag(key);
        if (selected) {
            if (this.targetPosition >= 0) {
                vodGroupViewHolder.underline.setImageResource(R.mipmap.underline);
                // Tags the view with scale_animator_id before a fresh run. The view's running
                // animate() is cancelled so it does not fight the new animators.
                vodGroupViewHolder.nameView.setTag(R.id.scale_animator_id, Boolean.TRUE);
                vodGroupViewHolder.nameView.animate().cancel();
                vodGroupViewHolder.nameView.setVisibility(0);
                // Grow the name to 1.25 and then settle it at 1.1
                ObjectAnimator animator = ObjectAnimator.ofFloat(vodGroupViewHolder.nameView, StringDecoder.decode("", ""), 1.0f, 1.25f).setDuration(220L);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(vodGroupViewHolder.nameView, StringDecoder.decode("", ""), 1.0f, 1.25f).setDuration(220L);
                AnimatorSet growSet = new AnimatorSet();
                // Within each set, the two animators run together on the name view with the same
                // values and duration.
                growSet.playTogether(animator, animator2);
                ObjectAnimator animator3 = ObjectAnimator.ofFloat(vodGroupViewHolder.nameView, StringDecoder.decode("", ""), 1.25f, 1.1f).setDuration(100L);
                ObjectAnimator animator4 = ObjectAnimator.ofFloat(vodGroupViewHolder.nameView, StringDecoder.decode("", ""), 1.25f, 1.1f).setDuration(100L);
                AnimatorSet settleSet = new AnimatorSet();
                settleSet.playTogether(animator3, animator4);
                AnimatorSet sequence = new AnimatorSet();
                // The sequence runs 220 ms of growth followed by 100 ms of settling, 320 ms in
                // all.
                sequence.playSequentially(growSet, settleSet);
                sequence.start();
                // ScaleAnimatorListener watches only the growing half of the sequence.
                growSet.addListener(new ScaleAnimatorListener(vodGroupViewHolder.nameView));
            } else {
                vodGroupViewHolder.underline.setImageResource(R.mipmap.underline_gray);
                // Without focus, the selected row sits at scale 1.0 with a gray underline.
                vodGroupViewHolder.nameView.setScaleY(1.0f);
                vodGroupViewHolder.nameView.setScaleX(1.0f);
            }
            // -1 is opaque white as an ARGB int.
            vodGroupViewHolder.nameView.setTextColor(-1);
            // Example: selectedPosition is 0 and position is 2. Binding row 2 posts its key and
            // url and sets selectedPosition to 2, so later rebinds of row 2 post nothing.
            if (this.selectedPosition != this.position) {
                // Any queued message 3 is dropped, so quick moves send only the newest group.
                this.handler.removeMessages(3);
                // arg1 carries the group key, arg2 is 0, and obj holds the group's url.
                Message obtained = Message.obtain(this.handler, 3, key.intValue(), 0);
                obtained.obj = url;
                this.handler.sendMessage(obtained);
                this.selectedPosition = this.position;
            }
        } else {
            // Unselected rows get translucent white text, and their underline image is cleared by
            // resource 0.
            vodGroupViewHolder.nameView.setTextColor(-1879048193);
            vodGroupViewHolder.underline.setImageResource(0);
        }
        // The click listener receives the group key and this holder, and it is replaced on each
        // bind.
        vodGroupViewHolder.itemView.setOnClickListener(new VodGroupClickListener(this, key.intValue(), vodGroupViewHolder));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = ViewInflater.inflate(viewGroup, R.layout.vod_group_item, viewGroup, false);
        VodGroupViewHolder vodGroupViewHolder = new VodGroupViewHolder(view);
        vodGroupViewHolder.icon = (ImageView) view.findViewById(R.id.group_type_icon);
        vodGroupViewHolder.nameView = (TextView) view.findViewById(R.id.group_name);
        vodGroupViewHolder.underline = (ImageView) view.findViewById(R.id.underline);
        vodGroupViewHolder.root = view.findViewById(R.id.root_vod_child);
        return vodGroupViewHolder;
    }
}
