// Stand-in for com.zhpan.indicator.IndicatorView of the zhpan ViewPagerIndicator library (not
// served here): a page indicator bound to a ViewPager2. It draws one slider per page, spaced by
// the normal slider width; the checked slider is wider, moves with the scroll, and in WORM mode
// stretches towards the next page while scrolling. Sliders have round ends.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.option.IndicatorOptions;

public class IndicatorView extends View {
    public IndicatorOptions mIndicatorOptions = new IndicatorOptions();

    private int pageSize;
    private int currentPosition;
    private float slideProgress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setupWithViewPager(ViewPager2 viewPager) {
        RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
        pageSize = adapter == null ? 0 : adapter.getItemCount();
        currentPosition = viewPager.getCurrentItem();
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                slideProgress = positionOffset;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IndicatorOptions o = mIndicatorOptions;
        float width = pageSize <= 0 ? 0 : (pageSize - 1) * 2 * o.normalSliderWidth + o.checkedSliderWidth;
        setMeasuredDimension(resolveSize((int) Math.ceil(width) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) Math.ceil(o.sliderHeight) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageSize <= 1) {
            return;
        }
        IndicatorOptions o = mIndicatorOptions;
        // The gap between sliders is the normal slider width in this stub, whereas the zhpan
        // library takes it from the separate slider gap option of IndicatorOptions.
        float gap = o.normalSliderWidth;
        float step = o.normalSliderWidth + gap;
        float top = getPaddingTop();
        float radius = o.sliderHeight / 2;
        paint.setColor(o.normalSliderColor);
        // Every slider, checked or not, is drawn as a rounded rectangle whatever indicatorStyle
        // holds, while the library draws circles or dashes when one of those styles is chosen.
        for (int i = 0; i < pageSize; i++) {
            float left = getPaddingLeft() + i * step + (i > currentPosition ? o.checkedSliderWidth - o.normalSliderWidth : 0);
            rect.set(left, top, left + o.normalSliderWidth, top + o.sliderHeight);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        float left = getPaddingLeft() + currentPosition * step;
        float right = left + o.checkedSliderWidth;
        if (o.slideMode == IndicatorOptions.SLIDE_MODE_WORM) {
            // The head runs ahead during the first half of the scroll, the tail catches up after.
            right += step * Math.min(slideProgress * 2, 1f);
            left += step * Math.max(slideProgress * 2 - 1, 0f);
        } else {
            left += step * slideProgress;
            right += step * slideProgress;
        }
        paint.setColor(o.checkedSliderColor);
        rect.set(left, top, right, top + o.sliderHeight);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
