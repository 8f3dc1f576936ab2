/*
 * Gets the position and the tapped view from the adapter, looks the task up in the fragment's
 * taskList and picks the action by the view's id. The task's file path is the key handed to
 * DownloadTaskManager for both delete and retry.
 */
package listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity;
import com.obsavel.videodownload.mvvm.ui.adapter.BaseAdapter;
import com.obsavel.videodownload.mvvm.ui.fragment.DownloadingFragment;
import com.obsavel.videodownload.mvvm.ui.service.DownloadObserveService;

import org.greenrobot.eventbus.EventBus;

import util.DownloadTaskManager;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/**
 * Buttons of the downloading list: delete (a waiting, running or failed task: it is stopped and
 * its file and record removed) and download again (a failed task). Either way the list reloads
 * (MyEvent 10024).
 */
public final class DownloadingItemClickListener implements BaseAdapter.OnItemClickListener {
    private final DownloadingFragment fragment;

    public DownloadingItemClickListener(DownloadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View view) {
        // The position must index the fragment's taskList. Rows whose adType is 5 or that have no
        // file path get no action and no reload.
        TaskEntity task = fragment.taskList.get(position);
        String filePath = task.getFilePath();
        if (task.getAdType() == 5 || filePath == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btnItemDownloadingDel || id == R.id.btnItemFailedDel) {
            DownloadTaskManager.delete(filePath);
        } else if (id == R.id.btnItemDownloadAgain) {
            DownloadTaskManager.retry(filePath);
            Context context = view.getContext();
            Intent service = new Intent(context, DownloadObserveService.class);
            // Below Android 14 the observer service is started as a foreground service; from
            // Android 14 on it is started with a plain startService.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ContextCompat.startForegroundService(context, service);
            } else {
                context.startService(service);
            }
        } else {
            // A click on any other view returns here, so no reload event is posted.
            return;
        }
        // Reached only after a delete or a retry.
        EventBus.getDefault().post(new MyEvent(MyEvent.DOWNLOADING_DEL_SUCCESS, null));
    }
}
