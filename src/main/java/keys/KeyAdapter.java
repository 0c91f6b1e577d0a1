/*
 * Supplies the rows of the on-screen keyboard. Each row shows one key string and gets a fresh
 * touch listener tied to this adapter, which holds the press state (down time, long-press delay
 * and flags) that the listener reads and writes. Clicks on every row go to one shared listener.
 */
package keys;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.p2serv.android.ds.R;

import app.adapter.KeyBoardTouchListener;
import holders.BaseViewHolder;
import keyevents.KeyEventListener;
import ui.ViewInflater;

/**
 * The keys of the on-screen keyboard, with the state of the key held down (KeyBoardTouchListener).
 */
public final class KeyAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public final String[] keys;
    public final View.OnClickListener clickListener;
    /**
     * Bound to the main looper, so work posted for a held key runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public KeyEventListener downListener;
    public KeyEventListener pressListener;
    public long lastEventTime;
    public long downTime;
    /**
     * Hold time in ms for a long press, 500 ms by default.
     */
    public long longPressDelay = 500L;
    public boolean longPressed;
    public boolean longPressHandled;

    public KeyAdapter(String[] keys, View.OnClickListener clickListener) {
        this.keys = keys;
        this.clickListener = clickListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(ViewInflater.inflate(parent, R.layout.item_key, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ((TextView) holder.getView(R.id.key_text)).setText(keys[position]);
        // A new listener is made on every bind so that it carries the row's current position; 4 is
        // passed on as is.
        holder.itemView.setOnTouchListener(new KeyBoardTouchListener(this, holder, position, 4));
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return keys.length;
    }
}
