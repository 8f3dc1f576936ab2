package callback;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obsavel.ijkplayer_ui.VideoPhotoActivity;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.videodownload.mvvm.ui.fragment.PlayerFragment;

import java.util.ArrayList;

/**
 * Row tap of a player list (kind 4): the tapped file opens in the viewer; a date row does nothing.
 * The viewer's previous and next walk the list's videos and audio.
 */
public class ItemClickListener implements OnItemClickListener {
    private final PlayerFragment fragment;
    private final int kind;

    public ItemClickListener(PlayerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        switch (kind) {
            case 4:
                openInViewer(adapter, position);
                break;
        }
    }

    private void openInViewer(BaseQuickAdapter<?, ?> adapter, int position) {
        Context context = fragment.getContext();
        VideoFileData item = (VideoFileData) adapter.getItem(position);
        if (context == null || item.getItemType() == 2) {
            return;
        }
        ArrayList<VideoFileData> playList = new ArrayList<>();
        playList.add(item);
        ArrayList<VideoFileData> album = new ArrayList<>();
        for (Object row : adapter.getData()) {
            VideoFileData data = (VideoFileData) row;
            if (data.getItemType() != 2 && data.type != null && !data.type.contains("image")) {
                album.add(data);
            }
        }
        VideoPhotoActivity.launchWithAlbum(context, playList, album, 1);
    }
}
