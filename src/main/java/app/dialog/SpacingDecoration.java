/*
 * Gives every RecyclerView item the same fixed offsets on its four sides, in pixels.
 */
package app.dialog;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {

    public final int offsetLeft;
    public final int offsetTop;
    public final int offsetRight;
    public final int offsetBottom;

    public SpacingDecoration(int left, int top, int right, int bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // rect.set overwrites what super left, so (0, 0, 15, 22) puts 15 px right of and 22 px
        // below each item.
        rect.set(offsetLeft, offsetTop, offsetRight, offsetBottom);
    }
}
