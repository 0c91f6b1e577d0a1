/*
 * Draws a rounded-rectangle outline whose stroke is filled with a diagonal linear gradient. Both
 * setColor overloads store the colours and ask for a redraw; fewer than two colours draw nothing.
 */
package org.bitspark.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The border around the selected VoD poster: a gradient of the given colours, one colour, or none (0).
 */
public class GradientBorderView extends View {
    /**
     * Stroke only, 4dp wide, so the inside of the view stays transparent.
     */
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final RectF bounds = new RectF();
    int[] colors;

    public GradientBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setColor(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setColor(int color) {
        // LinearGradient needs at least two colours, so a single colour is doubled; 0 clears the
        // border.
        this.colors = color == 0 ? null : new int[] {color, color};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (colors == null || colors.length < 2) {
            return;
        }
        // Inset by half the stroke so the whole line stays inside the view: at density 2 the
        // stroke is 8px and the inset 4px.
        float half = paint.getStrokeWidth() / 2;
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        // Runs from top-left to bottom-right and is rebuilt on every draw, so it follows the
        // current size; null positions spread the colours evenly.
        paint.setShader(new LinearGradient(0, 0, getWidth(), getHeight(), colors, null, Shader.TileMode.CLAMP));
        // 9dp corners, for example 18px at density 2.
        float radius = 9 * getResources().getDisplayMetrics().density;
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }
}
