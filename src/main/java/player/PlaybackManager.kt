/*
 * A single shared instance ties one IjkVideoView to the system audio focus and to an in-app PAUSE
 * broadcast. start() calls stop() first, so only one session's receiver and focus request exist at
 * a time. stop() undoes both and drops the view, after which the focus listener and the receiver
 * ignore events. pausedByFocusLoss links a short focus loss to the later gain that resumes play.
 */
package player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import androidx.core.content.ContextCompat
import com.obsavel.ijkplayer_ui.view.IjkVideoView

/**
 * Looks after the floating player while it plays: it holds the audio focus, pauses when another
 * app takes the focus or when the app's own PAUSE broadcast comes, resumes after a short focus
 * loss, and reports every such change of play state through callback (true = playing).
 */
class PlaybackManager private constructor() {

    var callback: ((Boolean) -> Unit)? = null

    private var appContext: Context? = null
    private var videoView: IjkVideoView? = null
    private var pausedByFocusLoss = false
    private var pauseReceiver: BroadcastReceiver? = null

    /**
     * Returns at once when no view is held, which is the case after stop().
     */
    private val focusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        val view = videoView ?: return@OnAudioFocusChangeListener
        when (focusChange) {
            // A lasting loss pauses without setting pausedByFocusLoss, so a later gain does not
            // restart play.
            AudioManager.AUDIOFOCUS_LOSS -> pause(view)
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // Only a video that was playing is marked, so a gain never starts one the user had
                // paused.
                if (view.isPlaying) {
                    pause(view)
                    pausedByFocusLoss = true
                }
            }
            AudioManager.AUDIOFOCUS_GAIN -> {
                if (pausedByFocusLoss) {
                    pausedByFocusLoss = false
                    view.start()
                    callback?.invoke(true)
                }
            }
        }
    }

    fun start(context: Context, path: String?, videoView: IjkVideoView?) {
        stop()
        // The application context keeps the receiver and the focus request independent of the
        // activity that called start().
        val app = context.applicationContext
        appContext = app
        this.videoView = videoView
        val audioManager = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        @Suppress("DEPRECATION")
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent) {
                val view = this@PlaybackManager.videoView ?: return
                if (view.isPlaying) {
                    pause(view)
                }
            }
        }
        pauseReceiver = receiver
        // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out. For a package named a.b, the
        // action is a.b.PAUSE.
        ContextCompat.registerReceiver(
            app,
            receiver,
            IntentFilter("${app.packageName}.PAUSE"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    fun stop() {
        // Before any start() there is nothing to undo.
        val app = appContext ?: return
        pauseReceiver?.let { app.unregisterReceiver(it) }
        pauseReceiver = null
        val audioManager = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        @Suppress("DEPRECATION")
        audioManager.abandonAudioFocus(focusListener)
        pausedByFocusLoss = false
        videoView = null
        appContext = null
    }

    private fun pause(view: IjkVideoView) {
        view.pause()
        callback?.invoke(false)
    }

    companion object {
        private val instance = PlaybackManager()

        @JvmStatic
        fun getInstance(): PlaybackManager = instance
    }
}
