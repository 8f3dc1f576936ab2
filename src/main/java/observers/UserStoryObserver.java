/*
 * Feeds two LiveData streams of UserStoryFragment into the screen through one Observer class
 * picked by kind. State values go to ObserverWrapper.showState. Reel replies replace the
 * fragment's trayItems list, which its trayAdapter reads, and show or hide the row that holds it.
 */
package observers;

import android.view.View;

import androidx.lifecycle.Observer;

import com.obsavel.videodownload.mvvm.model.bean.UserDetailReelsBean;
import com.obsavel.videodownload.mvvm.ui.fragment.UserStoryFragment;

import m7.ObserverWrapper;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/**
 * Observers of UserStoryFragment: kind 0 the load state (loading dialog, failure toast), kind 1
 * the highlight reels shown in the row above the stories (hidden when there are none).
 */
public final class UserStoryObserver implements Observer<Object> {
    public final UserStoryFragment fragment;
    public final int kind;

    public UserStoryObserver(UserStoryFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                this.fragment.dialog = ObserverWrapper.showState(this.fragment.getActivity(), this.fragment.dialog, value);
                break;
            case 1: {
                UserDetailReelsBean bean = (UserDetailReelsBean) value;
                // The list is cleared before the null checks, so a null or partial reply empties
                // the row instead of leaving the previous reels.
                this.fragment.trayItems.clear();
                if (bean != null && bean.getData() != null && bean.getData().getUser() != null
                        && bean.getData().getUser().getEdge_highlight_reels() != null
                        && bean.getData().getUser().getEdge_highlight_reels().getEdges() != null) {
                    this.fragment.trayItems.addAll(bean.getData().getUser().getEdge_highlight_reels().getEdges());
                }
                // The adapter may not be set yet; the list is filled either way.
                if (this.fragment.trayAdapter != null) {
                    this.fragment.trayAdapter.notifyDataSetChanged();
                }
                // The row may be absent from the view cache, in which case only the data is
                // updated.
                View row = this.fragment.findCachedView(R.id.rvRecyclerViewTop);
                if (row != null) {
                    row.setVisibility(this.fragment.trayItems.isEmpty() ? View.GONE : View.VISIBLE);
                }
                break;
            }
            default:
                break;
        }
    }
}
