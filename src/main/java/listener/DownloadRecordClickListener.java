package listener;

import android.view.View;

import com.obsavel.ijkplayer_ui.event.DownloadRecordEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The download-record icon of the photo page: asks for the download-record page.
 */
public class DownloadRecordClickListener implements View.OnClickListener {
    public static final DownloadRecordClickListener INSTANCE = new DownloadRecordClickListener();

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new DownloadRecordEvent());
    }
}
