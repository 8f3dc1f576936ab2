package listener;

import android.os.Bundle;
import android.view.View;

import com.obsavel.ijkplayer_ui.PhotoFragment;
import com.obsavel.ijkplayer_ui.VideoPhotoActivity;
import com.obsavel.ijkplayer_ui.event.PayerEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Icons of the photo page. Kind 0: download the viewer's media. Kind 1: add the photo to the
 * favourites or take it out (the icon changes when the answer, a 10002, comes back).
 */
public class DownloadClickListener implements View.OnClickListener {
    private final PhotoFragment fragment;
    private final int kind;

    public DownloadClickListener(PhotoFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                if (fragment.getActivity() instanceof VideoPhotoActivity) {
                    ((VideoPhotoActivity) fragment.getActivity()).postDownloadEvent();
                }
                break;
            case 1:
                Bundle bundle = new Bundle();
                bundle.putString("videoPath", fragment.videoData.getFilePathSaveInDb());
                bundle.putBoolean("setCollect", !v.isSelected());
                EventBus.getDefault().post(new PayerEvent(10003, bundle));
                break;
        }
    }
}
