/*
 * Turns LiveData updates into screen changes for many activities and fragments, with one observer
 * class whose kind, fixed at construction, picks the owner type to cast to and the branch of
 * onChanged that runs. Most branches rebuild lists held in the owner's own fields, notify the
 * owner's adapter and then stop its swipe refresh, so those fields are state shared between the
 * screen and this observer. The load-state branches share showState for the loading dialog and its
 * failure toast. The download-list branches share addAdRow, which puts an ad row in front of the
 * tasks.
 */
package m7;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.obsavel.ijkplayer_ui.VideoPhotoActivity;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.maincomponent.pojo.FacebookUrlBean;
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean;
import com.obsavel.videodownload.mvvm.model.bean.EdgeFelixVideoTimeline;
import com.obsavel.videodownload.mvvm.model.bean.ReelsMedia;
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity;
import com.obsavel.videodownload.mvvm.model.bean.Tray;
import com.obsavel.videodownload.mvvm.model.bean.User;
import com.obsavel.videodownload.mvvm.model.bean.UserIGTVBean;
import com.obsavel.videodownload.mvvm.model.bean.UserStoryBean;
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData;
import com.obsavel.videodownload.mvvm.ui.activity.DownloadInfoActivity;
import com.obsavel.videodownload.mvvm.ui.activity.SafeAddActivity;
import com.obsavel.videodownload.mvvm.ui.activity.UserStoryReelsDetailActivity;
import com.obsavel.videodownload.mvvm.ui.fragment.AccountFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.DownloadRecordFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.DownloadingFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.FacebookFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.FavoriteFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.FollowingFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.HomeFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.HomeStoryFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.PlayerFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.UserFeedFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.UserIGTVFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.UserStoryFragment;
import com.obsavel.videodownload.mvvm.viewmodel.DownloadDialogViewModel;
import com.sysalor.ad.AdLoad;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import click.ViewClickAction;
import dialogs.DialogUtils;
import state.UiState;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/**
 * The LiveData observers of many screens, picked by kind:
 * 0 DownloadInfoActivity load state, 2 SafeAddActivity "add to safe" result,
 * 4 UserStoryReelsDetailActivity load state, 5 AccountFragment search accounts,
 * 6 DownloadRecordFragment records, 7 DownloadingFragment running tasks,
 * 8 FacebookFragment parsed video, 9 FavoriteFragment favourite count,
 * 10 FollowingFragment load state, 11 HomeFragment current account,
 * 12 HomeStoryFragment story trays, 13 PlayerFragment media rows,
 * 14 UserFeedFragment load state, 15 UserIGTVFragment IGTV page, 16 UserStoryFragment stories.
 */
public final class ObserverWrapper implements Observer<Object> {
    /**
     * The screen that gets updated. Each case casts it without a check, so its class must match
     * the kind or the first change throws ClassCastException.
     */
    public final Object owner;
    /**
     * Selects the case of onChanged. A kind with no case, such as 1 or 3, makes every change do
     * nothing.
     */
    public final int kind;

