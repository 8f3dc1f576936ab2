package listeners;

import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.obsavel.ijkplayer_ui.VideoFragment;
import com.obsavel.videodownload.mvvm.ui.activity.InsStorySaveActivity;
import com.obsavel.videodownload.mvvm.ui.activity.TagDetailActivity;
import com.obsavel.videodownload.mvvm.ui.activity.UserStoryReelsDetailActivity;
import com.obsavel.videodownload.mvvm.ui.fragment.InsLoginFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.PlayerFragment;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/**
 * Loading callbacks of the app's pages:
 * <ul>
 * <li>13 video page prepared: the page keeps the player, the loading dialog closes, the chosen
 * speed is applied and the controls show the length;</li>
 * <li>16 saved posts pulled down: the saved posts load again;</li>
 * <li>17 hashtag page scrolled to the end: the next page of posts loads;</li>
 * <li>18 highlight reel pulled down: the reel loads again;</li>
 * <li>19 Instagram login pulled down: the login page loads again;</li>
 * <li>20 player list pulled down: the list is scanned again;</li>
 * <li>22 download records pulled down: the records load again.</li>
 * </ul>
 */
public final class PageLoadListener implements IMediaPlayer.OnPreparedListener, SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    private final Object owner;
    private final int kind;

    public PageLoadListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        switch (kind) {
            case 13:
                VideoFragment fragment = (VideoFragment) owner;
                fragment.mediaPlayer = mp;
                fragment.dismissLoadingDialog();
                if (fragment.speedData != null && mp instanceof IjkMediaPlayer) {
                    ((IjkMediaPlayer) mp).setSpeed(fragment.speedData.getValue());
                }
                if (fragment.controller.showing) {
                    fragment.controller.updateProgress();
                } else {
                    fragment.controller.show(5000);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        switch (kind) {
            case 16: {
                InsStorySaveActivity activity = (InsStorySaveActivity) owner;
                if (activity.userName != null) {
                    activity.getViewModel().getSaveInfo("https://www.instagram.com/" + activity.userName + "/saved/");
                }
                break;
            }
            case 18: {
                UserStoryReelsDetailActivity activity = (UserStoryReelsDetailActivity) owner;
                activity.getViewModel().getUserStoryReelsDetailInfo(activity.userId, false);
                break;
            }
            case 19: {
                WebView webView = (WebView) ((InsLoginFragment) owner).findCachedView(R.id.webView);
                if (webView != null) {
                    webView.reload();
                }
                break;
            }
            case 20: {
                PlayerFragment fragment = (PlayerFragment) owner;
                fragment.loadVideos(true, fragment.sortType, fragment.sortReverse, fragment.itemType);
                break;
            }
            case 22:
                ((com.obsavel.videodownload.mvvm.ui.fragment.DownloadRecordFragment) owner).refreshData();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        switch (kind) {
            case 17: {
                TagDetailActivity activity = (TagDetailActivity) owner;
                activity.getViewModel().getTagDetailInfo(
                        activity.tagDetail != null ? activity.tagDetail.getName() : null, activity.endCursor, false);
                break;
            }
        }
    }
}
