/*
 * Draws a solid colored bar between RecyclerView rows. getItemOffsets reserves a gap above every
 * item except adapter position 0. onDraw paints a rectangle into exactly that gap, spanning the
 * parent's width inside its left and right padding. Both methods read dividerHeight and
 * dividerPaint, so a change to either affects the gap and the bar together on the next layout and
 * draw pass.
 */
package com.obsavel.videodownload.utils;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ColorDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Pixel height shared by the reserved gap and the drawn bar; it is public, so a new value
     * takes effect at the next layout pass.
     */
    public int dividerHeight;
    public Paint dividerPaint;

    /**
     * color is the divider color. Height is fixed at 4 pixels, used both for the gap and for the drawn
     * bar.
     */
    public ColorDividerItemDecoration(int color) {
        Paint paint = new Paint();
        this.dividerPaint = paint;
        paint.setAntiAlias(true);
        Paint dividerPaint = this.dividerPaint;
        if (dividerPaint != null) {
            dividerPaint.setColor(color);
        }
        this.dividerHeight = 4;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(rect, view, recyclerView, state);
        // Position 0 gets no offset, so no bar appears above the first row. Views whose adapter
        // position is NO_POSITION (-1), such as items being removed, still get the gap.
        if (recyclerView.getChildAdapterPosition(view) != 0) {
            // Only the top offset is set; with height 4, each item after the first sits 4 pixels
            // below the previous one.
            rect.set(0, this.dividerHeight, 0, 0);
        }
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.onDraw(canvas, recyclerView, state);
        int childCount = recyclerView.getChildCount();
        if (this.dividerPaint != null) {
            // Only children currently attached to the RecyclerView are visited, so bars are drawn
            // for visible rows only.
            for (int i = 0; i < childCount; i++) {
                View childAt = recyclerView.getChildAt(i);
                if (recyclerView.getChildAdapterPosition(childAt) != 0) {
                    // The bar fills the gap from getItemOffsets. For example, a child with top 100
                    // gets a rectangle from y 96 to y 100.
                    float top = (float) (childAt.getTop() - this.dividerHeight);
                    float paddingLeft = (float) recyclerView.getPaddingLeft();
                    float bottom = (float) childAt.getTop();
                    // The right edge is the width minus right padding and the left edge is the
                    // left padding, so the bar respects the parent's horizontal padding. Because
                    // onDraw runs before children are drawn, any view overlapping the gap covers
                    // the bar.
                    float width = (float) (recyclerView.getWidth() - recyclerView.getPaddingRight());
                    Paint paint = this.dividerPaint;
                    Intrinsics.checkNotNull(paint);
                    canvas.drawRect(paddingLeft, top, width, bottom, paint);
                }
            }
        }
    }
}
