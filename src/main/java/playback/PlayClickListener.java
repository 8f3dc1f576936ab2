package playback;

import android.view.View;

import com.obsavel.ijkplayer_ui.VideoPhotoActivity;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.videodownload.mvvm.ui.activity.ShowPhotoActivity;

import java.io.File;
import java.util.ArrayList;

import media.FileDataReader;

/**
 * Play buttons over a file; kind picks the screen:
 * <ul>
 * <li>3: a video page of ShowPhotoActivity: the video plays in the player.</li>
 * </ul>
 */
public final class PlayClickListener implements View.OnClickListener {

    private final File file;
    private final Object owner;
    private final int kind;

    public PlayClickListener(File file, Object owner, int kind) {
        this.file = file;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3: {
                ArrayList<VideoFileData> list = new ArrayList<>();
                list.add(FileDataReader.INSTANCE.readFileData(file, true));
                VideoPhotoActivity.launchFromList((ShowPhotoActivity) owner, list, 1);
                break;
            }
            default:
                break;
        }
    }
}
