package action;

import android.view.View;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.videodownload.mvvm.ui.adapter.SafeListAdapter;

/**
 * The thumbnail of a safe-box row: the click and the row's file go to the adapter's
 * itemClickListener, which previews the file.
 */
public final class PreviewClickListener implements View.OnClickListener {

    private final SafeListAdapter adapter;
    private final int position;
    private final VideoFileData data;

    public PreviewClickListener(SafeListAdapter adapter, int position, VideoFileData data) {
        this.adapter = adapter;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemViewClick(data, view);
        }
    }
}
