/*
 * Animator listener that makes its view VISIBLE as soon as an animation starts, so a fade-in that
 * begins at zero alpha is actually drawn.
 */
package com.obsavel.ijkplayer_ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeInListener extends AnimatorListenerAdapter {

    public final View view;

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.view.setVisibility(View.VISIBLE);
    }

    public FadeInListener(View view) {
        super();
        this.view = view;
    }
}
