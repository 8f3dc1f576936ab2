/*
 * Decides where the app goes after launch: a countdown splash ad, a plain timed splash, or no ads
 * at all, then a hand-off to a language screen or the main screen. onCreate picks the path from
 * network state, a subscription flag and a stored splash-image ad. Each path ends in
 * proceedToNext, called from the countdown, the skip button, a delayed handler post, an ad-closed
 * callback or the language screen's result. The timer and splashDelaySeconds are shared by
 * showSplashAd, onPause and onResume, so a paused countdown resumes where it stopped.
 */
package com.obsavel.videodownload.mvvm.ui.activity

import ads.AdResultCache
import analytics.EventTracker
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.sysalor.ad.AdLoad
import com.sysalor.ad.adbase.AdBroadcastReceiver
import com.google.gson.Gson
import com.obsavel.maincomponent.widget.RobotoRegularTextView
import com.obsavel.videodownload.ads.enjoy.bean.AdElement
import com.obsavel.videodownload.ads.enjoy.bean.SplashImageInfo
import com.obsavel.videodownload.ads.enjoy.listener.IAdListener
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ca.CoroutineLauncher
import remoteconfig.RemoteConfigHelper
import startup.AppInitializer
import q7.LanguageConfig
import prefs.AppContextHolder
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R

class SplashActivity : BaseActivity() {
    companion object {
        const val LOADING_STEP = 0
    }

    /**
     * Created by showSplashAd and set back to null by cancelTimer; onResume treats null as a
     * stopped countdown that must be restarted.
     */
    private var timer: Timer? = null
    /**
     * Registered in onCreate; its result callback runs proceedToNext again when the language
     * screen returns. Unregistered and cleared in onDestroy.
     */
    private var languageLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Text received through an ACTION_SEND intent, empty otherwise; forwarded to MainActivity only
     * when non-empty.
     */
    private var shareText: String = ""
    /**
     * Seconds left on the splash-ad countdown. It is not reset on pause, so if one tick ran before
     * onPause, onResume restarts the timer and the screen leaves after 2 more ticks.
     */
    private var splashDelaySeconds = 3

    // Runs the delayed moves on; emptied once the splash moves on or is destroyed.
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Swaps the default splash layout for the ad container and starts a one-second countdown. From
     * 3, ticks at 1 s, 2 s and 3 s bring it to 0, and the third tick calls proceedToNext.
     */
    private fun showSplashAd() {
        findViewById<RelativeLayout>(R.id.llSplashDefault)?.isVisible = false
        findViewById<RelativeLayout>(R.id.rlSplashScreenAd)?.isVisible = true

        timer = Timer()
        val timerTask: TimerTask = object : TimerTask() {
            override fun run() {
                // Counts down once per second and leaves the splash screen when it reaches zero
                runOnUiThread {
                    splashDelaySeconds--
                    if (splashDelaySeconds <= 0) {
                        proceedToNext()
                    }
                }
            }
        }
        // First tick after 1000 ms, then every 1000 ms; Timer runs the task on its own background
        // thread, which is why the body hops to the UI thread.
        timer?.schedule(timerTask, 1000, 1000)
    }

