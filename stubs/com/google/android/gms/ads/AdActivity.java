// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served: the activity type the app checks.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