    public ObserverWrapper(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                DownloadInfoActivity activity = (DownloadInfoActivity) this.owner;
                // Only a failed load shows anything here. Loading and finished states pass without
                // any visible effect.
                if (value instanceof UiState.Error) {
                    Toast.makeText(activity, R.string.str_loading_fail, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 2: {
                SafeAddActivity activity = (SafeAddActivity) this.owner;
                // The result may come as a plain Boolean or as a UiState, so both forms are
                // accepted. On success, SAFE_ADD_SUCCESS is posted on the default EventBus before
                // the screen closes.
                if (Boolean.TRUE.equals(value) || value instanceof UiState.Finished) {
                    EventBus.getDefault().post(new MyEvent(MyEvent.SAFE_ADD_SUCCESS, null));
                    activity.finish();
                } else if (Boolean.FALSE.equals(value) || value instanceof UiState.Error) {
                    Toast.makeText(activity, R.string.str_loading_fail, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 4: {
                UserStoryReelsDetailActivity activity = (UserStoryReelsDetailActivity) this.owner;
                // The returned dialog is stored back on the activity, so a later settled state
                // dismisses the same dialog that Loading showed.
                activity.dialog = showState(activity, activity.dialog, value);
                // The refresh spinner stops on any settled state, whether success, error or a null
                // value.
                if (!(value instanceof UiState.Loading)) {
                    stopRefresh(activity.findCachedView(R.id.srlRefresh));
                }
                break;
            }
            case 5: {
                AccountFragment fragment = (AccountFragment) this.owner;
                DataObserver.replaceRows(fragment.items, value, fragment.adapter);
                break;
            }
            case 6: {
                DownloadRecordFragment fragment = (DownloadRecordFragment) this.owner;
                // The list is rebuilt from scratch on each change, so old tasks and an earlier ad
                // row never pile up. A null value leaves the list empty, and an empty list gets no
                // ad row.
                fragment.tasks.clear();
                if (value != null) {
                    fragment.tasks.addAll((List<TaskEntity>) value);
                }
                // The ad row is added before videoFiles is built, so the loop below must skip it.
                // It carries adType 5 and has no video data.
                addAdRow(fragment.tasks);
                fragment.videoFiles.clear();
                // videoFiles keeps only real downloads that have file data, in list order. For
                // example, tasks [ad, A, B without data, C] give [A, C].
                for (TaskEntity task : fragment.tasks) {
                    if (task.getAdType() != 5 && task.getVideoFileData() != null) {
                        fragment.videoFiles.add(task.getVideoFileData());
                    }
                }
                // With no adapter yet, only the backing lists change and nothing is redrawn.
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
                stopRefresh(fragment.getCachedView(R.id.srlHistory));
                break;
            }
            case 7: {
                DownloadingFragment fragment = (DownloadingFragment) this.owner;
                // Same rebuild as the record list: clear, refill from the value, then add the ad
                // row in front when there are tasks.
                fragment.taskList.clear();
                if (value != null) {
                    fragment.taskList.addAll((List<TaskEntity>) value);
                }
                addAdRow(fragment.taskList);
                // Cleared because the list now matches the latest value.
                fragment.needsRefresh = false;
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
                break;
            }
            case 8:
                // A null value also reaches showFacebookResult, which treats it as a failed parse
                // and shows the toast.
                showFacebookResult((FacebookFragment) this.owner, (FacebookUrlBean) value);
                break;
            case 9: {
                FavoriteFragment fragment = (FavoriteFragment) this.owner;
                // Only the spinner stops; the count in the value is not read here.
                stopRefresh(fragment.getCachedView(R.id.srlRefresh));
                break;
            }
            case 10: {
                FollowingFragment fragment = (FollowingFragment) this.owner;
                // getActivity() is null for a detached fragment, and showState then hands back the
                // old dialog untouched.
                fragment.dialog = showState(fragment.getActivity(), fragment.dialog, value);
                break;
            }
            case 11: {
                HomeFragment fragment = (HomeFragment) this.owner;
                User user = (User) value;
                // The user is stored even when null, which clears the current account; the avatar
                // is loaded only for a non-null user.
                fragment.user = user;
                View avatarLayout = fragment.findCachedView(R.id.rlHomeAvatar);
                // The first ImageView found depth-first inside the avatar layout gets the picture.
                // If none is found, nothing is loaded.
                ImageView avatar = findImageView(avatarLayout);
                if (user != null && avatar != null) {
                    // Glide is bound to the ImageView, so the request follows that view's
                    // lifecycle.
                    Glide.with(avatar).load(user.getProfile_pic_url())
                            .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(avatar);
                }
                break;
            }
            case 12: {
                HomeStoryFragment fragment = (HomeStoryFragment) this.owner;
                // Trays with a null user are dropped, so items can be shorter than the tray list.
                fragment.items.clear();
                if (value != null) {
                    // The tray list rows show the tray's owner.
                    for (Tray tray : (List<Tray>) value) {
                        if (tray.getUser() != null) {
                            fragment.items.add(tray.getUser());
                        }
                    }
                }
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
                break;
            }
            case 13: {
                PlayerFragment fragment = (PlayerFragment) this.owner;
                // Both lists are rebuilt together. items keeps every row, including headers, while
                // videoFiles keeps only media. For example, [header, v1, v2, header, v3] gives
                // five items and three files.
                fragment.items.clear();
                fragment.videoFiles.clear();
                if (value != null) {
                    for (VideoFileData data : (List<VideoFileData>) value) {
                        fragment.items.add(data);
                        // Rows of type 2 are date headers, not media.
                        if (data.itemType != 2) {
                            fragment.videoFiles.add(data);
                        }
                    }
                }
                // Rows of item type 0 are list rows, 1 grid cells: the layout follows a switch of the view.
                RecyclerView rows = (RecyclerView) fragment.findCachedView(R.id.rvRecyclerView);
                // The layout manager is swapped only when the first media row's type disagrees
                // with the current manager: type 1 needs a grid, any other type a linear list. An
                // empty media list keeps the current layout.
                if (rows != null && !fragment.videoFiles.isEmpty()
                        && (fragment.videoFiles.get(0).itemType == 1) != (rows.getLayoutManager() instanceof androidx.recyclerview.widget.GridLayoutManager)) {
                    if (fragment.videoFiles.get(0).itemType == 1) {
                        // Two columns. The adapter's span-size lookup is replaced together with
                        // the grid so that header rows can size differently from media cells.
                        rows.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(rows.getContext(), 2));
                        fragment.adapter.setGridSpanSizeLookup(new listener.AdapterListener(fragment, 1));
                    } else {
                        rows.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(rows.getContext()));
                    }
                }
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
                // The refresh spinner stops after every update, including an empty one.
                stopRefresh(fragment.findCachedView(R.id.srlRefresh));
                break;
            }
            case 14: {
                UserFeedFragment fragment = (UserFeedFragment) this.owner;
                fragment.dialog = showState(fragment.getActivity(), fragment.dialog, value);
                // On error the load-more footer goes into its failed state; other states leave it
                // as it is.
                if (value instanceof UiState.Error && fragment.adapter != null) {
                    fragment.adapter.getLoadMoreModule().loadMoreFail();
                }
                break;
            }
            case 15: {
                UserIGTVFragment fragment = (UserIGTVFragment) this.owner;
                UserIGTVBean bean = (UserIGTVBean) value;
                // Each null along data.user.edge_felix_video_timeline leaves timeline null, which
                // adds no rows.
                EdgeFelixVideoTimeline timeline = null;
                if (bean != null && bean.getData() != null && bean.getData().getUser() != null) {
                    timeline = bean.getData().getUser().getEdge_felix_video_timeline();
                }
                if (timeline != null && timeline.getEdges() != null) {
                    // Edges are appended, not replaced, so each value adds one more page to the
                    // list already shown.
                    fragment.items.addAll(timeline.getEdges());
                }
                // more is true only when page_info exists and reports a next page.
                boolean more = timeline != null && timeline.getPage_info() != null && timeline.getPage_info().getHas_next_page();
                // A null cursor ends the paging (getUserIGTVInfo ignores it).
                fragment.cursor = more ? timeline.getPage_info().getEnd_cursor() : null;
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                    BaseLoadMoreModule loadMore = fragment.adapter.getLoadMoreModule();
                    // A null bean counts as a failed page. A bean without a timeline counts as the
                    // last page, because more is false and loadMoreEnd runs.
                    if (bean == null) {
                        loadMore.loadMoreFail();
                    } else if (more) {
                        loadMore.loadMoreComplete();
                    } else {
                        loadMore.loadMoreEnd();
                    }
                }
                break;
            }
            case 16: {
                UserStoryFragment fragment = (UserStoryFragment) this.owner;
                UserStoryBean bean = (UserStoryBean) value;
                // The stories of every reel are flattened into one list in reel order; reels with
                // null items add nothing.
                fragment.mediaItems.clear();
                if (bean != null && bean.getData() != null && bean.getData().getReels_media() != null) {
                    for (ReelsMedia reel : bean.getData().getReels_media()) {
                        if (reel.getItems() != null) {
                            fragment.mediaItems.addAll(reel.getItems());
                        }
                    }
                }
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                    // Current stories come in one answer: there is no next page.
                    fragment.adapter.getLoadMoreModule().loadMoreEnd();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * The loading dialog of a screen for a load state: shown while loading, dismissed otherwise,
     * with a toast when the load failed. Returns the dialog to keep.
     */
    public static Dialog showState(Activity activity, Dialog dialog, Object state) {
        // With no activity, nothing is shown and the dialog passes through unchanged.
        if (activity == null) {
            return dialog;
        }
        if (state instanceof UiState.Loading) {
            // DialogUtils receives the current dialog and returns the one it shows, which the
            // caller must keep for the later dismiss.
            return DialogUtils.showLoadingDialog(activity, activity.getString(R.string.str_loading), dialog);
        }
        // Any state other than Loading, including null or Finished, dismisses the dialog. The same
        // dialog object is still returned.
        DialogUtils.dismissDialog(activity, dialog);
        if (state instanceof UiState.Error) {
            Toast.makeText(activity, R.string.str_loading_fail, Toast.LENGTH_SHORT).show();
        }
        return dialog;
    }

    /**
     * A download list that has rows gets one ad row (a TaskEntity with adType 5) first, while the
     * studio_ad placement is configured; the list's adapter shows the ad in it.
     */
    private static void addAdRow(List<TaskEntity> tasks) {
        // An empty list gets no ad row, so an empty screen stays empty.
        if (!tasks.isEmpty() && AdLoad.INSTANCE.isConfigured("studio_ad")) {
            TaskEntity ad = new TaskEntity();
            ad.setAdType(5);
            // Index 0 puts the ad row above every task.
            tasks.add(0, ad);
        }
    }

    /**
     * Null and any view that is not a SwipeRefreshLayout are ignored, so callers can pass cached
     * views without checking them.
     */
    public static void stopRefresh(View view) {
        if (view instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) view).setRefreshing(false);
        }
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * ImageView, or null for a null view or no match.
     */
    private static ImageView findImageView(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView found = findImageView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The parsed Facebook video of FacebookFragment: the download dialog with its qualities, or a
     * toast when the page had no video.
     */
    private static void showFacebookResult(final FacebookFragment fragment, final FacebookUrlBean bean) {
        // The flag is cleared before the context check, so even a detached fragment leaves the
        // loading state.
        fragment.isLoading = false;
        final Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        DialogUtils.dismissDialog(context, fragment.progressDialog);
        // The bean is stored even when it is null or has no URL.
        fragment.urlBean = bean;
        // A null bean, or one without a URL, ends here with the failure toast and no dialog.
        if (bean == null || !bean.isHasUrl()) {
            Toast.makeText(context, R.string.str_loading_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        DialogUtils.showFacebookDownloadDialog(context, (DownloadDialogViewModel) fragment.downloadDialogViewModelDelegate.getValue(),
                bean.getSrc(), bean, new DialogUtils.FacebookDownloadListener() {
                    @Override
                    public void onDownload(View view, String path) {
                        DownloadMediaBean media = new DownloadMediaBean();
                        WrapVideoFileData data = new WrapVideoFileData();
                        data.path = path;
                        // Only the audio button's id gives the type "audio"; any other button
                        // means video.
                        data.type = view.getId() == R.id.rlDialogFacebookDownloadAudio ? "audio" : "video";
                        // The post's text goes both on the file entry and on the bean as its
                        // caption.
                        data.postCaption = bean.getContentText();
                        media.getMediaBeanList().add(data);
                        media.setCaptionText(bean.getContentText());
                        ArrayList<DownloadMediaBean> list = new ArrayList<>();
                        list.add(media);
                        ViewClickAction.download(context, list, 9);
                    }

                    @Override
                    public void onWatch(String path) {
                        // Watching opens the player on a one-item list whose entry is typed as
                        // video, whichever path was chosen.
                        VideoFileData data = new WrapVideoFileData();
                        data.path = path;
                        data.type = "video";
                        ArrayList<VideoFileData> list = new ArrayList<>();
                        list.add(data);
                        VideoPhotoActivity.launchFromList(context, list, 1);
                    }
                });
    }
}
