/*
 * Loads an AppLovin MAX adaptive banner for an AdBean and reports the outcome as an AdResult. Both
 * load overloads follow the same recipe: create a MaxAdView for the bean's id, store it in adView,
 * attach a listener, size the view to the screen width and the adaptive height, mark it adaptive,
 * then start loading. The continuation overload reports to getLoadCallBack(). The callback
 * overload hands its work to runOnIdleUiThread and reports to the callback passed in. Display,
 * click and hide events go to adListener, which is read as each event arrives.
 */
package com.sysalor.ad.max.requestAd;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.sysalor.ad.ad.requestAd.AdRequest;
import com.sysalor.ad.adbase.AdResult;
import com.sysalor.ad.adbase.bean.AdBean;
import com.sysalor.ad.adbase.interfaces.AdLoadCallBack;
import com.sysalor.ad.util.DensityUtil;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

public final class MaxBanner extends AdRequest {
    /**
     * Read afresh on each display, hide or click event, so it can be set or swapped after loading
     * has started; while it is null, those events are dropped.
     */
    public MaxAdListener adListener;



    /**
     * Holds the most recently created view, and each load replaces it. A success result carries
     * the view of its own load, which can differ from this field if another load has started
     * since.
     */
    public MaxAdView adView;
    public final MaxAdView getAdView() {
        return this.adView;
    }

    public final void setAdView(MaxAdView adView) {
        this.adView = adView;
    }

    public final MaxAdListener getAdListener() {
        return adListener;
    }

    public final void setAdListener(MaxAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public Object load(Context context, AdBean adBean, Continuation<? super Unit> continuation) {
        // The view is kept in a final local, so this load's callbacks report this view and not
        // whatever the field holds later.
        final MaxAdView loadingView = new MaxAdView(adBean.getId(), context);
        this.adView = loadingView;
        this.adView.setListener(new MaxAdViewAdListener() {
            public void onAdLoadFailed(String place, MaxError error) {
                // The load callback is read only when the failure arrives, so a callback set after
                // load() still receives it; if none is set, the result is dropped.
                AdLoadCallBack loadCallBack = MaxBanner.this.getLoadCallBack();
                if (loadCallBack != null) {
                    // A null error or a null message becomes an empty string, and every load
                    // failure here uses code 2.
                    String message = error != null ? error.getMessage() : null;
                    loadCallBack.callback(new AdResult.FailAdResult(adBean, 2, message == null ? "" : message));
                }
            }

            public void onAdLoaded(MaxAd ad) {
                MaxAdExpanKt.printAdInfo(adBean, ad != null ? ad.getNetworkName() : null);
                AdLoadCallBack loadCallBack = MaxBanner.this.getLoadCallBack();
                if (loadCallBack != null) {
                    // Success uses code 0, and the result carries the MaxAdView that loaded.
                    loadCallBack.callback(new AdResult.SuccessAdResult(loadingView, adBean, 0, "Max横幅广告加载成功"));
                }
            }

            public void onAdClicked(MaxAd ad) {
                MaxAdListener listener = MaxBanner.this.getAdListener();
                if (listener != null) {
                    listener.onAdClicked(ad);
                }
            }

            // Expand and collapse events are ignored; they are not passed to adListener.
            public void onAdCollapsed(MaxAd ad) {
            }

            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                MaxAdListener listener = MaxBanner.this.getAdListener();
                if (listener != null) {
                    listener.onAdDisplayFailed(ad, error);
                }
            }

            public void onAdDisplayed(MaxAd ad) {
                MaxAdListener listener = MaxBanner.this.getAdListener();
                if (listener != null) {
                    listener.onAdDisplayed(ad);
                }
            }

            public void onAdExpanded(MaxAd ad) {
            }

            public void onAdHidden(MaxAd ad) {
                MaxAdListener listener = MaxBanner.this.getAdListener();
                if (listener != null) {
                    listener.onAdHidden(ad);
                }
            }
        });

        int width;
        int widthDp ;
        int heightPx ;
        // The screen width in px is converted to dp because MAX picks the adaptive banner height
        // from a dp width.
        width = DensityUtil.INSTANCE.getScreenWidth(context);
        widthDp = AppLovinSdkUtils.pxToDp(context, width);
        int heightDp = MaxAdFormat.BANNER.getAdaptiveSize(widthDp, context).getHeight();
        // heightPx holds the adaptive banner height in pixels. For example, a 50 dp height at
        // density 3 gives 150 px.
        heightPx = AppLovinSdkUtils.dpToPx(context, heightDp);
        if (this.adView != null) {
            // The view takes the full screen width in px and the adaptive height converted back to
            // px, set before the ad loads.
            this.adView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(width, heightPx));
        }

