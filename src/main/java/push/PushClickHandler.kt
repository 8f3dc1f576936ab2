package push

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.obsavel.videodownload.mvvm.ui.activity.H5GameActivity
import com.obsavel.videodownload.mvvm.ui.activity.MainActivity

/**
 * Acts on a tapped push (from the notification service, or forwarded by the splash to
 * MainActivity). clickType "1" opens a page of the main screen, clickValue being its tab index
 * (0 play, 1 URL, 2 stories, 3 browser, 4 downloads). "2" opens the URL clickValue in the in-app
 * browser page. "3" opens the H5 page h5Url. Other types do nothing. MainActivity is single-task,
 * so the first two reach a running main screen through onNewIntent.
 */
object PushClickHandler {

    @JvmStatic
    fun handle(context: Context, clickType: String?, clickValue: String?, h5Url: String?) {
        val intent = when (clickType) {
            "1" -> Intent(context, MainActivity::class.java)
                .putExtra("tabIndex", clickValue?.trim()?.toIntOrNull() ?: 1)
            "2" -> Intent(context, MainActivity::class.java)
                .putExtra("tabIndex", 3)
                .putExtra("browserUrl", clickValue)
            "3" -> Intent(context, H5GameActivity::class.java)
                .putExtra("url", h5Url)
                .putExtra("title", "")
            else -> return
        }
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
