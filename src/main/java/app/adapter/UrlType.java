package app.adapter;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * D-pad on the history list (SelectableAdapter2, mode 2): up/down move the selected row; a key that moves nothing
 * lets the focus leave.
 */
public final class UrlType implements View.OnKeyListener {
    public final SelectableAdapter2 adapter;
    public final int mode;
    public final RecyclerView recyclerView;

    public UrlType(SelectableAdapter2 adapter, int mode, RecyclerView recyclerView) {
        this.adapter = adapter;
        this.mode = mode;
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        int offset = RecyclerKeyListener.offset(keyCode, 1, 0);
        return offset != 0 && SelectableAdapter2.moveSelection(adapter, offset);
    }
}
