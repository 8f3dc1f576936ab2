/*
 * Shows a video in a draggable window drawn over other apps and keeps it in step with the shared
 * playlist, the playback manager and screen locking. show either builds one view or reuses it,
 * wires its buttons, starts playback and registers a screen receiver; release undoes each of these
 * and clears the shared fields. Next and previous go through onVideoFileChanged, which the
 * playlist holder also calls once show has registered this object. The controller bar is shown on
 * show and on each file change, and hidden by a 5-second timer that each interaction restarts.
 * Button tags hold a 0/1 state that is mirrored in the image level.
 */
package com.obsavel.ijkplayer_ui.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.obsavel.ijkplayer_ui.VideoDataHolder
import com.obsavel.ijkplayer_ui.VideoPhotoActivity
import com.obsavel.ijkplayer_ui.bean.FloatingVideoData
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.ijkplayer_ui.event.PayerEvent
import com.obsavel.ijkplayer_ui.event.PlayRecordEvent
import com.obsavel.ijkplayer_ui.service.FloatingService
import com.obsavel.ijkplayer_ui.view.IjkVideoView
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import player.PlaybackManager
import player.PlayerUtils
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R

/**
 * A single shared instance holds the floating window's state between show and release. It is also
 * registered as the list listener, so only one floating player exists at a time.
 */
object FloatingUtils : VideoDataHolder.VideoSelectListener {

    // 悬浮窗View（弱引用）
    private var floatingViewRef: WeakReference<View>? = null
    /**
     * Current item; onVideoFileChanged updates it in place, and the next, previous and
     * back-to-full-screen buttons match it against the playlist.
     */
    private var videoData: FloatingVideoData? = null
    /**
     * Non-null only while registered, so release unregisters it at most once.
     */
    private var screenReceiver: ScreenReceiver? = null
    private var handler: Handler? = null
    private var hideControllerTask: Runnable? = null
    /**
     * Context given to the show that added the overlay; release uses it to unregister the receiver
     * and to stop the service when it is a FloatingService.
     */
    private var appContext: Context? = null

    /**
     * The view is held weakly, so this also turns false if the view has been collected without
     * release.
     */
    @JvmStatic
    val isShowing: Boolean
        get() = floatingViewRef != null && getFloatingView() != null

