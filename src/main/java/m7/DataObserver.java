/*
 * Screens register one observer per LiveData, pairing themselves with a kind number; onChanged
 * casts the owner and the new value to the types that kind expects, then works on the screen's own
 * fields directly. Most kinds empty a list the screen owns, refill it from the value in place, and
 * tell the adapter if one exists yet. The paged kinds (6 and 14) append instead, move a cursor
 * forward and tell the load-more module whether another page exists. A kind number without a case
 * falls to default and does nothing.
 */
package m7;

import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.obsavel.videodownload.mvvm.model.bean.EdgeHashtagToMedia;
import com.obsavel.videodownload.mvvm.model.bean.LanguageBean;
import com.obsavel.videodownload.mvvm.model.bean.PageInfo;
import com.obsavel.videodownload.mvvm.model.bean.SaveData;
import com.obsavel.videodownload.mvvm.model.bean.SaveEdgeSavedMedia;
import com.obsavel.videodownload.mvvm.model.bean.SaveNewBean;
import com.obsavel.videodownload.mvvm.model.bean.SearchBean;
import com.obsavel.videodownload.mvvm.model.bean.TagDetailBean;
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity;
import com.obsavel.videodownload.mvvm.model.bean.UserFeedBean;
import com.obsavel.videodownload.mvvm.ui.activity.InsStorySaveActivity;
import com.obsavel.videodownload.mvvm.ui.activity.LanguageActivity;
import com.obsavel.videodownload.mvvm.ui.activity.SafeAddActivity;
import com.obsavel.videodownload.mvvm.ui.activity.SafeListActivity;
import com.obsavel.videodownload.mvvm.ui.activity.SafeListItemClickListener;
import com.obsavel.videodownload.mvvm.ui.activity.SearchActivity;
import com.obsavel.videodownload.mvvm.ui.activity.TagDetailActivity;
import com.obsavel.videodownload.mvvm.ui.activity.UserStoryReelsDetailActivity;
import com.obsavel.videodownload.mvvm.ui.adapter.SafeListAdapter;
import com.obsavel.videodownload.mvvm.ui.fragment.DownloadRecordFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.DownloadingFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.FollowingFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.HomeStoryFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.PlayerFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.TagsFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.UserFeedFragment;
import com.obsavel.videodownload.mvvm.viewmodel.SearchViewModel;

import java.util.ArrayList;
import java.util.List;

import dialogs.DialogUtils;
import state.UiState;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/**
 * The data observers of the screens, one class for all of them: the kind tells which screen's
 * LiveData it watches and what it does with a new value.
 * <ul>
 * <li>0 saved posts (InsStorySaveActivity): the saved edges replace the grid;</li>
 * <li>1 languages (LanguageActivity): the list replaces the rows, the marked row is remembered;</li>
 * <li>3 media for the safe (SafeAddActivity): the tasks replace the list;</li>
 * <li>4 safe contents (SafeListActivity): the items replace the list, the list is set up once;</li>
 * <li>5 search answer (SearchActivity): its accounts and hashtags go to the two pages;</li>
 * <li>6 hashtag page (TagDetailActivity): the posts are added, the cursor moves on;</li>
 * <li>7 highlight reel (UserStoryReelsDetailActivity): the items replace the grid;</li>
 * <li>8 advertising id (DownloadRecordFragment): the id is kept;</li>
 * <li>9 download progress (DownloadingFragment): the task's row shows its state, progress and
 * speed; a task not in the list reloads the list;</li>
 * <li>10 followed accounts (FollowingFragment): the accounts replace the list;</li>
 * <li>11 load state of the trays (HomeStoryFragment): loading dialog, error toast;</li>
 * <li>12 load state of the media list (PlayerFragment): the refresh indicator;</li>
 * <li>13 hashtag results (TagsFragment): the hashtags replace the list;</li>
 * <li>14 feed page (UserFeedFragment): the posts are added, the cursor moves on.</li>
 * </ul>
 */
public final class DataObserver implements Observer<Object> {
    /**
     * The screen whose fields are read and written; its class must match the cast in the kind's
     * case, and it stays referenced for as long as this observer is registered.
     */
    private final Object owner;
    /**
     * Fixed at construction; picks the case in onChanged and also fixes the type every incoming
     * value must have.
     */
    private final int kind;

