package listener

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.obsavel.videodownload.mvvm.model.bean.UrlDownloadBean
import com.obsavel.videodownload.mvvm.ui.adapter.UrlDownloadAdapter
import database.FrequencyItem

/**
 * A tap on a poster of the "frequent posters" row: the poster becomes the row's head (name,
 * avatar, story URL) and the tap goes on to the download list's item click listener as a tap on
 * that row.
 */
class FrequencyClickListener(
    private val item: UrlDownloadBean,
    private val outerAdapter: UrlDownloadAdapter
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val poster = adapter.getItem(position) as? FrequencyItem ?: return
        item.headNameText = poster.name
        item.headThumbText = poster.portrait
        item.headUrl = poster.storyUrl
        outerAdapter.getOnItemClickListener()?.onItemClick(outerAdapter, view, outerAdapter.getItemPosition(item))
    }
}
