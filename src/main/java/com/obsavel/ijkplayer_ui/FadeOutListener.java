/*
 * Animator listener that sets its view to GONE once an animation ends, so a faded-out view stops
 * taking layout space and touches.
 */
package com.obsavel.ijkplayer_ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeOutListener extends AnimatorListenerAdapter {

    public final View view;

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.view.setVisibility(View.GONE);
    }

    public FadeOutListener(View view) {
        super();
        this.view = view;
    }
}
