package network;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.CookieManager;

/**
 * Network state, the Facebook web login state and device checks.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * True when the device has an active, connected network.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A test device runs a debuggable build of the app (a developer's install); such devices
     * also get the pushes of the "TestDevice" topic.
     */
    public static boolean isTestDevice(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * True when the app's web views hold a Facebook session, i.e. the "c_user" cookie of a
     * logged-in Facebook user.
     */
    public static boolean isFacebookLoggedIn() {
        String cookie = CookieManager.getInstance().getCookie("https://m.facebook.com/");
        return cookie != null && cookie.contains("c_user=");
    }
}
