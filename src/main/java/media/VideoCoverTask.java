package media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.ImageView;

import com.obsavel.videodownload.mvvm.ui.activity.ShowPhotoActivity;

import java.io.File;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/**
 * The app's background jobs; kind picks the job:
 * <ul>
 * <li>2: the cover of a video page of ShowPhotoActivity: a frame of the video (made off the main
 * thread) is shown in the page's ivVideoShowCover.</li>
 * </ul>
 */
public final class VideoCoverTask implements Runnable {

    private final Object first;
    private final Object second;
    private final Object third;
    private final int kind;

    public VideoCoverTask(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                File file = (File) first;
                ShowPhotoActivity activity = (ShowPhotoActivity) second;
                View page = (View) third;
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
