/*
 * A RecyclerView whose height can be capped by a maxHeight attribute in XML. The attribute
 * constructors read the cap once into mMaxHeight, and onMeasure turns a positive cap into an
 * AT_MOST height spec.
 */
package com.obsavel.ijkplayer_ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * Stays 0, meaning no cap, when the view is built from code or the attribute is absent.
     */
    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray typedAttrs = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // match_parent and wrap_content come back as -1 and -2, so the positive check in onMeasure
        // treats them as no cap.
        mMaxHeight = typedAttrs.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, mMaxHeight);// 获取在 xml 中定义的 maxHeight 属性值

        typedAttrs.recycle();
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: with maxHeight 300px, the parent's height spec is replaced by AT_MOST 300, so
        // the list wraps its items up to 300px.
        super.onMeasure(widthMeasureSpec, mMaxHeight > 0 ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec);
    }

}
