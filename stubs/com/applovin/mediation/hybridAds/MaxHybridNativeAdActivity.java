// Stand-in for AppLovin MAX SDK (com.applovin:applovin-sdk), which is not served: the activity type the app checks.
package com.applovin.mediation.hybridAds;

import android.app.Activity;

public class MaxHybridNativeAdActivity extends Activity {
}