        if (this.adView != null) {
            // The adaptive_banner extra is set before loadAd, so the request asks for the same
            // adaptive size the layout was given.
            this.adView.setExtraParameter("adaptive_banner", "true");
        }

        if (this.adView != null) {
            // Loading starts only after the listener, size and extra are in place, so the first
            // request uses them and no early callback is missed.
            this.adView.loadAd();
        }

        return Unit.INSTANCE;
    }

    @Override
    public void load(Context context, AdBean adBean, AdLoadCallBack callBack) {

        this.runOnIdleUiThread(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // invoke delegates to createAndLoad, which repeats the steps of the other overload
                // inside the work handed to runOnIdleUiThread.
                this.createAndLoad();
                return Unit.INSTANCE;
            }

            public final void createAndLoad() {
                final MaxAdView loadingView = new MaxAdView(adBean.getId(), context);
                setAdView(loadingView);
                if (getAdView() != null) {
                    getAdView().setListener(new MaxAdViewAdListener() {
                        public void onAdHidden(MaxAd ad) {
                            MaxAdListener listener = MaxBanner.this.getAdListener();
                            if (listener != null) {
                                listener.onAdHidden(ad);
                            }

                        }

                        public void onAdExpanded(MaxAd ad) {
                        }

                        public void onAdLoadFailed(String place, MaxError error) {
                            // When callBack is null, load results are discarded, while display,
                            // hide and click events still reach adListener.
                            if (callBack != null) {
                                String message = error != null ? error.getMessage() : null;
                                callBack.callback(new AdResult.FailAdResult(adBean, 2, message == null ? "" : message));
                            }

                        }

                        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                            MaxAdListener listener = MaxBanner.this.getAdListener();
                            if (listener != null) {
                                listener.onAdDisplayFailed(ad, error);
                            }

                        }

                        public void onAdDisplayed(MaxAd ad) {
                            MaxAdListener listener = MaxBanner.this.getAdListener();
                            if (listener != null) {
                                listener.onAdDisplayed(ad);
                            }

                        }

                        public void onAdCollapsed(MaxAd ad) {
                        }

                        public void onAdClicked(MaxAd ad) {
                            MaxAdListener listener = MaxBanner.this.getAdListener();
                            if (listener != null) {
                                listener.onAdClicked(ad);
                            }

                        }

                        public void onAdLoaded(MaxAd ad) {
                            MaxAdExpanKt.printAdInfo(adBean, ad!=null?ad.getNetworkName():null);
                            if (callBack != null) {
                                // The result carries the view that this load made, even if a
                                // later load has replaced the field since.
                                callBack.callback(new AdResult.SuccessAdResult(loadingView, adBean, 0, "Max横幅广告加载成功"));
                            }

                        }
                    });
                }

                int width;
                int widthDp ;
                int heightPx ;
                width = DensityUtil.INSTANCE.getScreenWidth(context);
                widthDp = AppLovinSdkUtils.pxToDp(context, width);
                int heightDp = MaxAdFormat.BANNER.getAdaptiveSize(widthDp, context).getHeight();
                // The same px to dp to px sizing as the other overload; for example, a 50 dp
                // adaptive height at density 3 becomes 150 px.
                heightPx = AppLovinSdkUtils.dpToPx(context, heightDp);


                if (getAdView() != null) {
                    getAdView().setLayoutParams(new android.widget.FrameLayout.LayoutParams(width, heightPx));
                }

                if (getAdView() != null) {
                    getAdView().setExtraParameter("adaptive_banner", "true");
                }

                if (getAdView() != null) {
                    getAdView().loadAd();
                }
            }
        });
    }


}