    /**
     * Before API 23 overlay permission has no runtime check, so true is returned.
     */
    @JvmStatic
    fun canDrawOverlays(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(context)
        } else {
            true
        }
    }

    /**
     * Teardown order: unregister the receiver, stop the playback manager, stop and release the
     * player, remove the window, stop the service, clear every field, then post event 10007. A
     * second call finds null fields and only repeats the stop and the post.
     */
    @JvmStatic
    fun release(context: Context) {
        //注销屏幕锁屏广播
        screenReceiver?.let {
            appContext?.applicationContext?.unregisterReceiver(it)
            screenReceiver = null
        }
        // 停止播放管理
        updatePlayback(context, false)

        // Runs only while the weak reference still holds the view; otherwise nothing is left to
        // remove.
        getFloatingView()?.let { view ->
            val videoView = view.findViewById<IjkVideoView>(R.id.ijkVideoView)
            videoView.stopPlayback()
            videoView.stopBackgroundPlay()
            videoView.release(true)

            // 移除悬浮窗
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.removeView(view)
        }

        // 停止服务
        appContext?.let {
            if (it is FloatingService) {
                it.stopSelf()
            }
        }

        // Clearing handler and hideControllerTask turns resetHideTimer into a no-op until the next
        // show.
        appContext = null
        floatingViewRef = null
        videoData = null
        handler = null
        hideControllerTask = null
        EventBus.getDefault().post(PayerEvent(10007, Bundle()))
    }

    /**
     * With no live view, inflates, wires and adds the window; otherwise reuses the existing player
     * for the new path. Either way it then refreshes button states and mute, finishes a calling
     * VideoPhotoActivity, restarts the hide timer and reports network videos.
     */
    @JvmStatic
    fun show(context: Context, data: FloatingVideoData) {
        videoData = data

        if (!isShowing) {
            // 创建新的悬浮窗
            val floatingView =
                LayoutInflater.from(context).inflate(R.layout.layout_video_floating, null)
            floatingViewRef = WeakReference(floatingView)

            // Default size is 360 by 202.5 dp, a 16:9 box; the zoom button changes these captured
            // values and the drag bounds follow them.
            var videoWidth = context.resources.getDimensionPixelSize(R.dimen.dp_360)
            var videoHeight = context.resources.getDimensionPixelSize(R.dimen.dp_202_5)
            // 屏幕长宽
            val dm = context.resources.displayMetrics
            // 竖屏时的范围
            var x1 =
                dm.widthPixels + context.resources.getDimensionPixelSize(R.dimen.dp_8)
            var y1 =
                dm.heightPixels - context.resources.getDimensionPixelSize(R.dimen.dp_96)
            // 横屏时的范围
            var x2 =
                dm.heightPixels + context.resources.getDimensionPixelSize(R.dimen.dp_8)
            var y2 =
                dm.widthPixels - context.resources.getDimensionPixelSize(R.dimen.dp_96)
            // 当前方向的范围，默认竖屏
            var x3 = x1
            var y3 = y1
            // x1/y1 always hold the portrait bounds and x2/y2 the landscape ones. In landscape,
            // widthPixels is the long side, so the terms are swapped to keep that meaning.
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 当前为横屏
                x1 =
                    dm.heightPixels + context.resources.getDimensionPixelSize(R.dimen.dp_8)
                y1 =
                    dm.widthPixels - context.resources.getDimensionPixelSize(R.dimen.dp_96)
                x2 = dm.widthPixels + context.resources.getDimensionPixelSize(R.dimen.dp_8)
                y2 =
                    dm.heightPixels - context.resources.getDimensionPixelSize(R.dimen.dp_96)
                x3 = x2
                y3 = y2
            }
            // 触摸位置
            var nowX = 0
            var nowY = 0
            val ijkVideoView = floatingView.findViewById<IjkVideoView>(R.id.ijkVideoView)

            // The window, its listeners, playback and the receiver are set up only with overlay
            // permission.
            if (canDrawOverlays(context)) {
                val windowManager =
                    context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val params = WindowManager.LayoutParams()
                // Overlays from apps need TYPE_APPLICATION_OVERLAY from Android O on; the older
                // type is used below that.
                params.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
                }
                params.format = PixelFormat.RGBA_8888
                // 窗口不获取焦点，窗口外的触摸事件交给后方窗口
                params.flags =
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                // 悬浮窗大小
                params.width = videoWidth
                params.height = videoHeight
                // 只有一个视频时隐藏上一首、下一首按钮
                if (VideoDataHolder.videoList == null || VideoDataHolder.videoList!!.size <= 1) {
                    floatingView.findViewById<ImageButton>(R.id.imbFloatingNext).visibility =
                        View.GONE
                    floatingView.findViewById<ImageButton>(R.id.imbFloatingFormer).visibility =
                        View.GONE
                }

                // 点击悬浮窗显示或隐藏控制栏
                floatingView.setOnClickListener {
                    val controller =
                        floatingView.findViewById<RelativeLayout>(R.id.rlFloatingController)
                    // Showing restarts the hide timer; hiding leaves any pending task to set GONE
                    // again.
                    if (controller.visibility == View.VISIBLE) {
                        controller.visibility = View.GONE
                    } else {
                        controller.visibility = View.VISIBLE
                        resetHideTimer()
                    }
                }
                // 拖动悬浮窗，限制在当前方向的范围内
                floatingView.setOnTouchListener { _, event ->
                    when (event.action) {
                        // Raw screen coordinates are used, so each move measures the finger's
                        // travel since the last event.
                        MotionEvent.ACTION_DOWN -> {
                            nowX = event.rawX.toInt()
                            nowY = event.rawY.toInt()
                        }

                        MotionEvent.ACTION_MOVE -> {
                            // Orientation is read again on each move because the device may rotate
                            // while the window is open.
                            if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                x3 = x2
                                y3 = y2
                            } else {
                                x3 = x1
                                y3 = y1
                            }
                            val movedX = event.rawX.toInt() - nowX
                            val movedY = event.rawY.toInt() - nowY
                            nowX = event.rawX.toInt()
                            nowY = event.rawY.toInt()
                            // The clamp is symmetric around 0, allowing half the spare room each
                            // way. Example: x3 = 1104 and videoWidth = 1080 give maxX = 12, so
                            // params.x stays within -12..12; when the window is wider than x3,
                            // maxX is 0 and it cannot move sideways.
                            val maxX = maxOf((x3 - videoWidth) / 2, 0)
                            val maxY = maxOf((y3 - videoHeight) / 2, 0)
                            params.x = (params.x + movedX).coerceIn(-maxX, maxX)
                            params.y = (params.y + movedY).coerceIn(-maxY, maxY)
                            windowManager.updateViewLayout(floatingView, params)
                        }
                    }
                    // Returning false lets the view's own touch handling run, so the click
                    // listener still gets taps.
                    false
                }
                // 静音切换
                floatingView.findViewById<ImageButton>(R.id.imbFloatingSound)
                    .setOnClickListener {
                        val sound = floatingView.findViewById<ImageButton>(R.id.imbFloatingSound)
                        val audioManager =
                            context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                        // Tag 1 means muted, so a tag of 0 or unset leads to muting. Before API 23
                        // the deprecated setStreamMute is the only way to mute.
                        val mute = sound.tag != 1
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            audioManager.adjustStreamVolume(
                                AudioManager.STREAM_MUSIC,
                                if (mute) AudioManager.ADJUST_MUTE else AudioManager.ADJUST_UNMUTE,
                                0
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, mute)
                        }
                        sound.tag = if (mute) 1 else 0
                        sound.setImageLevel(if (mute) 1 else 0)
                    }

                val imbFloatingPlay = floatingView.findViewById<ImageButton>(R.id.imbFloatingPlay)
                imbFloatingPlay.setOnClickListener {
                    val play = floatingView.findViewById<ImageButton>(R.id.imbFloatingPlay)
                    // Pausing stops the playback manager and starting restarts it, so the manager
                    // always follows this button.
                    if (ijkVideoView.isPlaying) {
                        ijkVideoView.pause()
                        play.tag = 1
                        play.setImageLevel(1)
                        updatePlayback(context, false)
                    } else {
                        ijkVideoView.start()
                        play.tag = 0
                        play.setImageLevel(0)
                        updatePlayback(context, true)
                    }
                    // Either branch restarts the 5-second hide countdown.
                    resetHideTimer()
                }

                // 设置关闭按钮的点击事件
                floatingView.findViewById<ImageButton>(R.id.imbFloatingClose).setOnClickListener {
                    release(context)
                }
                // 设置下一首按钮的点击事件
                floatingView.findViewById<ImageButton>(R.id.imbFloatingNext).setOnClickListener {
                    val list = VideoDataHolder.videoList
                    if (!list.isNullOrEmpty()) {
                        // If the current path is not found, the index is -1, so (−1 + 1) % size
                        // picks the first item. From the last of 3 items, (2 + 1) % 3 wraps to 0.
                        val index = list.indexOfFirst { it.filePathSaveInDb == videoData?.videoPath }
                        onVideoFileChanged(list[(index + 1) % list.size])
                    }
                }
                // 设置上一首按钮的点击事件
                floatingView.findViewById<ImageButton>(R.id.imbFloatingFormer).setOnClickListener {
                    val list = VideoDataHolder.videoList
                    if (!list.isNullOrEmpty()) {
                        val index = list.indexOfFirst { it.filePathSaveInDb == videoData?.videoPath }
                        // An index of 0, or -1 when the path is not found, wraps to the last item.
                        onVideoFileChanged(list[if (index <= 0) list.size - 1 else index - 1])
                    }
                }
                // At the end of playback the icon shows the paused state and the playback manager
                // is stopped.
                ijkVideoView.setOnCompletionListener {
                    val play = floatingView.findViewById<ImageButton>(R.id.imbFloatingPlay)
                    play.tag = 1
                    play.setImageLevel(1)
                    updatePlayback(context, false)
                }

                //视频最大化
                floatingView.findViewById<ImageButton>(R.id.imbFloatingZoom).tag = 0
                floatingView.findViewById<ImageButton>(R.id.imbFloatingZoom)
                    .setImageLevel(0)
                // Tag 0 is the small size and tag 1 the enlarged one; each click toggles between
                // them.
                floatingView.findViewById<ImageButton>(R.id.imbFloatingZoom)
                    .setOnClickListener {
                        val zoom = floatingView.findViewById<ImageButton>(R.id.imbFloatingZoom)
                        if (zoom.tag == 0) {
                            val metrics = context.resources.displayMetrics
                            // The enlarged width is the screen's short side with a 16:9 height: a
                            // 1080 × 2340 screen gives 1080 × 607 (1080 * 9 / 16, truncated).
                            videoWidth = minOf(metrics.widthPixels, metrics.heightPixels)
                            videoHeight = videoWidth * 9 / 16
                            zoom.tag = 1
                            zoom.setImageLevel(1)
                        } else {
                            videoWidth = context.resources.getDimensionPixelSize(R.dimen.dp_360)
                            videoHeight = context.resources.getDimensionPixelSize(R.dimen.dp_202_5)
                            zoom.tag = 0
                            zoom.setImageLevel(0)
                        }
                        params.width = videoWidth
                        params.height = videoHeight
                        windowManager.updateViewLayout(floatingView, params)
                    }

                //关闭小窗口，回到全屏播放
                floatingView.findViewById<ImageButton>(R.id.imbFloatingOut).setOnClickListener {
                    // The viewer is opened on this video, with the playlist kept; the position is
                    // saved where the viewer resumes from.
                    val back = VideoFileData()
                    videoData?.let { current ->
                        back.path = current.videoPath
                        back.type = current.type
                        back.album = current.album
                        back.name = current.name
                        back.canDownload = current.canDownload
                        context.getSharedPreferences("Pref", Context.MODE_PRIVATE).edit()
                            .putLong(current.videoPath, ijkVideoView.currentPosition.toLong()).apply()
                    }
                    // The playlist is copied before release runs, and the viewer is launched only
                    // after the window is gone.
                    val album = ArrayList(VideoDataHolder.videoList)
                    release(context)
                    VideoPhotoActivity.launchWithAlbum(context, arrayListOf(back), album, 1)
                }

                // 设置播放速度、源路径
                val pref = context.getSharedPreferences("Pref", Context.MODE_PRIVATE)
                // The speed is read once per new window; the prepared listener applies it to every
                // source this player prepares later, including ones chosen with next and previous.
                val speed = pref.getFloat("player_speed", 1.0f)
                ijkVideoView.setOnPreparedListener { mp ->
                    (mp as? IjkMediaPlayer)?.setSpeed(speed)
                }
                // Playback starts before the seek to the stored position is requested.
                ijkVideoView.setVideoPath(data.videoPath)
                ijkVideoView.start()
                //更新进度
                ijkVideoView.seekTo(data.curPos)
                // 将布局添加到WindowManager中
                windowManager.addView(floatingView, params)

                // 播放管理的回调，同步播放按钮状态
                PlaybackManager.getInstance().callback = { playing: Boolean ->
                    val play = floatingView.findViewById<ImageButton>(R.id.imbFloatingPlay)
                    play.tag = if (playing) 0 else 1
                    play.setImageLevel(if (playing) 0 else 1)
                }
                // appContext is set only when the overlay was actually added, and release relies
                // on it for cleanup.
                appContext = context

                // 注册屏幕锁屏广播接收器
                val filter = IntentFilter()
                // The receiver pauses on screen off and resumes on user present; these actions are
                // what ScreenReceiver handles.
                filter.addAction(Intent.ACTION_SCREEN_OFF)
                filter.addAction(Intent.ACTION_SCREEN_ON)
                filter.addAction(Intent.ACTION_USER_PRESENT)
                filter.addAction("${context.packageName}.PAUSE")
                val receiver = ScreenReceiver()
                screenReceiver = receiver
                // Not exported: system screen broadcasts still arrive, but the package PAUSE
                // action is accepted only from this app. Held by the application, so it outlives
                // the full-screen activity that finishes below.
                ContextCompat.registerReceiver(
                    context.applicationContext,
                    receiver,
                    filter,
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
            }
            // Posted, and the listener set, whenever a new view is inflated, even without overlay
            // permission.
            EventBus.getDefault().post(PayerEvent(10008, Bundle()))
            VideoDataHolder.getInstance(context).listener = this
        } else {
            // 更新已有的悬浮窗
            getFloatingView()?.let { view ->
                val ijkVideoView = view.findViewById<IjkVideoView>(R.id.ijkVideoView)
                // The existing player is reused: it is paused if needed, given the new path,
                // started, switched to the texture renderer and moved to the stored position.
                ijkVideoView?.let {
                    if (it.isPlaying) {
                        it.pause()
                    }
                    it.invalidate()
                    it.setVideoPath(data.videoPath)
                    it.start()
                    it.setRender(IjkVideoView.RENDER_TEXTURE_VIEW)
                    //更新进度
                    it.seekTo(data.curPos)
                }
            }
        }

        // 更新悬浮窗按钮状态
        VideoDataHolder.videoList?.let { list ->
            getFloatingView()?.findViewById<ImageButton>(R.id.imbFloatingNext)?.visibility =
                if (list.size > 1) View.VISIBLE else View.GONE
            // Next and previous are shown only when the list has more than one item.
            getFloatingView()?.findViewById<ImageButton>(R.id.imbFloatingFormer)?.visibility =
                if (list.size > 1) View.VISIBLE else View.GONE
        }

        // Playback has just been started in either branch, so the play button shows its playing
        // state.
        getFloatingView()?.findViewById<ImageButton>(R.id.imbFloatingPlay)?.tag = 0
        getFloatingView()?.findViewById<ImageButton>(R.id.imbFloatingPlay)?.setImageLevel(0)

        // 音量状态
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // A stream counts as muted at volume 0, or from API 23 when it is flagged muted.
        val isMute =
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && audioManager.isStreamMute(
                AudioManager.STREAM_MUSIC
            )
        getFloatingView()?.findViewById<ImageButton>(R.id.imbFloatingSound)?.tag =
            if (isMute) 1 else 0
        getFloatingView()?.findViewById<ImageButton>(R.id.imbFloatingSound)?.setImageLevel(if (isMute) 1 else 0)
        getFloatingView()?.findViewById<IjkVideoView>(R.id.ijkVideoView)?.let { videoView ->
            videoView.postDelayed({
                // When the stream was muted at show time, mute is applied again 500 ms later on
                // API 23 and above.
                if (isMute && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    audioManager.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_MUTE,
                        0
                    )
                }
            }, 500)
        }
        // 停止上个播放器
        if (context is VideoPhotoActivity) {
            // Full-screen playback is ended; the receiver is registered on the application context
            // and so stays in place.
            context.finish()
        }
        // 刷新handler
        handler = Handler(Looper.getMainLooper())

        // A new handler and task are made on each show; resetHideTimer works only after these are
        // set.
        hideControllerTask = Runnable {
            getFloatingView()?.findViewById<RelativeLayout>(R.id.rlFloatingController)?.visibility =
                View.GONE
        }
        // The controller is made visible if it is not, so the timer below hides it 5 seconds
        // later.
        if (getFloatingView()?.findViewById<RelativeLayout>(R.id.rlFloatingController) == null || getFloatingView()?.findViewById<RelativeLayout>(
                R.id.rlFloatingController
            )?.visibility != View.VISIBLE
        ) {
            getFloatingView()?.findViewById<RelativeLayout>(R.id.rlFloatingController)?.visibility =
                View.VISIBLE
        }
        // 延时隐藏底部控制栏
        resetHideTimer()
        // Both http and https sources match this prefix; local files post no play record.
        if (data.videoPath.startsWith("http")) {
            // 网络视频发送播放记录事件
            EventBus.getDefault()
                .post(
                    PlayRecordEvent(
                        data.videoPath,
                        data.album,
                        data.name,
                        0,
                        data.type,
                        if (data.canDownload) 1 else 0
                    )
                )
        }
    }

    /**
     * Removing before posting makes each call restart the 5-second countdown instead of stacking
     * hide tasks. Before show has run, or after release has cleared the handler and task, this
     * does nothing.
     */
    fun resetHideTimer() {
        if (handler != null && hideControllerTask != null) {
            handler?.removeCallbacks(hideControllerTask!!)
            handler?.postDelayed(hideControllerTask!!, 5000)
        }
    }

    /**
     * 从视频列表中切换视频
     *
     * @param videoFileData
     */
    override fun onVideoFileChanged(videoFileData: VideoFileData?) {
        // Does nothing for a null item, when no window is showing, or when the item has no
        // filePathSaveInDb.
        videoFileData?.let { data ->
            if (!isShowing) return
            data.filePathSaveInDb?.let { path ->
                videoData?.let {
                    it.videoPath = path
                    it.type = data.type
                    it.canDownload = data.canDownload
                    it.album = data.album
                    it.name = data.name
                }

                // Same reuse sequence as in show but without a seek, so the new file plays from
                // where the player starts it.
                getFloatingView()?.findViewById<IjkVideoView>(R.id.ijkVideoView)?.let { videoView ->
                    if (videoView.isPlaying) {
                        videoView.pause()
                    }
                    videoView.invalidate()
                    videoView.setVideoPath(path)
                    videoView.start()
                    videoView.setRender(IjkVideoView.RENDER_TEXTURE_VIEW)
                }
                // The icon is reset to playing because the player was just started.
                getFloatingView()?.findViewById<ImageButton>(R.id.imbFloatingPlay)?.tag = 0
                getFloatingView()?.findViewById<ImageButton>(R.id.imbFloatingPlay)?.setImageLevel(0)

                // As in show, a file change makes the controller visible and restarts the hide
                // timer.
                if (getFloatingView()?.findViewById<RelativeLayout>(R.id.rlFloatingController) == null || getFloatingView()?.findViewById<RelativeLayout>(
                        R.id.rlFloatingController
                    )?.visibility != View.VISIBLE
                ) {
                    getFloatingView()?.findViewById<RelativeLayout>(R.id.rlFloatingController)?.visibility =
                        View.VISIBLE
                }

                // 延时隐藏底部控制栏
                resetHideTimer()
            }
        }
    }

    override fun onReset() {
    }

    override fun onStatus(status: String?) {
    }

    // 播放时启动播放管理，否则停止
    fun updatePlayback(context: Context, playing: Boolean) {
        // Starts the manager only when asked to play, playback is allowed, and both the item and
        // the player view exist. A play request that is not allowed falls to the else branch and
        // stops the manager.
        if (playing && PlayerUtils.isPlaybackAllowed(context)) {
            if (videoData != null && getFloatingView()
                    ?.findViewById<IjkVideoView>(R.id.ijkVideoView) != null
            ) {
                PlaybackManager.getInstance()
                    .start(
                        context,
                        videoData?.videoPath,
                        getFloatingView()?.findViewById(R.id.ijkVideoView)
                    )
            }
        } else {
            PlaybackManager.getInstance().stop()
        }
    }

    // 获取当前悬浮窗View
    private fun getFloatingView(): View? {
        // Null before the first show, after release, or once the view has been collected.
        return floatingViewRef?.get()
    }

    // 屏幕广播接收器，锁屏时暂停，解锁后恢复播放
    private class ScreenReceiver : BroadcastReceiver() {
        /**
         * True only when this receiver paused a playing video, so a video the user paused is not
         * resumed on unlock.
         */
        private var pausedByScreen = false

        override fun onReceive(context: Context, intent: Intent) {

            // Intents without an action are ignored.
            val action = intent.action ?: return

            when (action) {
                // The position is saved under the video path whether or not the video was playing.
                Intent.ACTION_SCREEN_OFF -> {
                    getFloatingView()?.let { view ->
                        val ijkVideoView = view.findViewById<IjkVideoView>(R.id.ijkVideoView)
                        ijkVideoView?.let {
                            if (it.isPlaying) {
                                pausedByScreen = true
                                it.pause()
                                view.findViewById<ImageButton>(R.id.imbFloatingPlay)?.tag =
                                    1
                                view.findViewById<ImageButton>(R.id.imbFloatingPlay)
                                    ?.setImageLevel(1)
                                updatePlayback(context, false)
                            }
                            // 记录当前播放位置
                            videoData?.videoPath?.let { path ->
                                if (!TextUtils.isEmpty(path)) {
                                    val pref =
                                        context.getSharedPreferences("Pref", Context.MODE_PRIVATE)
                                    pref.edit()
                                        .putLong(path, it.currentPosition.toLong())
                                        .apply()
                                }
                            }
                        }
                    }
                }

                Intent.ACTION_SCREEN_ON -> {}
                // Resume waits for the user to unlock; screen on alone does nothing.
                Intent.ACTION_USER_PRESENT -> {
                    getFloatingView()?.let { view ->
                        val ijkVideoView = view.findViewById<IjkVideoView>(R.id.ijkVideoView)
                        ijkVideoView?.let {
                            // The flag is cleared first, so a second unlock broadcast does not
                            // start playback again.
                            if (!it.isPlaying && pausedByScreen) {
                                pausedByScreen = false
                                it.start()
                                view.findViewById<ImageButton>(R.id.imbFloatingPlay)?.tag =
                                    0
                                view.findViewById<ImageButton>(R.id.imbFloatingPlay)
                                    ?.setImageLevel(0)
                                updatePlayback(context, true)

                            }
                        }
                    }
                }
            }
        }
    }
}
