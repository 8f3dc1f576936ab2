package com.obsavel.videodownload.mvvm.ui.activity

import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.sysalor.ad.AdLoad
import com.sysalor.ad.adbase.AdResult
import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.videodownload.mvvm.ui.adapter.SplashLanguageAdapter
import com.obsavel.videodownload.mvvm.viewmodel.LanguageViewModel
import ca.CoroutineLauncher
import coroutine.ExceptionHandler
import coroutine.FetchJob
import coroutine.NoOpCompleteCallback
import coroutine.NoOpErrorCallback
import kotlinx.android.synthetic.main.activity_language.*
import kotlinx.coroutines.launch
import m7.DataObserver
import m7.LanguageAdCallback
import m7.StoryItemClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import s1.ViewClickHandler
import s7.LoadLanguagesTask
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R

class LanguageActivity : BaseActivity() {
    private val viewModel by viewModels<LanguageViewModel>()
    var languages = ArrayList<Any>()
    var adapter: SplashLanguageAdapter? = null

    var successAdResult: AdResult.SuccessAdResult? = null

    companion object {
        const val START_INDEX = 0
    }

    /**
     * Both start at -1, which no adapter position can be.
     */
    var selectedPosition = -1
    var pendingPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language)

        EventBus.getDefault().register(this)

        // Preference failures are swallowed so the screen still opens; the flag then keeps its
        // earlier value.
        try {
            //记录启动页已经曝光，后续不再显示
            val preferences = getSharedPreferences("video_download_info", 0)
            val editor: SharedPreferences.Editor = preferences.edit()
            // apply() writes asynchronously, so the flag may not reach disk if the process dies
            // right after.
            editor.putBoolean("show_splash_launcher", false)
            editor.apply()
        } catch (e: Exception) {
            e.toString()
            // Only touches the thread name when the debug flag is on
            if (CoroutineLauncher.isDebug) {
                Thread.currentThread().name
            }
        }

        // Loads the language list in the view model scope; errors and completion are ignored
        val model = viewModel
        model.viewModelScope.launch(
            ExceptionHandler(model, NoOpErrorCallback),
            block = FetchJob(LoadLanguagesTask(this, model, null), NoOpErrorCallback, NoOpCompleteCallback, null)
        )

        ivEnter.setOnClickListener(ViewClickHandler(this, 8))

        // The callback is enabled but its body is empty, so back presses are consumed and never
        // close this screen.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        })

        adapter = SplashLanguageAdapter(languages)
        rvLanguage.layoutManager = LinearLayoutManager(this)
        rvLanguage.adapter = adapter
        adapter?.setOnItemClickListener(StoryItemClickListener(this, 1))

        viewModel.languages.observe(this, DataObserver(this, 1))

        // The ad is requested only when the "language_ad" slot is configured; otherwise no ad
        // callback runs.
        if (AdLoad.isConfigured("language_ad")) {
            AdLoad.load(null, "language_ad", false, LanguageAdCallback(this))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        event.tag
    }

    override fun onDestroy() {
        super.onDestroy()

        // Counterpart of EventBus.getDefault().register(this) in onCreate; keep the two calls paired.
        EventBus.getDefault().unregister(this)

        // Null when no ad result was stored, so there is nothing to destroy.
        successAdResult?.let {
            AdLoad.destroy(it)
        }
    }
}
