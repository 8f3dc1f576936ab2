package web;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;

import com.obsavel.videodownload.mvvm.ui.activity.H5GameActivity;

/**
 * WebChromeClient of H5GameActivity: lets the game use JavaScript dialogs, and shows the page's
 * title in the toolbar when the screen was opened without one.
 */
public final class H5WebChromeClient extends WebChromeClient {
    public final H5GameActivity activity;

    public H5WebChromeClient(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null && TextUtils.isEmpty(actionBar.getTitle())) {
            actionBar.setTitle(title);
        }
    }
}
