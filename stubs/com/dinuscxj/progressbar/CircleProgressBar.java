package com.dinuscxj.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * STAND-IN for the CircleProgressBar view library (com.dinuscxj, served by no registry): a plain determinate
 * ProgressBar (the framework's horizontal style) that the dialogs show and set the progress of.
 */
public class CircleProgressBar extends ProgressBar {

    public CircleProgressBar(Context context, AttributeSet attrs) {
        // Draws the framework's horizontal bar, not the circular ring that the CircleProgressBar
        // library draws.
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
