/*
 * Kind 0 fills two fragment lists, favorites and videoList, from the same emitted list, so both
 * hold the same items after each emission. Kind 1 drives the pull-down indicator.
 */
package listeners;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.videodownload.mvvm.ui.fragment.FavoriteFragment;

import java.util.List;

import state.UiState;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/**
 * Observers of the favourites page. Kind 0, the favourites: they replace the grid. Kind 1, the
 * load state: the pull-down indicator turns while loading and stops afterwards.
 */
public class FavoriteObserver implements Observer<Object> {
    private final FavoriteFragment fragment;
    private final int kind;

    public FavoriteObserver(FavoriteFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
                // Both lists are cleared first, so a null value leaves the grid empty instead of
                // showing the old items.
                fragment.favorites.clear();
                fragment.videoList.clear();
                if (value != null) {
                    fragment.favorites.addAll((List<VideoFileData>) value);
                    fragment.videoList.addAll((List<VideoFileData>) value);
                }
                // A full refresh, since the whole contents were replaced.
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
                break;
            case 1:
                SwipeRefreshLayout refresh = (SwipeRefreshLayout) fragment.getCachedView(R.id.srlRefresh);
                if (refresh != null) {
                    // True while Loading and false for any other state, which also stops a spinner
                    // started by a pull.
                    refresh.setRefreshing(value instanceof UiState.Loading);
                }
                break;
        }
    }
}
