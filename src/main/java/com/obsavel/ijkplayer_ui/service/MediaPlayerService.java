package com.obsavel.ijkplayer_ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.atomic.AtomicBoolean;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Keeps a player going in the background after the video page has left. The page takes the
 * player's position and state over when it opens, and stops this service when it resumes; while
 * backgroundPlaying is set, the page leaves the PAUSE broadcast and the sleep timer to it.
 */
public class MediaPlayerService extends Service {
    public static IMediaPlayer mediaPlayer;
    public static final AtomicBoolean backgroundPlaying = new AtomicBoolean(false);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        backgroundPlaying.set(false);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
