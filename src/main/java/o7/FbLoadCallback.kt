package o7

import android.content.Intent
import com.obsavel.videodownload.mvvm.ui.activity.FbLoginActivity
import com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragment
import dialogs.DialogUtils

/**
 * "Log in" of the Facebook login dialog raised by a pasted Facebook link: opens the Facebook
 * login, and has the browser page reload its Facebook page when it is resumed logged in.
 */
class FbLoadCallback(private val fragment: BrowserFragment) : DialogUtils.ActionCallback {
    override fun onConfirm() {
        val activity = fragment.activity ?: return
        fragment.needsReload = true
        fragment.startActivity(Intent(activity, FbLoginActivity::class.java))
    }
}