    private fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    private fun proceedToNext() {
        // The timer is stopped first so the countdown cannot call this again after another path
        // (skip, ad closed, delayed post) has already moved on; a pending delayed post is dropped
        // for the same reason.
        cancelTimer()
        handler.removeCallbacksAndMessages(null)
        if (CoroutineLauncher.isDebug) {
            Log.d(Thread.currentThread().name, "=====520 SplashActivity: $shareText")
        }
        // Defaults to true, so a missing preference or a failure reading it leads to the language
        // screen.
        var openLanguage = true
        try {
            val preferences = getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
            openLanguage = preferences.getBoolean("show_splash_launcher", true)
        } catch (e: Exception) {
            if (CoroutineLauncher.isDebug) {
                Log.d(Thread.currentThread().name, e.toString())
            }
        }
        // This branch does not finish the activity; the splash stays underneath, and the
        // launcher's result callback runs proceedToNext again, which rereads the preference.
        if (openLanguage) {
            try {
                languageLauncher?.launch(Intent(this, LanguageActivity::class.java))
            } catch (localException: Exception) {
                if (CoroutineLauncher.isDebug) {
                    Log.d(Thread.currentThread().name, "=====$localException")
                }
            }
        } else {
            // Click data is forwarded only when all three extras are present; otherwise the else
            // branch starts MainActivity with the three keys set to null.
            if (intent.hasExtra("clickType") && intent.hasExtra("clickValue") && intent.hasExtra("h5Url")) {
                try {
                    val clickType = intent.getStringExtra("clickType")
                    val clickValue = intent.getStringExtra("clickValue")
                    val h5Url = intent.getStringExtra("h5Url")
                    val mainIntent = Intent(this, MainActivity::class.java)
                    if (!TextUtils.isEmpty(shareText)) {
                        mainIntent.putExtra("shareText", shareText)
                    }
                    mainIntent.putExtra("clickType", clickType)
                    mainIntent.putExtra("clickValue", clickValue)
                    mainIntent.putExtra("h5Url", h5Url)
                    startActivity(mainIntent)
                } catch (ex: Exception) {
                    // Logs the error in chunks of at most 1998 characters
                    var message = ex.toString()
                    // A 4500-character message is logged as 1998, then 1998, then the remaining
                    // 504 characters.
                    while (message.length > 1998) {
                        Log.e("SplashActivity", message.substring(0, 1998))
                        message = message.substring(1998)
                    }
                    Log.e("SplashActivity", message)
                }
            } else {
                val mainIntent = Intent(this, MainActivity::class.java)
                if (!TextUtils.isEmpty(shareText)) {
                    mainIntent.putExtra("shareText", shareText)
                }
                mainIntent.putExtra("clickType", null as String?)
                mainIntent.putExtra("clickValue", null as String?)
                mainIntent.putExtra("h5Url", null as String?)
                startActivity(mainIntent)
            }
            // Reached on both main-screen branches, including when starting MainActivity threw, so
            // the splash closes either way.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Registered in onCreate because the Activity Result API requires registration before the
        // activity is started.
        languageLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                proceedToNext()
            }
        val remoteConfigHelper = RemoteConfigHelper.instance
        // Values fetched with 3600 are activated only when the task succeeds; passing the activity
        // ties the listener to it.
        remoteConfigHelper.remoteConfig?.fetch(3600L)?.addOnCompleteListener(this) { task ->
            if (task.isSuccessful) {
                remoteConfigHelper.remoteConfig?.activate()
            }
        }
        // A share intent with a MIME type counts as entry from another app; a missing EXTRA_TEXT
        // leaves shareText empty.
        if (intent.action == Intent.ACTION_SEND && intent.type != null) {
            EventTracker.get(this)
                .track("第三方分享进入App", "第三方分享进入App")
            shareText = intent.getStringExtra(Intent.EXTRA_TEXT) ?: ""
        }
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val isGooglePlaySub = getSharedPreferences(
            "user_info",
            Context.MODE_PRIVATE
        ).getBoolean("google_play_sub", false)
        val networkInfo = connectivityManager.activeNetworkInfo
        // With no usable network, or for a subscriber, ads are skipped and the flow moves on after
        // 500 ms. The early return also skips LanguageConfig.init, the ad receiver and init().
        if (networkInfo == null || !networkInfo.isAvailable || isGooglePlaySub) {
            handler.postDelayed({
                proceedToNext()
            }, 500L)
            return
        }
        // A stored splash-image ad selects the countdown path; an empty value falls through to the
        // plain 3000 ms delay.
        val splashScreenImageAd = AppContextHolder.getString(this, "splash_screen_image_ad")
        if (!TextUtils.isEmpty(splashScreenImageAd)) {
            val gson = Gson()
            val splashImageInfo: SplashImageInfo? =
                gson.fromJson(splashScreenImageAd, SplashImageInfo::class.java)
            if (splashImageInfo != null) {
                // The image ad is set up only when both an image URL and a native ad are present;
                // the skip button and countdown below start either way.
                if (!TextUtils.isEmpty(splashImageInfo.imageUrl) && splashImageInfo.nativeAd != null) {
                    splashImageInfo.nativeAd.setiAdListener(object : IAdListener {
                        override fun onAdClosed() {
                        }

                        override fun onAdError(ele: AdElement?) {
                        }

                        override fun onAdFailed(msg: String?) {
                        }

                        override fun onAdLeftApplication(ele: AdElement?) {
                        }

                        override fun onAdOpened() {
                        }

                        override fun onAdStartLoad(ele: AdElement?) {
                        }

                        override fun onAdSuccess(ele: AdElement?) {
                        }

                    })
                    // submit() loads the image without a view target; the listener then renders
                    // the native ad into the ad container once the image is ready.
                    Glide.with(this)
                        .load(splashImageInfo.imageUrl)
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning false leaves failure handling to Glide; nothing is
                                // rendered, and the countdown still ends the splash.
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                val splashViewContainer =
                                    findViewById<RelativeLayout>(R.id.rlSplashScreenAd)
                                splashImageInfo.nativeAd.render(
                                    this@SplashActivity,
                                    splashViewContainer,
                                    splashImageInfo.view,
                                    true
                                )
                                return false
                            }
                        })
                        .submit()
                }
            }
            findViewById<RobotoRegularTextView>(R.id.btnSplashSkip).setOnClickListener {
                proceedToNext()
            }
            showSplashAd()
            // The stored ad is cleared after one use, so the next launch takes the plain-delay
            // path unless a new value is saved.
            AppContextHolder.putString(this, "splash_screen_image_ad", "")
        } else {
            handler.postDelayed({
                proceedToNext()
            }, 3000L)
        }

        // Reached only when a network is available and the user is not a subscriber, after the
        // splash path has been chosen.
        LanguageConfig.init(this)
        AdBroadcastReceiver.registerAdReceiver(this, "splash")
            ?.addAdListener(object : IAdListener {
                override fun onAdClosed() {
                    // Closing the splash ad moves on at once, without waiting for the countdown or
                    // the delay.
                    proceedToNext()
                }

                override fun onAdError(ele: AdElement?) {
                }

                override fun onAdFailed(msg: String?) {
                }

                override fun onAdLeftApplication(ele: AdElement?) {
                }

                override fun onAdOpened() {
                }

                override fun onAdStartLoad(ele: AdElement?) {
                }

                override fun onAdSuccess(ele: AdElement?) {
                }

            })
        init()
    }

    /**
     * Stops the timer and drops pending posts so no move runs after the activity is gone, then
     * releases the launcher.
     */
    override fun onDestroy() {
        cancelTimer()
        handler.removeCallbacksAndMessages(null)
        languageLauncher?.unregister()
        languageLauncher = null
        super.onDestroy()
    }

    /**
     * Only the timer stops; splashDelaySeconds keeps its value for onResume, and pending handler
     * posts are not removed.
     */
    override fun onPause() {
        cancelTimer()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the countdown only on the ad path (ad container visible) and only when it is
        // stopped, so resuming never starts a second timer.
        if (findViewById<RelativeLayout>(R.id.rlSplashScreenAd)?.isVisible == true && timer == null) {
            showSplashAd()
        }
    }

    private fun init() {
        lifecycleScope.launch {
            val context: Context = this@SplashActivity
            val applicationContext: Context = context.applicationContext
            // Runs in GlobalScope with the application context, so it is not cancelled with this
            // activity's lifecycleScope and does not capture the activity.
            GlobalScope.launch {
                AppInitializer.init(applicationContext)
            }
            // The language-screen ad is preloaded only when configured, so it can be ready before
            // that screen opens.
            if (AdLoad.isConfigured("language_ad")) {
                AdResultCache.preload("language_ad")
            }
        }
    }
}
