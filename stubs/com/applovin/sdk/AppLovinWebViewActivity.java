// Stand-in for AppLovin MAX SDK (com.applovin:applovin-sdk), which is not served: the activity type the app checks.
package com.applovin.sdk;

import android.app.Activity;

public class AppLovinWebViewActivity extends Activity {
}
