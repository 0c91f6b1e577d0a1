/*
 * Lays out 37 keys in a six-column grid and edits the text of target. A touch records
 * pressedPosition through handleKeyDown, and a D-pad OK goes through onClick to the adapter's
 * pressListener, a KeyEventListener bound to this view. type(position, longPress) is the one place
 * that changes target and passes the new text to listener.search. target must be set before any
 * key has an effect.
 */
package org.bitspark.android.keyboard.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.VodFragment;
import keyevents.KeyEventListener;
import keys.KeyAdapter;

/**
 * The on-screen keyboard of the VoD search: letters, digits and a delete key (held: clears) that type into
 * {@link #target}; each change searches the VoD page.
 */
public class MyKeyBoardView extends RecyclerView implements View.OnClickListener {
    static final String DELETE = "\u2190";
    public final KeyAdapter keyAdapter;
    public TextView target;
    public VodFragment listener;
    public int pressedPosition = -1;

    public MyKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Slots 0-25 hold A-Z, 26-35 the digits and 36 delete; with six columns that makes six
        // full rows plus a seventh holding only delete.
        String[] keys = new String[37];
        for (int i = 0; i < 26; i++) {
            keys[i] = String.valueOf((char) ('A' + i));
        }
        for (int i = 0; i < 10; i++) {
            keys[26 + i] = String.valueOf(i);
        }
        keys[36] = DELETE;
        setLayoutManager(new GridLayoutManager(context, 6));
        keyAdapter = new KeyAdapter(keys, this);
        keyAdapter.downListener = keyAdapter.pressListener = new KeyEventListener(this);
        setAdapter(keyAdapter);
    }

    /** A key went down (touch): it is the key pressed. */
    public static void handleKeyDown(MyKeyBoardView keyboard, View key, int position) {
        keyboard.pressedPosition = position;
    }

    /** OK on a key (D-pad). */
    @Override
    public void onClick(View key) {
        // getChildAdapterPosition gives -1 for a view with no adapter position, and type() ignores
        // a -1 position.
        keyAdapter.pressListener.onKeyEvent(key, getChildAdapterPosition(key), false);
    }

    /** Types the key at {@code position}: delete removes a letter, or all when held. */
    public void type(int position, boolean longPress) {
        if (position < 0 || target == null) {
            return;
        }
        String text = target.getText().toString();
        String key = keyAdapter.keys[position];
        if (DELETE.equals(key)) {
            // Example: "AB" becomes "A" on a short press and "" on a long one; empty text stays
            // empty.
            text = longPress || text.isEmpty() ? "" : text.substring(0, text.length() - 1);
        } else if (!longPress) {
            text += key;
        }
        target.setText(text);
        if (listener != null) {
            listener.search(text);
        }
    }
}
