package ui;

import android.webkit.ValueCallback;

/**
 * The callback handed to CookieManager.removeAllCookies when the Instagram login page resets its
 * cookie jar. The removal needs no follow-up: the login page is loaded right after it.
 */
public final class InsCookieConfig {
    public static final ValueCallback<Boolean> callback = new ValueCallback<Boolean>() {
        @Override
        public void onReceiveValue(Boolean removed) {
        }
    };

    private InsCookieConfig() {
    }
}
