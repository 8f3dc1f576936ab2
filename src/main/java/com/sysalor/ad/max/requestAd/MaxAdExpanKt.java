/*
 * Static helpers for the AppLovin MAX request classes: converting the screen width to dp, logging
 * a loaded ad's details, sending an ad's revenue to Firebase Analytics, and turning MAX error
 * codes into readable messages. The helpers keep no state of their own. reportAdValue takes its
 * Context from the AdConfigure singleton, so it depends on that singleton holding one.
 */
package com.sysalor.ad.max.requestAd;

import android.content.Context;
import android.os.Bundle;

import com.applovin.mediation.MaxAd;
import com.sysalor.ad.AdConfigure;
import com.sysalor.ad.adbase.bean.AdBean;
import com.sysalor.ad.util.AdLogKt;
import com.sysalor.ad.util.DensityUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class MaxAdExpanKt {

    /**
     * 获取屏幕宽度，单位dp
     */
    public static  final int getAdWidthSize(Context context) {
        // Divides the pixel width by the density and truncates the result; for example, 1080 px at
        // density 2.75 gives 392.7, which is returned as 392.
        return (int) (DensityUtil.INSTANCE.getScreenWidth(context) / DensityUtil.INSTANCE.getDensity(context));
    }

    /**
     * 打印广告加载成功信息
     */
    public static final void printAdInfo(AdBean adBean, String networkName) {
        AdLogKt.adLog("广告", "-------------------------------------------------------------------");
        AdLogKt.adLog("广告", "广告加载成功");
        AdLogKt.adLog("广告", "广告商:" + adBean.getAdvertiser());
        AdLogKt.adLog("广告", "广告位:" + adBean.getPlacement());
        AdLogKt.adLog("广告", "广告ID:" + adBean.getId());
        AdLogKt.adLog("广告", "广告类型:" + adBean.getAdType());
        // networkName may be null when the caller had no MaxAd, and string concatenation then
        // prints "null".
        AdLogKt.adLog("广告", "广告中介提供商:" + networkName);
        AdLogKt.adLog("广告", "-------------------------------------------------------------------");
    }

    public static  final void reportAdValue(MaxAd maxAd,String adPlacementId) {
        // Everything is inside one catch of Throwable, so a null format, a missing context or an
        // analytics error is only printed and never reaches the ad callback that called this.
        try {
            AdLogKt.adLog("广告价值统计",adPlacementId);
            Bundle bundle = new Bundle();
            bundle.putString("ad_platform", "appLovin");
            bundle.putString("ad_source", maxAd.getNetworkName());
            bundle.putString("ad_format", maxAd.getFormat().getLabel());
            bundle.putString("ad_unit_name", maxAd.getAdUnitId());
            bundle.putDouble("value",maxAd.getRevenue());
            bundle.putString("currency","USD");
            AdLogKt.adLog("广告价值统计",bundle.toString());
            // The same bundle is logged under three event names, so each impression produces three
            // analytics events with identical parameters.
            FirebaseAnalytics.getInstance(AdConfigure.Companion.getInstance().getContext()).logEvent("Ad_Impression_Revenue", bundle);
            FirebaseAnalytics.getInstance(AdConfigure.Companion.getInstance().getContext()).logEvent("a_用户综合价值", bundle);
            FirebaseAnalytics.getInstance(AdConfigure.Companion.getInstance().getContext()).logEvent("remote_用户综合价值", bundle);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static  final String getFailedCodeInfo(Integer code) {
       // A null code gives an empty string, not a message.
       if(code==null){
           return "";
       }
        String errorStr="";

        switch (code){
            case -5001:
                errorStr = "Max 内部发生了一些事情; 例如，从广告服务器收到无效响应 code:" + code;
                break;
            // The three negative codes fall through to one shared network message; for example,
            // -1001 returns that message ending in "code:-1001".
            case -1009:
            case -1001:
            case -1000:
                errorStr = "Max 由于网络连接，广告请求未成功。code:" + code;
                break;
            case 204:
                errorStr = "Max 没有填充广告 code:" + code;
                break;
            // Any code not listed, including 0, gets the generic message with the code appended.
            default:
                errorStr = "其他错误 code: " + code;
                break;
        }
        return errorStr;
    }

}
