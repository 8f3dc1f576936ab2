package listener;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.obsavel.videodownload.mvvm.model.bean.MaxDownloadTaskBean;
import com.obsavel.videodownload.mvvm.ui.adapter.MaxDownloadTaskAdapter;
import com.obsavel.videodownload.mvvm.ui.adapter.SafeListAdapter;

import vip.VipUtils;

/**
 * Clicks on a row control (the adapter and the row's position); kind picks the list:
 * <ul>
 * <li>0: the checkbox of a row of the max-download-tasks dialog: that number becomes the only
 * checked one; a number reserved for VIP stays unchecked for a user who is not VIP;</li>
 * <li>1: "more" of a safe-box row: handed to the adapter's itemClickListener with the row's item.</li>
 * </ul>
 */
public final class MaxTaskCheckListener implements View.OnClickListener {

    private final Object adapter;
    private final int position;
    private final int kind;

    public MaxTaskCheckListener(Object adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                MaxDownloadTaskAdapter taskAdapter = (MaxDownloadTaskAdapter) adapter;
                if (!choose(taskAdapter, position, view.getContext())) {
                    ((CompoundButton) view).setChecked(taskAdapter.tasks.get(position).isChecked());
                }
                break;
            }
            case 1: {
                SafeListAdapter safeAdapter = (SafeListAdapter) adapter;
                if (safeAdapter.itemClickListener != null) {
                    safeAdapter.itemClickListener.onItemViewClick(safeAdapter.dataList.get(position), view);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Makes the row's number the only checked one. A number reserved for VIP is refused (false)
     * for a user who is not VIP.
     */
    public static boolean choose(MaxDownloadTaskAdapter taskAdapter, int position, Context context) {
        MaxDownloadTaskBean chosen = taskAdapter.tasks.get(position);
        if (chosen.isVip() && !VipUtils.INSTANCE.isVip(context)) {
            return false;
        }
        for (MaxDownloadTaskBean task : taskAdapter.tasks) {
            task.setChecked(task == chosen);
        }
        taskAdapter.notifyDataSetChanged();
        return true;
    }
}
