/*
 * Gives a text view the Roboto Medium typeface from the app's assets, whichever constructor builds
 * it: from code, from XML, or with a default style attribute.
 */
package com.obsavel.maincomponent.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView in the Roboto Medium font (assets/fonts/Roboto-Medium.ttf).
 */
public class RobotoMediumTextView extends AppCompatTextView {

    public RobotoMediumTextView(Context context) {
        super(context);
        init(context);
    }

    public RobotoMediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RobotoMediumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs after the superclass has applied XML attributes and style, so this font wins over any
     * typeface they set; each view loads a Typeface.
     */
    private void init(Context context) {
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf"));
    }
}
