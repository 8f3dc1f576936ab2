/*
 * Loads data for the download page into LiveData and fills a size label. loadDataList reads saved
 * task records on the IO dispatcher and puts one ads row first, then one history row per record.
 * It then reads up to four recent posters from SQLite and adds one frequent-posters row when any
 * exist, posting the whole list to urlListLiveData. getSizeByUrl reads only the content length of
 * a URL and writes it in megabytes into the given TextView. Both methods pass exceptions to an
 * empty onError, so a failure posts nothing and leaves the view unchanged.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import android.content.Context
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obsavel.maincomponent.pojo.FacebookUrlBean
import com.obsavel.videodownload.base.BaseViewModel
import com.obsavel.videodownload.mvvm.model.bean.AnalysisResultBean
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity
import com.obsavel.videodownload.mvvm.model.bean.UrlDownloadBean
import config.BuildConfig
import coroutine.ExceptionHandler
import database.DatabaseHelper
import database.FrequencyItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import records.loadRecords
import state.UiState
import java.net.HttpURLConnection
import java.net.URL

class DownloadViewModel : BaseViewModel() {
    var statusLiveData = MutableLiveData<UiState>()
    var facebookUrlLiveData = MutableLiveData<FacebookUrlBean>()
    var analysisResultLiveData = MutableLiveData<AnalysisResultBean>()

    //下载tab页的数据
    var urlListLiveData = MutableLiveData<List<UrlDownloadBean>>()

    /**
     * The TextView is held by the coroutine until it ends and is written on the main dispatcher,
     * because views may only be changed from the UI thread.
     */
    fun getSizeByUrl(urlStr: String, textView: TextView) {
        val onError: (Throwable) -> Unit = {}
        val onComplete: () -> Unit = {}
        viewModelScope.launch(ExceptionHandler(this, onError)) {
            try {
                var size: String? = null
                withContext(Dispatchers.IO) {
                    val conn = URL(urlStr).openConnection()
                    val totalByteSize = conn.getContentLength()
                    // Only the header is read, so the connection is closed right away.
                    (conn as? HttpURLConnection)?.disconnect()
                    // The byte count is divided by 1024 twice, so 5,242,880 bytes gives 5.0 and
                    // the label reads "5.00M". String.format uses the default locale, so the
                    // decimal separator may be a comma.
                    val sizeMB = totalByteSize / 1024f / 1024f
                    size = String.format("%.2f", sizeMB)
                    size += "M"
                }
                withContext(Dispatchers.Main) {
                    textView.text = size
                }
            } catch (e: Exception) {
                onError(e)
            } finally {
                onComplete()
            }
        }
    }

    /**
     * A null context returns at once without posting, so urlListLiveData keeps its previous value.
     */
    fun loadDataList(mContext: Context?) {
        if (mContext == null) {
            return
        }
        val onError: (Throwable) -> Unit = {}
        val onComplete: () -> Unit = {}
        viewModelScope.launch(ExceptionHandler(this, onError)) {
            try {
                val taskEntityList: List<TaskEntity> = withContext(Dispatchers.IO) {
                    // A null result from loadRecords counts as no records, so the list then holds
                    // only the ads row and possibly the poster row.
                    mContext.loadRecords() ?: emptyList()
                }
                val mUrlList: MutableList<UrlDownloadBean> = ArrayList<UrlDownloadBean>()
                // The ads row always comes first, so history rows start at index 1 in the same
                // order as the loaded records.
                val headUrlBean = UrlDownloadBean(UrlDownloadBean.ADS)
                mUrlList.add(headUrlBean)
                for (taskEntity in taskEntityList) {
                    val historyUrlBean = UrlDownloadBean(UrlDownloadBean.HISTORY)
                    // The content URI string is preferred, and the file path is used only when the
                    // record has no URI.
                    historyUrlBean.path =
                        taskEntity.videoFileData?.uri?.toString() ?: taskEntity.videoFileData?.path
                    historyUrlBean.headNameText = taskEntity.posterData?.name
                    historyUrlBean.headThumbText = taskEntity.posterData?.portrait
                    historyUrlBean.headUrl = taskEntity.posterData?.storyUrl
                    historyUrlBean.videoFileData = taskEntity.videoFileData
                    mUrlList.add(historyUrlBean)
                }
                // query data from sql
                val posterList: MutableList<FrequencyItem> =
                    ArrayList<FrequencyItem>()
                try {
                    val db = DatabaseHelper.getInstance().readableDatabase
                    // The limit is bound as a parameter, so this returns at most the four newest
                    // posters by create_time.
                    val c = db.rawQuery("select * from poster_info order by create_time desc limit ?" , arrayOf("4"))
                    while (c.moveToNext()) {
                        val name = c.getString(c.getColumnIndexOrThrow("name"))
                        val portrait = c.getString(c.getColumnIndexOrThrow("portrait"))
                        val storyUrl = c.getString(c.getColumnIndexOrThrow("story_url"))
                        val item = FrequencyItem()
                        item.name = name
                        item.portrait = portrait
                        item.storyUrl = storyUrl
                        posterList.add(item)
                    }
                    c.close()
                } catch (e: java.lang.Exception) {
                    val msg = e.message
                    if (BuildConfig.DEBUG && msg != null) {
                        Thread.currentThread().name
                    }
                }
                // The frequent-posters row is added last, and only when at least one poster row
                // was read.
                if (!posterList.isEmpty()) {
                    val recentUrlBean = UrlDownloadBean(UrlDownloadBean.FREQUENCE)
                    recentUrlBean.posterList = posterList
                    mUrlList.add(recentUrlBean)
                }
                urlListLiveData.postValue(mUrlList)
            } catch (e: Exception) {
                onError(e)
            } finally {
                onComplete()
            }
        }
    }

}