    public DataObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // Owner and value are cast inside each case, so a wrong pairing of owner, kind and
        // LiveData shows up only when the first value arrives, as a ClassCastException.
        switch (kind) {
            case 0:
                onSavedPosts((InsStorySaveActivity) owner, (SaveNewBean) value);
                break;
            case 1:
                onLanguages((LanguageActivity) owner, (List<?>) value);
                break;
            // The task list object is kept and only its contents are swapped, so anything already
            // holding that list sees the new rows; a null value leaves it empty.
            case 3: {
                SafeAddActivity activity = (SafeAddActivity) owner;
                replaceRows(activity.taskList, value, activity.adapter);
                break;
            }
            case 4:
                onSafeItems((SafeListActivity) owner, (List<?>) value);
                break;
            case 5: {
                SearchActivity activity = (SearchActivity) owner;
                SearchBean bean = (SearchBean) value;
                // A null answer leaves both pages untouched; setValue is allowed here because
                // LiveData observers are called on the main thread.
                if (bean != null) {
                    SearchViewModel model = (SearchViewModel) activity.viewModel.getValue();
                    // Accounts and hashtags go to separate LiveData, so each page updates from its
                    // own observer.
                    model.accountsData.setValue(bean.getUsers());
                    model.tagsData.setValue(bean.getHashtags());
                }
                break;
            }
            case 6:
                onTagPage((TagDetailActivity) owner, (TagDetailBean) value);
                break;
            case 7: {
                UserStoryReelsDetailActivity activity = (UserStoryReelsDetailActivity) owner;
                // Cleared before the null check, so a null value empties the grid instead of
                // keeping the old items.
                activity.dataList.clear();
                if (value != null) {
                    activity.dataList.addAll((List) value);
                }
                // Without an adapter the list is still replaced; only no view is told.
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                    // The whole reel comes in one answer: there is no next page.
                    BaseLoadMoreModule loadMore = activity.adapter.getLoadMoreModule();
                    if (loadMore != null) {
                        // Passing true ends loading for good and hides the end-of-list footer
                        // instead of showing it.
                        loadMore.loadMoreEnd(true);
                    }
                }
                // The pull-to-refresh indicator stops on every value, including null.
                stopRefresh((SwipeRefreshLayout) activity.findCachedView(R.id.srlRefresh));
                break;
            }
            case 8: {
                AdvertisingIdClient.Info info = (AdvertisingIdClient.Info) value;
                // Only a non-null id replaces nilUuid; a null Info or a null id keeps the value it
                // had.
                if (info != null && info.getId() != null) {
                    ((DownloadRecordFragment) owner).nilUuid = info.getId();
                }
                break;
            }
            case 9: {
                DownloadingFragment fragment = (DownloadingFragment) owner;
                TaskEntity changed = (TaskEntity) value;
                // Linear search by file path; the first match is swapped in place and only that
                // row is redrawn, and the return skips the reload. Example: paths [a.mp4, b.mp4],
                // progress for b.mp4 sets index 1 and calls notifyItemChanged(1).
                for (int i = 0; i < fragment.taskList.size(); i++) {
                    // The null checks sit inside the condition, so a null value or a missing
                    // adapter makes every comparison fail and the loop falls through to the
                    // reload.
                    if (changed != null && fragment.adapter != null && changed.getFilePath().equals(fragment.taskList.get(i).getFilePath())) {
                        fragment.taskList.set(i, changed);
                        fragment.adapter.notifyItemChanged(i);
                        return;
                    }
                }
                // Reached when no row matched, the list is empty, the value is null or there is no
                // adapter: the whole task list is requested again.
                fragment.getViewModel().getData();
                break;
            }
            case 10: {
                FollowingFragment fragment = (FollowingFragment) owner;
                replaceRows(fragment.items, value, fragment.adapter);
                break;
            }
            case 11:
                onTrayState((HomeStoryFragment) owner, (UiState) value);
                break;
            case 12: {
                PlayerFragment fragment = (PlayerFragment) owner;
                SwipeRefreshLayout refresh = (SwipeRefreshLayout) fragment.findCachedView(R.id.srlRefresh);
                if (refresh != null) {
                    // instanceof is false for null and for every other state, so only Loading
                    // keeps the indicator on.
                    refresh.setRefreshing(value instanceof UiState.Loading);
                }
                break;
            }
            case 13: {
                TagsFragment fragment = (TagsFragment) owner;
                replaceRows(fragment.items, value, fragment.adapter);
                break;
            }
            case 14:
                onFeedPage((UserFeedFragment) owner, (UserFeedBean) value);
                break;
            default:
                break;
        }
    }

    /** The rows become the given list (none for null), and the adapter, if there is one yet, is told. */
    static void replaceRows(List rows, Object value, RecyclerView.Adapter<?> adapter) {
        // Cleared in place before refilling; the value must be a List, any other type throws at
        // the cast.
        rows.clear();
        if (value != null) {
            rows.addAll((List) value);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each level of the nested answer is null-checked; a missing level leaves the grid empty
     * rather than keeping the old posts.
     */
    private static void onSavedPosts(InsStorySaveActivity activity, SaveNewBean bean) {
        activity.items.clear();
        SaveData.SaveUser user = bean != null && bean.getData() != null ? bean.getData().getUser() : null;
        SaveEdgeSavedMedia media = user != null ? user.getEdge_saved_media() : null;
        if (media != null && media.getEdges() != null) {
            activity.items.addAll(media.getEdges());
        }
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
        stopRefresh((SwipeRefreshLayout) activity.findCachedView(R.id.srlRefresh));
    }

    private static void onLanguages(LanguageActivity activity, List<?> list) {
        // The activity's own list is mutated, so no new list has to be handed back to it.
        ArrayList<Object> languages = activity.getLanguages();
        languages.clear();
        if (list != null) {
            languages.addAll(list);
        }
        // Reset to -1 (no row marked) before the search, so a list without a marked language does
        // not keep the old position. The first marked row wins: select flags [false, true, true]
        // give position 1.
        activity.setSelectedPosition(-1);
        for (int i = 0; i < languages.size(); i++) {
            // Every element must be a LanguageBean or the cast throws.
            if (((LanguageBean) languages.get(i)).getSelect()) {
                activity.setSelectedPosition(i);
                break;
            }
        }
        if (activity.getAdapter() != null) {
            activity.getAdapter().notifyDataSetChanged();
        }
    }

    private static void onSafeItems(SafeListActivity activity, List<?> list) {
        activity.items.clear();
        if (list != null) {
            activity.items.addAll((List) list);
        }
        // The first value builds the adapter on the activity's items list and wires the click
        // listener, layout manager and RecyclerView; later values only notify. The (ArrayList)
        // cast requires items to be an ArrayList at run time.
        if (activity.adapter == null) {
            // The list is set up with its first data.
            activity.adapter = new SafeListAdapter((ArrayList) activity.items);
            activity.adapter.itemClickListener = new SafeListItemClickListener(activity);
            RecyclerView recyclerView = (RecyclerView) activity.findViewByIdCached(R.id.rvSafeList);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setAdapter(activity.adapter);
        } else {
            activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * A hashtag page: a missing level anywhere reports the page as failed; otherwise posts are
     * appended, not replaced. hasNext needs has_next_page true and a non-null end_cursor. Example:
     * {has_next_page true, end_cursor "abc"} stores "abc" and calls loadMoreComplete;
     * has_next_page true with a null cursor counts as the last page and calls loadMoreEnd(false),
     * which shows the end footer.
     */
    private static void onTagPage(TagDetailActivity activity, TagDetailBean bean) {
        EdgeHashtagToMedia media = bean != null && bean.getData() != null && bean.getData().getHashtag() != null
                ? bean.getData().getHashtag().getEdge_hashtag_to_media() : null;
        BaseLoadMoreModule loadMore = activity.adapter != null ? activity.adapter.getLoadMoreModule() : null;
        if (media == null) {
            if (loadMore != null) {
                loadMore.loadMoreFail();
            }
        } else {
            if (media.getEdges() != null) {
                activity.dataList.addAll(media.getEdges());
            }
            PageInfo pageInfo = media.getPage_info();
            boolean hasNext = pageInfo != null && pageInfo.getHas_next_page() && pageInfo.getEnd_cursor() != null;
            if (hasNext) {
                // The cursor only moves when another page exists, so after the last page endCursor
                // keeps the previous page's value.
                activity.endCursor = pageInfo.getEnd_cursor();
            }
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
            if (loadMore != null) {
                if (hasNext) {
                    loadMore.loadMoreComplete();
                } else {
                    loadMore.loadMoreEnd(false);
                }
            }
        }
        stopRefresh((SwipeRefreshLayout) activity.findCachedView(R.id.srlRefresh));
    }

    /**
     * Loading shows the dialog, passing the current one in and storing what comes back. Every
     * other state, null included, dismisses it first; only an Error with a non-empty message then
     * shows a toast, and other states do nothing more.
     */
    private static void onTrayState(HomeStoryFragment fragment, UiState state) {
        if (state instanceof UiState.Loading) {
            fragment.dialog = DialogUtils.showLoadingDialog(fragment.getActivity(),
                    fragment.getString(R.string.str_loading), fragment.dialog);
            return;
        }
        DialogUtils.dismissDialog(fragment.getContext(), fragment.dialog);
        if (state instanceof UiState.Error) {
            String message = ((UiState.Error) state).getMessage();
            // getContext() is null while the fragment is detached, so no toast is made then.
            if (message != null && !message.isEmpty() && fragment.getContext() != null) {
                Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private static void onFeedPage(UserFeedFragment fragment, UserFeedBean bean) {
        // Same flow as the hashtag page, but with next_max_id as the cursor and more_available as
        // the flag, and with no refresh indicator; a null bean reports a failed page and returns.
        BaseLoadMoreModule loadMore = fragment.adapter != null ? fragment.adapter.getLoadMoreModule() : null;
        if (bean == null) {
            if (loadMore != null) {
                loadMore.loadMoreFail();
            }
            return;
        }
        if (bean.getItems() != null) {
            fragment.items.addAll(bean.getItems());
        }
        // Both the flag and a non-null next_max_id are needed; a true flag with a null id is
        // treated as the last page.
        boolean hasNext = bean.getMore_available() && bean.getNext_max_id() != null;
        if (hasNext) {
            fragment.cursor = bean.getNext_max_id();
        }
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        if (loadMore != null) {
            if (hasNext) {
                loadMore.loadMoreComplete();
            } else {
                loadMore.loadMoreEnd(false);
            }
        }
    }

    /**
     * A view that is not found (null) is skipped.
     */
    private static void stopRefresh(SwipeRefreshLayout refresh) {
        if (refresh != null) {
            refresh.setRefreshing(false);
        }
    }
}
