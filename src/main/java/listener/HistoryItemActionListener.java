package listener;

import android.view.View;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.videodownload.mvvm.ui.adapter.HistoryAdapter;

/**
 * Clicks in a row of the download records (the adapter, the row's position and its file); kind
 * tells the control:
 * <ul>
 * <li>0: share, or "more";</li>
 * <li>1: the cover (play the file), or "download".</li>
 * </ul>
 * Every kind hands (view, position, file) to the adapter's itemClickListener, which tells the
 * controls apart by the view's id (and keeps the selection in edit mode).
 */
public final class HistoryItemActionListener implements View.OnClickListener {

    private final HistoryAdapter adapter;
    private final int position;
    private final VideoFileData data;
    private final int kind;

    public HistoryItemActionListener(HistoryAdapter adapter, int position, VideoFileData data, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
            case 1:
                if (adapter.itemClickListener != null) {
                    adapter.itemClickListener.onItemClick(view, position, data);
                }
                break;
            default:
                break;
        }
    }
}
