package ca;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import config.BuildConfig;

/**
 * App-wide switches and small activity helpers: the debug-log switch that guards the leftover
 * debug logs, whether the network was up when the process started, whether the "active reward"
 * menu entry is shown, a finishing/destroyed check and hiding the soft keyboard.
 */
public final class CoroutineLauncher {

    /**
     * The debug-log switch. It follows the build type; start-up may turn it off.
     */
    public static boolean isDebug = BuildConfig.DEBUG;

    /**
     * Set by the application when the network was available as the process started.
     */
    public static boolean networkAtStart;

    /**
     * Whether MainActivity shows its "active reward" menu item. Off until something turns it on.
     */
    public static boolean showActiveReward;

    private CoroutineLauncher() {
    }

    /**
     * True when there is no activity or it can no longer show anything.
     */
    public static boolean isFinishingOrDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Hides the soft keyboard of the activity's focused view (or of its window when nothing has
     * focus).
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
