package com.obsavel.videodownload.mvvm.ui.fragment

import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obsavel.ijkplayer_ui.VideoPhotoActivity
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.videodownload.base.BaseStoragePermissionFragment
import com.obsavel.videodownload.mvvm.model.bean.UrlDownloadBean
import com.obsavel.videodownload.mvvm.ui.activity.MainActivity
import com.obsavel.videodownload.mvvm.ui.adapter.UrlDownloadAdapter
import com.obsavel.videodownload.mvvm.viewmodel.DownloadViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R

/**
 * The "URL" page of the main screen: the downloaded files with the avatar and name of their poster,
 * the newest posters, and an ad row (DownloadViewModel.loadDataList). A link shared into the app
 * (argument or property shareText) is parsed and downloaded by the browser page's paste handling.
 */
class UrlDownloadFragment : BaseStoragePermissionFragment() {

    companion object {
        /**
         * Failed Instagram parses; every third one asks the user to log in.
         */
        @JvmField
        var retryCount = 0

        private val LINK = Regex("https?://\\S+")
    }

    /**
     * Text shared into the app. It is parsed as soon as the page is resumed.
     */
    var shareText: String? = null
        set(value) {
            field = value
            if (isResumed) {
                consumeShareText()
            }
        }

    private val viewModel: DownloadViewModel by lazy {
        ViewModelProvider(this)[DownloadViewModel::class.java]
    }

    private val adapter = UrlDownloadAdapter()

    private var refreshLayout: SwipeRefreshLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = arguments?.getString("shareText")
        if (!text.isNullOrBlank()) {
            shareText = text
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_url_download, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rvUrlDownload)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> onRowClick(adapter.getItem(position)) }
        adapter.setOnItemChildClickListener { _, child, position -> onChildClick(adapter.getItem(position), child) }
        refreshLayout = view.findViewById(R.id.srlUrlDownload)
        refreshLayout?.setOnRefreshListener { viewModel.loadDataList(context) }
        viewModel.urlListLiveData.observe(viewLifecycleOwner) { list ->
            adapter.setList(list)
            refreshLayout?.isRefreshing = false
        }
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadDataList(context)
        consumeShareText()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        refreshLayout = null
        super.onDestroyView()
    }

    /**
     * A finished download or a change of the records reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        if (event.tag == MyEvent.DOWNLOAD_SUCCESS || event.tag == MyEvent.HISTORY_REFRESH) {
            viewModel.loadDataList(context)
        }
    }

    /**
     * Hands the link of the shared text to the browser page, which parses it and offers the
     * download.
     */
    private fun consumeShareText() {
        val text = shareText ?: return
        val browser = parentFragmentManager.fragments.filterIsInstance<BrowserFragment>().firstOrNull() ?: return
        shareText = null
        val link = LINK.find(text)?.value ?: text
        BrowserFragment.handlePastedUrl(browser, link)
    }

    /**
     * A file row plays the file; a poster of the frequent row opens the poster's story.
     */
    private fun onRowClick(item: UrlDownloadBean) {
        when (item.itemType) {
            UrlDownloadBean.HISTORY -> play(item.videoFileData)
            UrlDownloadBean.FREQUENCE -> openStory(item.headUrl)
        }
    }

    private fun onChildClick(item: UrlDownloadBean, child: View) {
        when (child.id) {
            R.id.iv_story -> openStory(item.headUrl)
            R.id.iv_share -> share(item.videoFileData)
        }
    }

    private fun play(data: VideoFileData?) {
        if (data == null) return
        val list = ArrayList<VideoFileData>()
        list.add(data)
        VideoPhotoActivity.launchFromList(requireContext(), list, 1)
    }

    /**
     * Shows the URL on the browser page of the main screen.
     */
    private fun openStory(url: String?) {
        if (url.isNullOrBlank()) return
        val intent = Intent(requireContext(), MainActivity::class.java)
        intent.putExtra("browserUrl", url)
        intent.putExtra("tabIndex", 3)
        startActivity(intent)
    }

    /**
     * Shares the file through its media store uri.
     */
    private fun share(data: VideoFileData?) {
        val path = data?.path ?: return
        val context = requireContext().applicationContext
        val type = data.type ?: "*/*"
        val handler = Handler(Looper.getMainLooper())
        MediaScannerConnection.scanFile(context, arrayOf(path), arrayOf(type)) { _, uri ->
            if (uri == null) return@scanFile
            handler.post {
                val send = Intent(Intent.ACTION_SEND)
                send.type = type
                send.putExtra(Intent.EXTRA_STREAM, uri)
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val chooser = Intent.createChooser(send, null)
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(chooser)
            }
        }
    }
}
