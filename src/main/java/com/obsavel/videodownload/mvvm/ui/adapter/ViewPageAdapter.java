/*
 * Pages a fixed list of prebuilt views in a ViewPager. Each position adds its view to the
 * container and returns that same view as the page key. isViewFromObject matches the key by
 * equality, and destroyItem removes the view again. The page count is the list's size at the time
 * getCount is called.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public final class ViewPageAdapter extends PagerAdapter {

    public List<? extends View> views;

    public ViewPageAdapter(List<? extends View> views) {
        this.views = views;
    }

    @Override
    public final int getCount() {
        return views.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(object, "object");
        // Because instantiateItem returns the view itself as the key, equality with the view is
        // the whole test.
        return Intrinsics.areEqual(view, object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Intrinsics.checkNotNullParameter(container, "container");
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(object, "object");
        // The key is the view that instantiateItem added, so the cast always holds for keys this
        // adapter created.
        container.removeView((View) object);
    }
}
