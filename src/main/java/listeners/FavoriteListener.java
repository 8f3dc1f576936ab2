package listeners;

import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.ijkplayer_ui.event.PayerEvent;
import com.obsavel.videodownload.mvvm.ui.fragment.FavoriteFragment;

import org.greenrobot.eventbus.EventBus;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/**
 * The favourites page: pulling down loads the favourites again; the collection icon of a cell
 * takes that item out of the favourites (the main screen removes it and asks for a reload).
 */
public class FavoriteListener implements SwipeRefreshLayout.OnRefreshListener, OnItemChildClickListener {
    private final FavoriteFragment fragment;

    public FavoriteListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.getViewModel().loadFavorites(fragment.getContext());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (view.getId() == R.id.ivItemMyFavoriteCollection) {
            VideoFileData item = (VideoFileData) adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("videoPath", item.getFilePathSaveInDb());
            bundle.putBoolean("setCollect", false);
            EventBus.getDefault().post(new PayerEvent(10003, bundle));
        }
    }
}
