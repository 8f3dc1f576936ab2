/*
 * Fragment base that adds a view cache map and a storage permission check to BaseAdFragment. The
 * cache is emptied each time the fragment's view is destroyed.
 */
package com.obsavel.videodownload.base;

import ca.CoroutineLauncher;

import com.obsavel.videodownload.mvvm.ui.activity.BaseAdFragment;

import java.util.LinkedHashMap;

import storage.StoragePermissionHelper;

public class BaseStoragePermissionFragment extends BaseAdFragment {

    public LinkedHashMap viewCache;

    public BaseStoragePermissionFragment() {
        this.viewCache = new LinkedHashMap();
    }

    /**
     * If checkPermission throws, the catch asks for permission using getContext(). That means this
     * should be called while the fragment is attached, so the context is non-null.
     */
    public final void initSafely() {
        try {
            StoragePermissionHelper.checkPermission();
        } catch (Exception e) {
            StoragePermissionHelper.requestPermission(getContext());
            String exc = e.toString();
            if (CoroutineLauncher.isDebug && exc != null) {
                Thread.currentThread().getName();
            }
        }
    }

    public void clearCache() {
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super ensures the cache keeps nothing from the view hierarchy that was
        // just destroyed.
        clearCache();
    }
}
