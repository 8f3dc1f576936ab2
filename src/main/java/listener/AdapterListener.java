/*
 * Serves as both the span-size lookup and the child-click listener of a PlayerFragment's adapter.
 * Span lookups size grid rows by view type. Child clicks act only for kind 2: Share goes straight
 * to CloseClickListener.share, and More opens a popup whose Delete asks for confirmation before
 * the file is removed, rescanned and announced on the default EventBus.
 */
package listener;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.mvvm.ui.fragment.PlayerFragment;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/**
 * Player list helpers. Kind 1: in the grid a date row spans the whole width. Kind 2: the row
 * buttons; Share offers the file to other apps, More (list and grid) opens a menu with Share and
 * Delete. A deleted file leaves every player list (REFRESH_PLAYER).
 */
public class AdapterListener implements GridSpanSizeLookup, OnItemChildClickListener {
    private final PlayerFragment fragment;
    private final int kind;

    public AdapterListener(PlayerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position) {
        // getSpanSize does not check kind. Example: with a span count of 3, a row of viewType 2
        // takes all 3 cells and any other row takes 1.
        return viewType == 2 ? gridLayoutManager.getSpanCount() : 1;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Kinds other than 2 ignore button clicks.
        if (kind != 2) {
            return;
        }
        Context context = fragment.getContext();
        VideoFileData item = (VideoFileData) adapter.getItem(position);
        // A fragment that is not attached has a null context, and then the click is dropped.
        if (context == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.llItemShare) {
            // Shares the stored path, using the item's own type as the MIME type.
            CloseClickListener.share(context, item.getFilePathSaveInDb(), item.type);
        } else if (id == R.id.llItemMore || id == R.id.llItemPlayerViewMore) {
            PopupMenu menu = new PopupMenu(context, view);
            // The handler below tells items apart by ids 0 and 1, and any id other than 0 leads to
            // the delete dialog.
            menu.getMenu().add(0, 0, 0, R.string.str_player_more_share);
            menu.getMenu().add(0, 1, 1, R.string.str_player_more_delete);
            menu.setOnMenuItemClickListener(menuItem -> {
                if (menuItem.getItemId() == 0) {
                    CloseClickListener.share(context, item.getFilePathSaveInDb(), item.type);
                } else {
                    confirmDelete(context, item);
                }
                // Returning true marks the menu click as handled.
                return true;
            });
            menu.show();
        }
    }

    private void confirmDelete(Context context, VideoFileData item) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.str_del_choose)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Nothing is rescanned or announced when the path is null or the delete fails,
                    // so player lists refresh only after a file is really removed.
                    if (item.path != null && new File(item.path).delete()) {
                        // The scan lets the media store drop its entry for the deleted file.
                        MediaScannerConnection.scanFile(context, new String[]{item.path}, null, null);
                        EventBus.getDefault().post(new MyEvent(MyEvent.REFRESH_PLAYER, null));
                    }
                })
                .show();
    }
}
