package com.applovin.exoplayer2.h;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.ImageView;

import com.obsavel.videodownload.mvvm.ui.activity.ShowPhotoActivity;

import java.io.File;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/**
 * The app's background jobs that the decompiler placed under this package; kind picks the job:
 * <ul>
 * <li>2: the cover of a video page of ShowPhotoActivity: a frame of the video (made off the main
 * thread) is shown in the page's ivVideoShowCover.</li>
 * </ul>
 */
public final class f0_2 implements Runnable {

    private final Object a;
    private final Object b;
    private final Object c;
    private final int kind;

    public f0_2(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                File file = (File) a;
                ShowPhotoActivity activity = (ShowPhotoActivity) b;
                View page = (View) c;
                Bitmap frame = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(file.getAbsolutePath());
                    frame = retriever.getFrameAtTime();
                } catch (RuntimeException e) {
                    // a video the retriever cannot read keeps an empty cover
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                final Bitmap cover = frame;
                if (cover != null) {
                    activity.runOnUiThread(() -> ((ImageView) page.findViewById(R.id.ivVideoShowCover)).setImageBitmap(cover));
                }
                break;
            }
            default:
                break;
        }
    }
}
