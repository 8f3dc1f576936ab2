package player;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;

/**
 * The player's settings in the "Pref" file: the resume position of each video (a long under the
 * video's key, -1 for none), the video playing now, and the external subtitle (a path per video and
 * one switch for all).
 */
public class PlayerPrefs {
    private static final String PREF = "Pref";
    private static final String KEY_PLAYING_VIDEO = "playing_video_id_string";
    private static final String KEY_SUBTITLE_ENABLED = "subtitle_enabled";
    private static final String KEY_SUBTITLE_PATH = "subtitle_path_";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    public static void savePosition(Context context, VideoFileData data, long position) {
        if (data == null || TextUtils.isEmpty(data.getFilePathSaveInDb())) {
            return;
        }
        prefs(context).edit().putLong(data.getFilePathSaveInDb(), position).apply();
    }

    public static void saveCurrentVideo(Context context, VideoFileData data) {
        prefs(context).edit().putString(KEY_PLAYING_VIDEO, data != null ? data.getFilePathSaveInDb() : "").apply();
    }

    public static boolean isSubtitleEnabled(Context context) {
        return prefs(context).getBoolean(KEY_SUBTITLE_ENABLED, false);
    }

    public static void setSubtitleEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_SUBTITLE_ENABLED, enabled).apply();
    }

    public static void putSubtitlePath(Context context, String videoKey, String subtitlePath) {
        prefs(context).edit().putString(KEY_SUBTITLE_PATH + videoKey, subtitlePath).apply();
    }

    public static String getSubtitlePath(Context context, String videoKey) {
        return prefs(context).getString(KEY_SUBTITLE_PATH + videoKey, "");
    }
}
