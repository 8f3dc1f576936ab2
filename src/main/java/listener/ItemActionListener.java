package listener;

import android.view.View;

import com.obsavel.videodownload.mvvm.ui.adapter.DownloadingAdapter;

/**
 * Clicks in a row of the downloading list (the adapter and the row's position); kind tells the
 * control:
 * <ul>
 * <li>0: the delete button of a waiting, running or failed row;</li>
 * <li>1: "download again" of a failed row, or the row itself.</li>
 * </ul>
 * Every kind hands (position, view) to the adapter's itemClickListener, which tells the buttons
 * apart by the view's id.
 */
public final class ItemActionListener implements View.OnClickListener {

    private final DownloadingAdapter adapter;
    private final int position;
    private final int kind;

    public ItemActionListener(DownloadingAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
            case 1:
                if (adapter.itemClickListener != null) {
                    adapter.itemClickListener.onItemClick(position, view);
                }
                break;
            default:
                break;
        }
    }
}
