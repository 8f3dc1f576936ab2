/*
 * A RelativeLayout whose three constructors only pass through to the parent. Its only custom
 * behavior is interception, which sends every gesture to this view's own onTouchEvent.
 */
package com.obsavel.ijkplayer_ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public final class FloatingFatherView extends RelativeLayout {

    public FloatingFatherView(Context context) {
        super(context);
    }

    public FloatingFatherView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingFatherView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    // Intercepts every touch event so children never receive them.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
