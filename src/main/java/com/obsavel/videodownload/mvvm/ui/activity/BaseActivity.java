/*
 * Shared base for activities such as DownloadInfoActivity and FbLoginActivity. It wraps the
 * incoming context with the language config's interceptor before attaching, colors the status bar
 * and applies the language on creation, and hides the soft keyboard when finishing. It also ties
 * the ad stored in AdResultCache under the activity's class name to the activity lifecycle. Resume
 * and pause only look that ad up, while destroy removes the entry and then destroys the ad, so a
 * screen's cached ad is kept until that screen is destroyed.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import ca.CoroutineLauncher;

import com.sysalor.ad.AdLoad;
import com.sysalor.ad.adbase.AdResult;
import com.obsavel.maincomponent.base.MostBaseActivity;

import java.lang.ref.WeakReference;

import q7.ContextInterceptor;
import q7.LanguageConfig;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

import ads.AdResultCache;

public abstract class BaseActivity extends MostBaseActivity {

    /**
     * Runs before onCreate, so whatever context the interceptor returns becomes the base for
     * everything the activity loads later. When the interceptor is absent or returns null, the
     * unwrapped context is attached unchanged.
     */
    @Override
    public final void attachBaseContext(@Nullable Context newBase) {
        if (newBase != null) {
            Context context = newBase;
            ContextInterceptor value = (ContextInterceptor) LanguageConfig.contextWrapper.getValue();
            if (value != null) {
                Context context1 = value.wrap(newBase);
                if (context1 != null) {
                    context = context1;
                }
            }
            super.attachBaseContext(context);
            return;
        }
        super.attachBaseContext(this);
    }

    @Override
    public void finish() {
        // Only a focused TextView, which includes EditText, is checked. Hiding the keyboard before
        // finishing keeps it from staying open after this screen closes.
        if (getCurrentFocus() instanceof TextView) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        super.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag exists from API 23, so only there can a white bar get dark
        // icons. Older versions get a grey bar instead, so the light icons stay visible.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color_white));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color_e0e0e0));
        }
        String message = "当前启动的activity名称为：" + getClass().getSimpleName();
        // Only reads the thread name when the debug flag is set; the result is unused
        if (CoroutineLauncher.isDebug && message != null) {
            Thread.currentThread().getName();
        }
        // Language errors are caught and printed, so a failed apply does not stop the screen from
        // being created.
        try {
            LanguageConfig.INSTANCE.apply(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad cached for this screen
        WeakReference weakReference = AdResultCache.cache.remove(getClass().getName());
        // The cache holds weak references, so the ad may already have been collected. A missing
        // key and a cleared reference both leave nothing to destroy.
        AdResult.SuccessAdResult successAdResult = weakReference != null ? (AdResult.SuccessAdResult) weakReference.get() : null;
        if (successAdResult != null) {
            AdLoad.INSTANCE.destroy(successAdResult);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reads the entry without removing it, unlike onDestroy, so the same ad can be resumed
        // again later.
        WeakReference weakReference = AdResultCache.cache.get(getClass().getName());
        AdResult.SuccessAdResult successAdResult = weakReference != null ? (AdResult.SuccessAdResult) weakReference.get() : null;
        if (successAdResult != null) {
            AdLoad.INSTANCE.pause(successAdResult);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same lookup as onPause. A screen with no cached ad, or whose ad was collected, resumes
        // nothing.
        WeakReference weakReference = AdResultCache.cache.get(getClass().getName());
        AdResult.SuccessAdResult successAdResult = weakReference != null ? (AdResult.SuccessAdResult) weakReference.get() : null;
        if (successAdResult != null) {
            AdLoad.INSTANCE.resume(successAdResult);
        }
    }
}
