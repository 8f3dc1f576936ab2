package prefs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application context and flags set at start-up, plus typed reads and writes of the app's
 * preferences file "video_download_info" (the same file the screens also open directly). A null
 * context falls back to the application.
 */
public final class AppContextHolder {

    private static final String PREFS_NAME = "video_download_info";

    /**
     * The running application, set in its onCreate.
     */
    public static Application instance;

    /**
     * Channel code of this build, set at start-up.
     */
    public static String channelCode;

    private AppContextHolder() {
    }

    /**
     * Opens the preferences file so later reads find it loaded, and keeps the application
     * context for calls made without one.
     */
    public static void initPreferences(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null && appContext instanceof Application) {
            instance = (Application) appContext;
        }
        preferences(context);
    }

    public static int getInt(Context context, String key, int defValue) {
        return preferences(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    /**
     * False when the key was never written.
     */
    public static boolean getBoolean(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * "" when the key was never written.
     */
    public static String getString(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    /**
     * Extra downloads earned by watching reward ads; 0 when none were earned.
     */
    public static int getRewardTimes(Context context) {
        return getInt(context, "reward_times", 0);
    }

    private static SharedPreferences preferences(Context context) {
        return (context != null ? context : instance).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
