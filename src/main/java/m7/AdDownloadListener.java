package m7;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.obsavel.videodownload.mvvm.ui.activity.NewInterAdWebViewActivity;

/**
 * Download links of the interactive ad page are not downloaded in the app: they are handed to the
 * app that views them (usually the browser), if there is one.
 */
public final class AdDownloadListener implements DownloadListener {
    public final NewInterAdWebViewActivity activity;

    public AdDownloadListener(NewInterAdWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
