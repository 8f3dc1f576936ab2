/*
 * Sets up the app process: onCreate stores the application in a holder, registers it for activity
 * lifecycle callbacks and, only in the main process, configures startup, the download engine,
 * statistics, ads, a version-code request and the app modules in that order. The lifecycle
 * callbacks track the current activity and a foreground flag. onActivityStopped clears the flag
 * when no foreground process entry matches this app. The next onActivityStarted uses that
 * transition to queue an open-screen ad.
 */
package com.obsavel.videodownload.app

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.util.Log
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.mediation.hybridAds.MaxHybridMRecAdActivity
import com.applovin.mediation.hybridAds.MaxHybridNativeAdActivity
import com.applovin.sdk.AppLovinWebViewActivity
import com.sysalor.ad.AdManager
import com.sysalor.ad.adbase.IdleTaskExecutor
import com.enjoy.ads.EnjoyAds
import com.google.android.gms.ads.AdActivity
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.OkDownloadProvider
import com.liulishuo.okdownload.core.Util
import com.liulishuo.okdownload.core.connection.DownloadOkHttp3Connection
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal
import com.obsavel.maincomponent.app.VideoDownApplication
import com.obsavel.maincomponent.pojo.MemCacheRequestParam
import prefs.AppContextHolder
import appmodule.AppModule
import appmodule.MainModule
import ca.CoroutineLauncher
import interstitial.InterstitialAdState
import logging.Logger
import manager.AppConfigManager
import manager.ChannelUtil
import manager.DownloadHelper
import manager.StatisticsManager
import modules.LibraryModule
import openad.OpenScreenAdTask
import startup.StartupHelper
import util.AppUtil
import util.UuidUtil
import util.VerCodeCallback
import vercode.VerCodeRequester
import vip.VipUtils

class ForInsApplication : VideoDownApplication(), Application.ActivityLifecycleCallbacks {
  /**
   * Starts true so the first activity start after launch is not treated as a return from
   * background and shows no open-screen ad.
   */
  @JvmField
  var appForeground = true

  override fun onCreate() {
    super.onCreate()

    AppContextHolder.instance = this
    CoroutineLauncher.isDebug = false
    AppContextHolder.channelCode = "N"

    registerActivityLifecycleCallbacks(this)

    // Every process of the app runs onCreate; comparing with the package name limits SDK setup to
    // the main process, and an empty name from currentProcessName skips it.
    if (getPackageName() == currentProcessName()) {
      // 初始化SDK
      initConfigSDKData()
    }
  }

