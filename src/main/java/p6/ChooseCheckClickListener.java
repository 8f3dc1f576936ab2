/*
 * Routes one click to one of several actions, chosen by kind. Each constructor fills the same
 * three untyped slots, owner, arg1 and arg2, with the objects its action needs. onClick casts them
 * back by kind, so a caller must pair each constructor with the kind it serves. Kinds 3 and 7 hand
 * off to static helpers: downloadChosen reads the dialog's checkboxes, refills the fragment's
 * media list and asks for storage permission before starting the download, while deleteRecords
 * removes files and database rows and then announces the change on the EventBus.
 */
package p6;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.maincomponent.pojo.DlTasksData;
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData;
import com.obsavel.videodownload.mvvm.ui.activity.H5GameActivity;
import com.obsavel.videodownload.mvvm.ui.adapter.HistoryAdapter;
import com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragment;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

import db.DbUtils;
import kotlin.Unit;
import storage.StoragePermissionHelper;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/**
 * Click handlers of the "choose" dialogs and the record checkbox; kind picks the one:
 * <ul>
 * <li>2: the checkbox of a download record: hands the click to the adapter's item listener, which
 * keeps the selection;</li>
 * <li>3: "download" in the video-or-cover dialog of an Instagram video: queues the checked items
 * (the video urls[0], the cover post.thumbUrl) after the storage permission;</li>
 * <li>4: "play" in the H5 game dialog: opens the game page;</li>
 * <li>7: "yes" in the delete dialog of the records: deletes the files and their records.</li>
 * </ul>
 */
public final class ChooseCheckClickListener implements View.OnClickListener {

    private final int kind;
    /**
     * What these three slots hold depends on the constructor used. onClick casts them without
     * checks, so a kind that does not match its constructor throws ClassCastException.
     */
    private final Object owner;
    private final Object arg1;
    private final Object arg2;

    public ChooseCheckClickListener(HistoryAdapter adapter, VideoFileData data, RecyclerView.ViewHolder holder, int kind) {
        this.owner = adapter;
        this.arg1 = data;
        this.arg2 = holder;
        this.kind = kind;
    }

    public ChooseCheckClickListener(BrowserFragment fragment, ArrayList<String> urls, DlTasksData post, int kind) {
        this.owner = fragment;
        this.arg1 = urls;
        this.arg2 = post;
        this.kind = kind;
    }

    /**
     * Used with kind 4. Here arg1 is the game URL and arg2 the dialog, the opposite roles of the
     * next constructor.
     */
    public ChooseCheckClickListener(Context context, String url, Dialog dialog, int kind) {
        this.owner = context;
        this.arg1 = url;
        this.arg2 = dialog;
        this.kind = kind;
    }

