/*
 * Routes touches on list rows to the adapter that built them, chosen by the type code. Type 3
 * casts the owner to MenuListAdapter and the holder to AudioViewHolder, and lets the event
 * continue. Every other type casts the owner to KeyAdapter and the holder to BaseViewHolder. It
 * keeps press timing in that adapter's fields (downTime, lastEventTime, longPressed,
 * longPressHandled) and queues work on its handler, so a single press state is shared by every key
 * of that adapter.
 */
package app.adapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.p2serv.android.ds.R;

import org.bitspark.android.keyboard.custom.MyKeyBoardView;

import holders.BaseViewHolder;
import keyevents.KeyEventListener;
import keys.KeyAdapter;
import tasks.MessageRunnable;

/**
 * Touch on a row: type 3 a player menu row (MenuAdapter) reports the touch-up; other types a key of the on-screen
 * keyboard (KeyAdapter): grey while held, a long press after the adapter's delay, the key on release.
 */
public final class KeyBoardTouchListener implements View.OnTouchListener {
    public final int type;
    public final RecyclerView.ViewHolder viewHolder;
    public final int position;
    public final RecyclerView.Adapter owner;

    public KeyBoardTouchListener(RecyclerView.Adapter owner, RecyclerView.ViewHolder viewHolder, int position, int type) {
        this.type = type;
        this.owner = owner;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        switch (type) {
            case 3:
                if (event.getAction() == 1 && ((MenuListAdapter) this.owner).touchListener != null) {
                    ((MenuListAdapter) this.owner).touchListener.onItemTouched(this.position, ((AudioViewHolder) this.viewHolder).itemView);
                }
                // Returning false leaves the event to the row's other handlers, such as its click
                // listener.
                return false;
            default: {
                long eventTime = event.getEventTime();
                KeyAdapter adapter = (KeyAdapter) this.owner;
                // Stored on every event, so the long-press check below measures against the latest
                // event time.
                adapter.lastEventTime = eventTime;
                int action = event.getAction();
                BaseViewHolder holder = (BaseViewHolder) this.viewHolder;
                if (action == 0) {
                    adapter.downTime = event.getDownTime();
                    KeyEventListener downListener = adapter.downListener;
                    if (downListener != null) {
                        // The keyboard view receives the holder's current layout position, not the
                        // position captured at bind time.
                        MyKeyBoardView.handleKeyDown(downListener.keyboardView, view, holder.getLayoutPosition());
                    }
                    holder.getView(view.getId()).setBackgroundResource(R.color.greySelectedText);
                    // The delayed runnable fires after longPressDelay unless a later event clears
                    // the handler first.
                    adapter.handler.postDelayed(new MessageRunnable(this, 23, view), adapter.longPressDelay);
                } else if (action != 1 && action != 3) {
                    // The key counts as long-pressed once it has been held for the adapter's delay
                    if (!adapter.longPressed) {
                        // Example: down at 1000 ms with a delay of 500 ms, then a move at 1600 ms,
                        // gives 600 >= 500, so the press becomes long.
                        adapter.longPressed = adapter.lastEventTime - adapter.downTime >= adapter.longPressDelay;
                    }
                    // longPressHandled makes the long-press report fire once per press, however
                    // many moves follow.
                    if (adapter.longPressed && !adapter.longPressHandled) {
                        // With a null token this also clears the runnable posted on touch-down.
                        adapter.handler.removeCallbacksAndMessages(null);
                        adapter.longPressHandled = true;
                        KeyEventListener pressListener = adapter.pressListener;
                        if (pressListener != null) {
                            pressListener.onKeyEvent(view, this.position, true);
                        }
                    }
                } else {
                    // Release or cancel removes the pending runnable, so it cannot fire after the
                    // finger is gone.
                    adapter.handler.removeCallbacksAndMessages(null);
                    // Resets the flags for the next press. After a long press, the listener gets
                    // true earlier and then false here.
                    if (adapter.longPressed) {
                        adapter.longPressed = false;
                        adapter.longPressHandled = false;
                    }
                    holder.getView(view.getId()).setBackgroundResource(R.color.white);
                    KeyEventListener pressListener = adapter.pressListener;
                    if (pressListener != null) {
                        pressListener.onKeyEvent(view, this.position, false);
                    }
                }
                // Returns true so the event is consumed and the key's view does not run its own
                // click handling.
                return true;
            }
        }
    }
}
