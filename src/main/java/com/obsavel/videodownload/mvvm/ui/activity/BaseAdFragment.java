/*
 * Gives fragments the same ad handling as BaseActivity. The ad cached in AdResultCache under the
 * fragment's class name is resumed and paused with the fragment, and it is removed and destroyed
 * when the fragment's view is destroyed.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import com.sysalor.ad.AdLoad;
import com.sysalor.ad.adbase.AdResult;
import com.obsavel.maincomponent.base.BaseFragment;

import java.lang.ref.WeakReference;

import ads.AdResultCache;

public abstract class BaseAdFragment extends BaseFragment {

    /**
     * Tied to the view rather than the fragment. A fragment kept on the back stack releases its ad
     * once its view goes, and a later onResume finds nothing unless a new ad was cached under the
     * same class name.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ad cached for this screen
        WeakReference weakReference = AdResultCache.cache.remove(getClass().getName());
        AdResult.SuccessAdResult successAdResult = weakReference != null ? (AdResult.SuccessAdResult) weakReference.get() : null;
        if (successAdResult != null) {
            AdLoad.INSTANCE.destroy(successAdResult);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        WeakReference weakReference = AdResultCache.cache.get(getClass().getName());
        AdResult.SuccessAdResult successAdResult = weakReference != null ? (AdResult.SuccessAdResult) weakReference.get() : null;
        if (successAdResult != null) {
            AdLoad.INSTANCE.pause(successAdResult);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        WeakReference weakReference = AdResultCache.cache.get(getClass().getName());
        AdResult.SuccessAdResult successAdResult = weakReference != null ? (AdResult.SuccessAdResult) weakReference.get() : null;
        if (successAdResult != null) {
            AdLoad.INSTANCE.resume(successAdResult);
        }
    }
}