  private fun initConfigSDKData() {
    try {
      // Only these two calls are guarded; a failure is logged and the rest of the setup still
      // runs.
      StartupHelper.initialize(this)
      AppConfigManager.instance.init(this)
    } catch (e: Exception) {
      // 按1998个字符分段
      var message = e.toString()
      // Logs the message in 1998-character chunks; for example, 4500 characters log as 1998 and
      // 1998 in the loop, then the remaining 504 after it.
      while (message.length > 1998) {
        Log.e("ForInsApplication", message.substring(0, 1998))
        message = message.substring(1998)
      }
      Log.e("ForInsApplication", message)
    }
    DownloadHelper
    //okDownload init start
    val clientBuilder = DownloadOkHttp3Connection.Factory().builder()
    // Only the connect timeout is changed, to 10 seconds; the configured builder goes into a fresh
    // factory, and the result is installed as the OkDownload singleton for later download tasks.
    clientBuilder.connectTimeout(10000, TimeUnit.MILLISECONDS)
    val connectionFactory = DownloadOkHttp3Connection.Factory().setBuilder(clientBuilder)
    val okDownload =
      OkDownload.Builder(this).connectionFactory(connectionFactory)
        .build()
    OkDownload.setSingletonInstance(okDownload)
    if (AppUtil.isDebuggable(this)) {
      Util.enableConsoleLog()
    }
    // The flag is set just before the check below, so APP_OPEN is reported on this path.
    StatisticsManager.getInstance().reportAppOpen = true
    WeakReference(this)
    //上报事件
    EnjoyStaInternal.getInstance().setDebug(false)
    EnjoyStaInternal.getInstance().init(this, 2)
    var channel = "GOOGLEPLAY"
    if (TextUtils.isEmpty(channel)) {
      channel = ChannelUtil.getChannel(this)
    }
    EnjoyStaInternal.getInstance().setRequestChannel(channel)
    EnjoyStaInternal.getInstance().eventReportActiveDevice()
    EnjoyStaInternal.getInstance().eventRegisterDevice(null)
    if (StatisticsManager.getInstance().reportAppOpen) {
      EnjoyStaInternal.getInstance().eventReportNormal("APP_OPEN")
    }
    if (CoroutineLauncher.isDebug) {
      val t = Thread.currentThread()
      t.name
    }

    // 初始化enjoy的广告
    EnjoyAds.init(this, "YOUR_ENJOY_ADS_APP_ID")
    EnjoyAds.setEnjoyTest(false)
    EnjoyAds.setDebugServer(false)
    // This separate client has a 20-second connect timeout and goes to the version-code callback
    // together with an IntRef starting at 11.
    val client = OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS).build()
    val verCodeRef = Ref.IntRef()
    verCodeRef.element = 11
    val requestParam = MemCacheRequestParam()
    requestParam.actionId = "https://api.vendor.example/zone/1.0.1/cache/getFileMemcCode.html?osType=1"
    requestParam.versionName = "1.0.6.4"
    requestParam.versionCode = "23"
    requestParam.uuId = UuidUtil.getUuid(this)
    requestParam.pkgName = getPackageName()
    requestParam.channelName = "GOOGLEPLAY"
    // Builds the language tag as language-country, for example "en-US" when AppUtil returns en and
    // US.
    requestParam.lang = TextUtils.concat(
            AppUtil.getLanguage(this),
            "-",
            AppUtil.getCountry(this)
    ).toString()
    val requester = VerCodeRequester.Builder()
    requester.setParam(requestParam, this, VerCodeCallback(verCodeRef, this, client))
    requester.request()
    //初始化所有应用模块库
    val appModuleList = arrayOf<AppModule>(LibraryModule(), MainModule())
    val size = appModuleList.size
    for (i in 0 until size) {
      val module = appModuleList[i]
      module.init(this)
    }
  }

  // 获取当前进程名
  private fun currentProcessName(): String {
    // Scans the running processes for this pid. It returns an empty string when the service or the
    // list is unavailable, and keeps the last match if several entries share the pid.
    val myPid = Process.myPid()
    val systemService = applicationContext.getSystemService(ACTIVITY_SERVICE)
    var processName = ""
    if (systemService != null) {
      val manager = systemService as ActivityManager
      val runningAppProcesses = manager.runningAppProcesses
      if (!runningAppProcesses.isNullOrEmpty()) {
        for (process in manager.runningAppProcesses) {
          if (process.pid == myPid) {
            processName = process.processName
          }
        }
      }
    }
    return processName
  }

  override fun onActivityPaused(activity: Activity) {
  }

  //根据Activity判断进程是前台还是后台
  override fun onActivityStopped(activity: Activity) {
    // Marks the app as background unless some running process with this app's process name has
    // foreground importance; a null process list also counts as background.
    val mActivityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
    val runningProcesses = mActivityManager.runningAppProcesses
    var isForeground = false
    runningProcesses?.let {
      for (processInfo in runningProcesses) {
        if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && processInfo.processName == applicationInfo.processName) {
          isForeground = true
          break
        }
      }
    }
    appForeground = isForeground
  }

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
  }

  override fun onActivityStarted(activity: Activity) {
    val logStr =
      "onActivityStarted: $activity,isInterstitialAdShow=${InterstitialAdState.isInterstitialAdShow}"
    if (CoroutineLauncher.isDebug) {
      val t = Thread.currentThread()
      t.name
    }
    // 从后台回到前台时尝试展示开屏广告
    if (!appForeground) {
      // The flag is reset first, so each background-to-foreground transition is handled once, even
      // when an ad activity below returns early.
      appForeground = true
      // Returning to one of these ad SDK activities shows no open-screen ad and also skips the
      // currentActivity update at the end.
      if (activity is AdActivity) {
        return
      }

      if (activity is AppLovinFullscreenActivity) {
        return
      }
      if (activity is AppLovinWebViewActivity) {
        return
      }
      if (activity is MaxHybridMRecAdActivity) {
        return
      }
      if (activity is MaxHybridNativeAdActivity) {
        return
      }
      // The ad is queued only for an activity that is not finishing, a non-VIP user, no
      // interstitial currently showing, and an open_screen_ad entry configured in the ad manager.
      if (!activity.isFinishing) {
        if (VipUtils.isVip(activity).not() &&
            InterstitialAdState.isInterstitialAdShow.not()) {
          if (AdManager.getInstance().isConfigured("open_screen_ad")) {
            Logger.tag("SdkAd")
            Logger.d(
                    "open_screen_ad isConfigured"
            )
            val openScreenAdTask = OpenScreenAdTask(activity)
            IdleTaskExecutor.executeWhenIdle(openScreenAdTask)
          } else {
            Logger.tag("SdkAd")
            Logger.d(
                    "open_screen_ad isConfigured not"
            )
          }
        }
      }
    }
    // Started and resumed both refresh this weak reference, so it follows the latest visible
    // activity without keeping that activity alive.
    currentActivity = WeakReference<Activity>(activity)
  }

  override fun onActivityDestroyed(activity: Activity) {
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
  }

  override fun onActivityResumed(activity: Activity) {
    currentActivity = WeakReference<Activity>(activity)
  }
}
