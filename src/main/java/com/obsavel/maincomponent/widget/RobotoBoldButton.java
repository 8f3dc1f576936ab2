/*
 * Gives a button the Roboto Bold typeface from the app's assets, whichever constructor creates it:
 * from code, from XML, or with a default style attribute.
 */
package com.obsavel.maincomponent.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A Button in the Roboto Bold font (assets/fonts/Roboto-Bold.ttf).
 */
public class RobotoBoldButton extends AppCompatButton {

    public RobotoBoldButton(Context context) {
        super(context);
        init(context);
    }

    public RobotoBoldButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RobotoBoldButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called after super, so this font replaces any typeface the XML attributes or style set; each
     * instance loads its own Typeface.
     */
    private void init(Context context) {
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
    }
}