    /**
     * Used with kind 7. Here arg1 is the confirm dialog and arg2 the records to delete.
     */
    public ChooseCheckClickListener(Context context, Dialog dialog, ArrayList<VideoFileData> files, int kind) {
        this.owner = context;
        this.arg1 = dialog;
        this.arg2 = files;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View view) {
        switch (kind) {
            case 2: {
                HistoryAdapter adapter = (HistoryAdapter) owner;
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) arg2;
                // The listener is read at click time, so one set after the holder was bound still
                // gets the click; when none is set, the click does nothing.
                HistoryAdapter.ItemClickListener listener = adapter.itemClickListener;
                if (listener != null) {
                    // The position is looked up now rather than at bind time, so it follows moves
                    // of the item; it is RecyclerView.NO_POSITION (-1) when the holder is no
                    // longer bound.
                    listener.onItemClick(view, holder.getBindingAdapterPosition(), (VideoFileData) arg1);
                }
                break;
            }
            case 3:
                downloadChosen((BrowserFragment) owner, (ArrayList<String>) arg1, (DlTasksData) arg2);
                break;
            case 4: {
                Context context = (Context) owner;
                ((Dialog) arg2).dismiss();
                Intent intent = new Intent(context, H5GameActivity.class);
                intent.putExtra("url", (String) arg1);
                // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
                // throws, so the flag is added only in that case.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                break;
            }
            case 7:
                deleteRecords((Context) owner, (Dialog) arg1, (ArrayList<VideoFileData>) arg2);
                break;
            default:
                break;
        }
    }

    private static void downloadChosen(final BrowserFragment fragment, final ArrayList<String> urls, final DlTasksData post) {
        Dialog dialog = fragment.chooseDialog;
        // Without a dialog to read, the choice defaults to the video only.
        boolean video = true;
        boolean cover = false;
        if (dialog != null) {
            CheckBox cbVideo = dialog.findViewById(R.id.cbChooseVideo);
            CheckBox cbCover = dialog.findViewById(R.id.cbChooseCover);
            // A missing checkbox counts as video checked and cover unchecked. With both boxes
            // checked, one URL and a non-empty thumbUrl, the list below gets two entries: the
            // video, then the image.
            video = cbVideo == null || cbVideo.isChecked();
            cover = cbCover != null && cbCover.isChecked();
            dialog.dismiss();
        }
        ArrayList<WrapVideoFileData> list = fragment.mediaBean.getMediaBeanList();
        // The list belongs to the fragment's mediaBean and is refilled in place, so no entries
        // from an earlier post remain.
        list.clear();
        // Only the first URL is used as the video.
        if (video && !urls.isEmpty()) {
            WrapVideoFileData data = new WrapVideoFileData();
            data.path = urls.get(0);
            data.type = "video";
            data.videoImageUrl = post.getThumbUrl();
            data.postCaption = post.getCaption();
            data.postLabel = post.getLabString();
            list.add(data);
        }
        if (cover && post.getThumbUrl().length() > 0) {
            WrapVideoFileData data = new WrapVideoFileData();
            data.path = post.getThumbUrl();
            data.type = "image";
            data.postCaption = post.getCaption();
            data.postLabel = post.getLabString();
            list.add(data);
        }
        fragment.mediaBean.setCaptionText(post.getCaption());
        fragment.mediaBean.setLabel(post.getLabString());
        fragment.audioOnly = false;
        // The caption, label and audioOnly flag above are set even when the method returns here.
        Activity activity = fragment.getActivity();
        // When nothing is chosen or the fragment is no longer attached, no permission is asked and
        // no download starts.
        if (list.isEmpty() || activity == null) {
            return;
        }
        // startDownload runs only from the permission callback. The lambda returns Unit.INSTANCE
        // because the callback is a Kotlin function type.
        StoragePermissionHelper.requestPermission(activity, "write_storage", () -> {
            fragment.startDownload(urls, post);
            return Unit.INSTANCE;
        });
    }

    private static void deleteRecords(Context context, Dialog dialog, ArrayList<VideoFileData> files) {
        ArrayList<String> paths = new ArrayList<>();
        for (VideoFileData data : files) {
            // A record without a path is skipped entirely: its row is not deleted and it is not
            // rescanned.
            if (data.path == null) {
                continue;
            }
            File file = new File(data.path);
            if (file.exists()) {
                file.delete();
            }
            // The row is deleted and the path rescanned even when the file was already gone, so
            // records of missing files are cleared too.
            DbUtils.deleteFileInfo(data.path);
            paths.add(data.path);
        }
        if (!paths.isEmpty()) {
            // The media store drops the entries of the deleted files.
            MediaScannerConnection.scanFile(context, paths.toArray(new String[0]), null, null);
        }
        // The dialog closes and both events are posted even when no path was handled; listeners
        // receive DEL_ALL_SUCCESS before HISTORY_REFRESH.
        dialog.dismiss();
        EventBus.getDefault().post(new MyEvent(MyEvent.DEL_ALL_SUCCESS, null));
        EventBus.getDefault().post(new MyEvent(MyEvent.HISTORY_REFRESH, null));
    }
}
