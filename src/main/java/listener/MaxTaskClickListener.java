package listener;

import android.view.View;

import com.obsavel.videodownload.mvvm.ui.adapter.MaxDownloadTaskAdapter;

/**
 * A tap on a row of the max-download-tasks dialog: that number becomes the checked one, as with
 * its checkbox (MaxTaskCheckListener kind 0).
 */
public final class MaxTaskClickListener implements View.OnClickListener {

    private final MaxDownloadTaskAdapter adapter;
    private final int position;

    public MaxTaskClickListener(MaxDownloadTaskAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MaxTaskCheckListener.choose(adapter, position, view.getContext());
    }
}
