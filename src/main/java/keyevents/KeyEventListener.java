/*
 * Forwards a key event of the on-screen keyboard to its keyboard view, passing on the key's
 * position and whether it was a long press; the key view itself is not used.
 */
package keyevents;

import android.view.View;

import org.bitspark.android.keyboard.custom.MyKeyBoardView;

/**
 * Takes the keys of the on-screen keyboard: a key pressed, or held (long press), types into the keyboard's box.
 */
public class KeyEventListener {
    public final MyKeyBoardView keyboardView;

    public KeyEventListener(MyKeyBoardView keyboardView) {
        this.keyboardView = keyboardView;
    }

    public void onKeyEvent(View key, int position, boolean longPress) {
        keyboardView.type(position, longPress);
    }
}
