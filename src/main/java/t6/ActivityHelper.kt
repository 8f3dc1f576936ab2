package t6

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * Called on the page's activity when the analysis of a link has ended: the soft keyboard is put
 * away so the result dialogs are not covered.
 */
object ActivityHelper {
    @JvmStatic
    fun onAnalyseFinished(activity: Activity?) {
        if (activity == null || activity.isFinishing) return
        val focus = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(focus.windowToken, 0)
    }
}
