// Stand-in for the maker's house-ad SDK (com.enjoy.ads), which is not served: the members the app calls.
package com.enjoy.ads;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsavel.videodownload.ads.enjoy.listener.IAdListener;

/**
 * A house native ad (name, description, icon). render shows the given view in the container and
 * reports the ad opened; a click on the registered view reports leaving the app.
 */
public class NativeAd {
    private String name = "";
    private String description = "";
    private String iconUrl = "";
    private transient IAdListener iAdListener;
    private transient View registeredView;

    public NativeAd() {
    }

    public NativeAd(String name, String description, String iconUrl) {
        this.name = name;
        this.description = description;
        this.iconUrl = iconUrl;
    }

    public void setiAdListener(IAdListener iAdListener) {
        this.iAdListener = iAdListener;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void render(Activity activity, RelativeLayout container, View view, boolean isSplash) {
        if (view != null) {
            container.removeAllViews();
            container.addView(view);
            registerView(view);
        }
        if (iAdListener != null) {
            iAdListener.onAdOpened();
        }
    }

    public void registerView(View view) {
        registeredView = view;
        view.setOnClickListener(v -> {
            if (iAdListener != null) {
                iAdListener.onAdLeftApplication(null);
            }
        });
    }

    /**
     * Unties the ad from the view it was registered on.
     */
    public void onDestroy() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
    }
}
