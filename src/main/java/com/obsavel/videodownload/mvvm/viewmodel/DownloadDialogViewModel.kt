package com.obsavel.videodownload.mvvm.viewmodel

import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import com.obsavel.videodownload.base.BaseViewModel
import coroutine.ExceptionHandler
import coroutine.FetchJob
import coroutine.NoOpCompleteCallback
import coroutine.NoOpErrorCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL
import java.util.Locale

class DownloadDialogViewModel : BaseViewModel() {

    /**
     * Shows the bar while the remote size is fetched, then the size in megabytes.
     */
    fun getDownloadFileLength(url: String?, view: TextView?,bar: ProgressBar?) {
        val block: suspend CoroutineScope.() -> Unit = {
            bar?.visibility=View.VISIBLE
            view?.visibility=View.GONE
            var data = ""
            withContext(Dispatchers.IO) {
                if (!TextUtils.isEmpty(url)){
                    // Example: a contentLength of 5242880 gives 5242880 / 1024 / 1024 = "5.00M".
                    // Locale.US keeps the dot separator that toFloat below parses.
                    data =
                        String.format(Locale.US, "%.2f", URL(url).openConnection().contentLength/1024f/ 1024).plus("M")
                }
            }
            withContext(Dispatchers.Main) {
                bar?.visibility=View.GONE
                // The size text is shown only for a positive value. An unknown length (-1) formats
                // to a value that is not above zero, and no url gives no value.
                if ((data.removeSuffix("M").toFloatOrNull() ?: 0f) > 0){
                    view?.visibility=View.VISIBLE
                }
                view?.text = data
            }
        }
        // Runs the block with the default completion callback; a failed fetch hides the bar
        viewModelScope.launch(
            ExceptionHandler(this, NoOpErrorCallback),
            block = FetchJob(block, { bar?.visibility = View.GONE }, NoOpCompleteCallback, null)
        )
    }
}
