package com.obsavel.ijkplayer_ui;

import android.content.Context;
import android.text.TextUtils;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The playlist of the player (videos only) and the video that is playing now. The launchers fill
 * videoList; previous and next walk it, wrapping at both ends, and hand the chosen video to the
 * listener (a video page or the floating window). currentVideo is set before the listener is
 * called, because the page starts playback from it.
 */
public class VideoDataHolder {
    public static int currentIndex = -1;
    public static ArrayList<VideoFileData> videoList = new ArrayList<>();

    private static VideoDataHolder instance;

    public VideoFileData currentVideo;
    public WeakReference<Context> contextRef;
    public Callback listener;

    public static synchronized VideoDataHolder getInstance(Context context) {
        if (instance == null) {
            instance = new VideoDataHolder();
        }
        if (context != null) {
            instance.contextRef = new WeakReference<>(context.getApplicationContext());
        }
        return instance;
    }

    public void next() {
        select(indexOfCurrent() + 1);
    }

    public void previous() {
        int index = indexOfCurrent();
        select(index <= 0 ? videoList.size() - 1 : index - 1);
    }

    /** Position of currentVideo in the list; currentIndex once it is known, else found by key. */
    private int indexOfCurrent() {
        if (currentIndex >= 0 && currentIndex < videoList.size() && videoList.get(currentIndex) == currentVideo) {
            return currentIndex;
        }
        if (currentVideo != null) {
            String key = currentVideo.getFilePathSaveInDb();
            for (int i = 0; i < videoList.size(); i++) {
                if (!TextUtils.isEmpty(key) && key.equals(videoList.get(i).getFilePathSaveInDb())) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void select(int index) {
        if (videoList.isEmpty()) {
            return;
        }
        index = ((index % videoList.size()) + videoList.size()) % videoList.size();
        currentIndex = index;
        currentVideo = videoList.get(index);
        if (listener != null) {
            listener.loadVideo(currentVideo);
            listener.updateTitle(currentVideo.name);
        }
    }

    /** What the holder tells the one page (or window) that plays its list. */
    public interface Callback {
        void loadVideo(VideoFileData data);

        void updateTitle(String title);

        void onControllerHidden();
    }

    /**
     * The floating window's names for the same three calls: a chosen video, a status text and a
     * reset.
     */
    public interface VideoSelectListener extends Callback {
        void onVideoFileChanged(VideoFileData videoFileData);

        void onReset();

        void onStatus(String status);

        @Override
        default void loadVideo(VideoFileData data) {
            onVideoFileChanged(data);
        }

        @Override
        default void updateTitle(String title) {
            onStatus(title);
        }

        @Override
        default void onControllerHidden() {
            onReset();
        }
    }
}
