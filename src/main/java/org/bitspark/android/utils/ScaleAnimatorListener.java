/*
 * Animator listener tied to one view: when the animation ends, it writes Boolean.FALSE under the
 * scale_animator_id tag, so anything reading that tag sees the view as no longer animating.
 */
package org.bitspark.android.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.p2serv.android.ds.R;

/**
 * Ends the grow animation of a selected VoD group name: the name is no longer marked as animating.
 */
public final class ScaleAnimatorListener extends AnimatorListenerAdapter {
    public final View view;

    public ScaleAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Also runs after a cancel, because an Animator calls onAnimationEnd after
        // onAnimationCancel.
        view.setTag(R.id.scale_animator_id, Boolean.FALSE);
    }
}
