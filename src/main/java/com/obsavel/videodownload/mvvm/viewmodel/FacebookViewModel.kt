/*
 * Turns a JSON message that describes a Facebook video into a FacebookUrlBean for the page.
 * analysisJSDataNew builds a watch URL from videoID and fetches the base bean with handleInfoUrl
 * on the IO dispatcher. It then fills the bean's source, text, name and thumbnail fields from the
 * same JSON after cleaning them, and sets the finished bean on facebookUrlLiveData.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obsavel.maincomponent.pojo.FacebookUrlBean
import com.obsavel.videodownload.base.BaseViewModel
import coroutine.ExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import t6.InsParser.handleInfoUrl
import java.util.regex.Pattern

class FacebookViewModel : BaseViewModel() {
    @JvmField
    val facebookUrlLiveData = MutableLiveData<FacebookUrlBean>()
    fun analysisJSDataNew(jsonObject: JSONObject) {
        // A failed lookup posts no bean, which the page shows as a failed load.
        val onError: (Throwable) -> Unit = { facebookUrlLiveData.postValue(null) }
        val onComplete: () -> Unit = {}
        viewModelScope.launch(ExceptionHandler(this, onError)) {
            try {
                // optString returns an empty string for a missing key, so a missing videoID still
                // builds a URL, one that ends in "v=".
                val src = jsonObject.optString("src")
                val store = jsonObject.optString("store")
                val videoId = jsonObject.optString("videoID")
                val videoOpenUrl: String = "https://www.facebook.com/watch/?v=" + videoId
                val facebookUrlBean: FacebookUrlBean = withContext(Dispatchers.IO) {
                    handleInfoUrl(videoOpenUrl)
                }
                facebookUrlBean.src = src
                val text = jsonObject.optString("text")
                var headThumbText = jsonObject.optString("headThumbText")
                val headNameText = jsonObject.optString("headNameText")
                var videoThumbText = jsonObject.optString("videoThumbText")
                //移除标签
                val p: Pattern = Pattern.compile("<[^>]+>")
                // Paragraph ends and line breaks become newlines before every other tag is
                // stripped, so "<p>Hi<br>there</p>" ends up as "Hi\nthere\n".
                var retText = text.replace("</p>", "\n").replace("<br>", "\n")
                retText = p.matcher(retText).replaceAll("")
                var retHeadNameText = headNameText.replace("</p>", "\n").replace("<br>", "\n")
                retHeadNameText = p.matcher(retHeadNameText).replaceAll("")
                try {
                    // Keeps only the text between ("  and "), so url("abc") gives abc. When the
                    // closing marker is missing its index is -1, substring throws, and the
                    // original text is kept without reaching the outer catch.
                    headThumbText = headThumbText.substring(
                        headThumbText.indexOf("(\"") + 2,
                        headThumbText.indexOf("\")")
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    videoThumbText = videoThumbText.substring(
                        videoThumbText.indexOf("(\"") + 2,
                        videoThumbText.indexOf("\")")
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                facebookUrlBean.contentText = retText
                facebookUrlBean.nameText = retHeadNameText
                facebookUrlBean.headThumbUrl = headThumbText
                facebookUrlBean.videoThumbUrl = videoThumbText
                // Every field is written before the bean is set, so observers only ever receive it
                // complete.
                facebookUrlLiveData.setValue(facebookUrlBean)
            } catch (e: Exception) {
                onError(e)
            } finally {
                onComplete()
            }
        }
    }


}
