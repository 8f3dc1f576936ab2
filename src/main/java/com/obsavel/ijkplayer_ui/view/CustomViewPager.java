package com.obsavel.ijkplayer_ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that swallows IllegalArgumentException thrown during super's touch handling instead of
 * letting it propagate.
 */
public final class CustomViewPager extends ViewPager {

    private final String TAG = "CustomViewPager";

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted;
        try {
            intercepted = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Ignore IllegalArgumentException thrown by ViewPager's touch handling.
            e.toString();
            // Declining to intercept after a failure leaves the gesture with the children.
            intercepted = false;
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // Reports what super consumed, so a swipe that starts where no child takes the down
            // event still reaches the pager.
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.toString();
        }
        // Only an event whose handling failed is reported as not consumed.
        return false;
    }

}
