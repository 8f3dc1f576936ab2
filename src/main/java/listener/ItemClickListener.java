package listener;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obsavel.ijkplayer_ui.VideoPhotoActivity;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.mvvm.ui.adapter.HistoryAdapter;
import com.obsavel.videodownload.mvvm.ui.adapter.SafeAddListAdapter;
import com.obsavel.videodownload.mvvm.ui.adapter.SafeListAdapter;
import com.obsavel.videodownload.mvvm.ui.fragment.DownloadRecordFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import dialogs.CancelClickListener;
import dialogs.LayoutDialog;
import eventhelper.EventPoster;
import p6.ChooseCheckClickListener;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/**
 * Row clicks of three lists, told apart by the constructor:
 * <ul>
 * <li>(DownloadRecordFragment): the download records' row actions (HistoryAdapter.ItemClickListener).
 * In edit mode a click on a row (or its checkbox) checks or unchecks it by name and reports the
 * count (10008 "num"); otherwise the cover plays the file, share offers it to other apps and
 * "more" asks to delete it;</li>
 * <li>(SafeListAdapter, position, file): the play icon of a safe-box row, handed to the adapter's
 * itemClickListener;</li>
 * <li>(file, SafeAddListAdapter, position, 1): the checkbox of a row of the add-to-safe list: the
 * file is ticked or unticked and the screen is told (10017) to show the new count.</li>
 * </ul>
 */
public final class ItemClickListener implements View.OnClickListener, HistoryAdapter.ItemClickListener {

    private final Object owner;
    private final Object data;
    private final int position;
    private final int kind;

    public ItemClickListener(DownloadRecordFragment fragment) {
        this.owner = fragment;
        this.data = null;
        this.position = -1;
        this.kind = 0;
    }

    public ItemClickListener(SafeListAdapter adapter, int position, VideoFileData data) {
        this.owner = adapter;
        this.data = data;
        this.position = position;
        this.kind = 2;
    }

    public ItemClickListener(VideoFileData data, SafeAddListAdapter adapter, int position, int kind) {
        this.owner = adapter;
        this.data = data;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                SafeAddListAdapter adapter = (SafeAddListAdapter) owner;
                VideoFileData file = (VideoFileData) data;
                file.isChecked = ((CheckBox) view).isChecked();
                if (file.isChecked) {
                    adapter.checkedPositions.add(position);
                } else {
                    adapter.checkedPositions.remove(position);
                }
                EventBus.getDefault().post(new MyEvent(MyEvent.SAFE_ADD_CHOOSE, null));
                break;
            }
            case 2: {
                SafeListAdapter adapter = (SafeListAdapter) owner;
                if (adapter.itemClickListener != null) {
                    adapter.itemClickListener.onItemViewClick(data, view);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, VideoFileData data) {
        DownloadRecordFragment fragment = (DownloadRecordFragment) owner;
        HistoryAdapter adapter = fragment.adapter;
        Context context = fragment.getContext();
        if (adapter == null || context == null) {
            return;
        }
        if (adapter.editMode) {
            if (!adapter.selectedNames.remove(data.name)) {
                adapter.selectedNames.add(data.name);
            }
            adapter.notifyItemChanged(position);
            Bundle bundle = new Bundle();
            bundle.putInt("num", adapter.selectedNames.size());
            EventPoster.post(MyEvent.CHOOSE_NUM, bundle, EventBus.getDefault());
            return;
        }
        int id = view.getId();
        if (id == R.id.rlItemHistoryImage) {
            ArrayList<VideoFileData> list = new ArrayList<>();
            list.add(data);
            VideoPhotoActivity.launchFromList(context, list, 1);
        } else if (id == R.id.llItemShare) {
            CloseClickListener.share(context, data.getFilePathSaveInDb(), data.type != null ? data.type : "*/*");
        } else if (id == R.id.llItemMore) {
            // The same confirmation as the delete of the chosen records, for this one file.
            ArrayList<VideoFileData> files = new ArrayList<>();
            files.add(data);
            LayoutDialog chooseDialog = new LayoutDialog(context, R.layout.dialog_choose);
            ((TextView) chooseDialog.findViewById(R.id.tvTitle)).setText(R.string.str_del_choose);
            chooseDialog.findViewById(R.id.tvNo).setOnClickListener(new CancelClickListener(context, chooseDialog, 3));
            chooseDialog.findViewById(R.id.tvYes).setOnClickListener(new ChooseCheckClickListener(context, chooseDialog, files, 7));
            chooseDialog.show();
        }
        // llItemDownload shows only for unfinished tasks, and the records hold finished ones.
    }
}
