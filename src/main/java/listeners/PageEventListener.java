package listeners;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.obsavel.ijkplayer_ui.VideoFragment;
import com.obsavel.videodownload.mvvm.ui.activity.FindPinActivity;
import com.obsavel.videodownload.mvvm.ui.activity.TagDetailActivity;
import com.obsavel.videodownload.mvvm.ui.fragment.UserFeedFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.UserIGTVFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.UserStoryFragment;

import dialogs.DialogUtils;
import mail.EmailSender;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/**
 * Callbacks of the app's pages:
 * <ul>
 * <li>17 video page finished playing: the controls stay up in the paused state;</li>
 * <li>19 PIN-recovery mail answered: the loading dialog closes, the user is told the outcome,
 * and after a sent mail the screen closes;</li>
 * <li>21 hashtag page pulled down: the posts load again from the first page;</li>
 * <li>24 user feed scrolled to the end: the next page of posts loads;</li>
 * <li>25 user IGTV scrolled to the end: the next page of videos loads;</li>
 * <li>26 user stories scrolled to the end: all stories came with the first answer, so the list
 * ends.</li>
 * </ul>
 */
public final class PageEventListener implements IMediaPlayer.OnCompletionListener, EmailSender.SendCallback,
        SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    private final Object owner;
    private final int kind;

    public PageEventListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        switch (kind) {
            case 17:
                ((VideoFragment) owner).stopController();
                break;
        }
    }

    @Override
    public void onSendResult(boolean success) {
        switch (kind) {
            case 19:
                FindPinActivity activity = (FindPinActivity) owner;
                DialogUtils.dismissDialog(activity, activity.progressDialog);
                Toast.makeText(activity, success ? R.string.str_email_send_success : R.string.str_email_send_fail,
                        Toast.LENGTH_SHORT).show();
                if (success) {
                    activity.finish();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        switch (kind) {
            case 21:
                TagDetailActivity activity = (TagDetailActivity) owner;
                activity.endCursor = "";
                activity.dataList.clear();
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                activity.getViewModel().getTagDetailInfo(
                        activity.tagDetail != null ? activity.tagDetail.getName() : null, activity.endCursor, false);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        switch (kind) {
            case 24: {
                UserFeedFragment fragment = (UserFeedFragment) owner;
                if (fragment.user != null) {
                    fragment.getViewModel().getUserFeedInfo(fragment.user.getPk(), fragment.cursor, false);
                }
                break;
            }
            case 25: {
                UserIGTVFragment fragment = (UserIGTVFragment) owner;
                if (fragment.user != null) {
                    fragment.getViewModel().getUserIGTVInfo(fragment.user.getPk(), fragment.cursor, false);
                }
                break;
            }
            case 26: {
                UserStoryFragment fragment = (UserStoryFragment) owner;
                BaseLoadMoreModule loadMore = fragment.adapter != null ? fragment.adapter.getLoadMoreModule() : null;
                if (loadMore != null) {
                    loadMore.loadMoreEnd(false);
                }
                break;
            }
        }
    }
}
