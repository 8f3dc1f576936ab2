/*
 * Tap handling for BRVAH quick-adapter lists: the constructor pairs the owning screen with a kind,
 * and onItemClick reads the tapped row from the adapter's data and casts owner and row for that
 * kind. In batch mode a tap flips the row's selected flag, redraws only that row and posts
 * REFRESH_USER_DETAIL_BACK_STATE on EventBus; the feed and story kinds also rebuild the fragment's
 * selected set and update the count label. Outside batch mode a tap opens a preview, the media
 * viewer or the account page, using the static helpers below.
 */
package m7;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obsavel.ijkplayer_ui.VideoPhotoActivity;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean;
import com.obsavel.videodownload.mvvm.model.bean.IGTVUserEdge;
import com.obsavel.videodownload.mvvm.model.bean.Item;
import com.obsavel.videodownload.mvvm.model.bean.ReelsMediaItem;
import com.obsavel.videodownload.mvvm.model.bean.SearchUser;
import com.obsavel.videodownload.mvvm.model.bean.User;
import com.obsavel.videodownload.mvvm.ui.activity.UserDetailActivity;
import com.obsavel.videodownload.mvvm.ui.activity.UserStoryReelsDetailActivity;
import com.obsavel.videodownload.mvvm.ui.adapter.UserFeedAdapter;
import com.obsavel.videodownload.mvvm.ui.adapter.UserStoryAdapter;
import com.obsavel.videodownload.mvvm.ui.fragment.AccountFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.FavoriteFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.FollowingFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.PlayerFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.UserFeedFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.UserIGTVFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.UserStoryFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;

import click.ViewClickAction;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/**
 * Row taps of the lists, picked by kind:
 * 0 UserStoryReelsDetailActivity (select in batch mode, otherwise view the story),
 * 1 AccountFragment (open the account), 2 FavoriteFragment (play or view the favourite),
 * 3 FollowingFragment (open the account), 4 PlayerFragment (the tapped file opens in the viewer, whose previous
 * and next walk the list's videos and audio; a date row does nothing), 6 UserFeedFragment (select the post in batch mode,
 * otherwise view it), 7 UserIGTVFragment (select in batch mode, otherwise fetch it for viewing),
 * 8 UserStoryFragment (select the story in batch mode, otherwise view it).
 */
public final class ItemClickListener implements OnItemClickListener {
    /**
     * The screen or fragment whose adapter and fields the taps act on; it must have the class that
     * the kind's case casts to.
     */
    public final Object owner;
    /**
     * Picks the case in onItemClick; a number without a case makes taps do nothing.
     */
    public final int kind;

    public ItemClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The row is read before the switch, so position must lie within the adapter's data.
        Object item = adapter.getData().get(position);
        switch (this.kind) {
            case 0: {
                UserStoryReelsDetailActivity activity = (UserStoryReelsDetailActivity) this.owner;
                ReelsMediaItem media = (ReelsMediaItem) item;
                // A missing adapter counts as not in batch mode, so the tap previews the story.
                if (activity.adapter != null && activity.adapter.selectionMode) {
                    media.setSelected(!media.isSelected());
                    adapter.notifyItemChanged(position);
                } else {
                    ViewClickAction.preview(activity, storyMedia(media), ViewClickAction.FROM_STORY);
                }
                break;
            }
            case 1: {
                AccountFragment fragment = (AccountFragment) this.owner;
                // SearchUser wraps the User; openUser ignores a null user or context.
                openUser(fragment.getContext(), ((SearchUser) item).getUser());
                break;
            }
            case 4:
                // Case order in the switch has no effect; kind 4 only delegates to openInViewer.
                openInViewer((PlayerFragment) this.owner, adapter, position);
                break;
            case 2: {
                FavoriteFragment fragment = (FavoriteFragment) this.owner;
                Context context = fragment.getContext();
                if (context != null) {
                    ArrayList<VideoFileData> list = new ArrayList<>();
                    list.add((VideoFileData) item);
                    // Only the tapped favourite is passed in the list; nothing happens while the
                    // fragment has no context.
                    VideoPhotoActivity.launchFromList(context, list, 7);
                }
                break;
            }
            case 3: {
                FollowingFragment fragment = (FollowingFragment) this.owner;
                openUser(fragment.getContext(), (User) item);
                break;
            }
            case 6: {
                UserFeedFragment fragment = (UserFeedFragment) this.owner;
                UserFeedAdapter feedAdapter = fragment.adapter;
                Item post = (Item) item;
                // Built before the mode check but used only by the preview branch;
                // fragment.adapter is not null-checked here.
                DownloadMediaBean media = feedAdapter.buildMediaBean(post);
                if (feedAdapter.selectMode) {
                    // The set is created on the first toggle in batch mode.
                    if (fragment.selectedMedia == null) {
                        fragment.selectedMedia = new HashSet<>();
                    }
                    post.setSelected(!post.isSelected());
                    // Rebuilt from the ticked posts: a bean built again is not equal to the old one.
                    fragment.selectedMedia.clear();
                    // Example: posts A, B, C with A ticked; tapping C gives a set holding the
                    // beans of A and C, and showCount gets 2.
                    for (Object row : fragment.items) {
                        if (((Item) row).isSelected()) {
                            fragment.selectedMedia.add(feedAdapter.buildMediaBean((Item) row));
                        }
                    }
                    adapter.notifyItemChanged(position);
                    showCount(fragment.findCachedView(R.id.tvBatchContent), fragment.selectedMedia.size());
                    // Each toggle posts the event with a null payload, ticked or not.
                    EventBus.getDefault().post(new MyEvent(MyEvent.REFRESH_USER_DETAIL_BACK_STATE, null));
                } else {
                    ViewClickAction.preview(fragment.getContext(), media, ViewClickAction.FROM_FEED);
                }
                break;
            }
            case 7: {
                UserIGTVFragment fragment = (UserIGTVFragment) this.owner;
                IGTVUserEdge edge = (IGTVUserEdge) item;
                // A row without a node gives a null shortcode, which is then added, removed or
                // requested as null.
                String shortcode = edge.getNode() != null ? edge.getNode().getShortcode() : null;
                if (fragment.adapter != null && fragment.adapter.selectMode) {
                    edge.setSelected(!edge.isSelected());
                    if (edge.isSelected()) {
                        // This kind tracks its selection through the fragment's add and remove
                        // methods by shortcode, not by rebuilding beans.
                        fragment.addSelectedItem(shortcode);
                    } else {
                        fragment.removeSelectedItem(shortcode);
                    }
                    adapter.notifyItemChanged(position);
                    EventBus.getDefault().post(new MyEvent(MyEvent.REFRESH_USER_DETAIL_BACK_STATE, null));
                } else {
                    // Outside batch mode the media is fetched through the view model, not
                    // previewed here.
                    fragment.getViewModel().getMediaInfo(shortcode, false);
                }
                break;
            }
            case 8: {
                UserStoryFragment fragment = (UserStoryFragment) this.owner;
                ReelsMediaItem story = (ReelsMediaItem) item;
                // fragment.adapter is used without a null check, so the list must have its adapter
                // set before taps arrive.
                DownloadMediaBean media = fragment.adapter.buildMediaBean(story);
                if (fragment.adapter.selectMode) {
                    if (fragment.selectedMedia == null) {
                        fragment.selectedMedia = new HashSet<>();
                    }
                    story.setSelected(!story.isSelected());
                    // Rebuilt from the ticked stories: a bean built again is not equal to the old one.
                    fragment.selectedMedia.clear();
                    // Rebuilt by walking mediaItems, so the set always matches the ticked flags
                    // even after untick.
                    for (Object row : fragment.mediaItems) {
                        if (((ReelsMediaItem) row).isSelected()) {
                            fragment.selectedMedia.add(fragment.adapter.buildMediaBean((ReelsMediaItem) row));
                        }
                    }
                    adapter.notifyItemChanged(position);
                    showCount(fragment.findCachedView(R.id.tvBatchContent), fragment.selectedMedia.size());
                    EventBus.getDefault().post(new MyEvent(MyEvent.REFRESH_USER_DETAIL_BACK_STATE, null));
                } else {
                    ViewClickAction.preview(fragment.getContext(), media, ViewClickAction.FROM_STORY);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * The downloadable media of one story item, as the story grid builds it.
     */
    public static DownloadMediaBean storyMedia(ReelsMediaItem item) {
        // A throwaway UserStoryAdapter on an empty list is made only for its buildMediaBean, so
        // beans made here match those of the story grid.
        return new UserStoryAdapter(new ArrayList()).buildMediaBean(item);
    }

    /**
     * Opens the profile page (posts, stories, IGTV) of an account.
     */
    public static void openUser(Context context, User user) {
        // A null context (detached fragment) or null user does nothing.
        if (context == null || user == null) {
            return;
        }
        Intent intent = new Intent(context, UserDetailActivity.class);
        // The user goes in under "key_user_detail"; the receiving activity has to read the same
        // key.
        intent.putExtra("key_user_detail", user);
        context.startActivity(intent);
    }

    /**
     * The "Download (n)" label of a batch bar.
     */
    public static void showCount(View label, int count) {
        // Views that are not TextViews, or null, are ignored; the str_download string must hold a
        // placeholder that takes the count as text.
        if (label instanceof TextView) {
            String format = label.getResources().getString(R.string.str_download);
            ((TextView) label).setText(String.format(format, String.valueOf(count)));
        }
    }

    private static void openInViewer(PlayerFragment fragment, BaseQuickAdapter<?, ?> adapter, int position) {
        Context context = fragment.getContext();
        VideoFileData item = (VideoFileData) adapter.getItem(position);
        // Nothing opens for a row of type 2 (the date rows) or when the fragment has no context.
        if (context == null || item.getItemType() == 2) {
            return;
        }
        // The tapped file alone is the play list; the album holds every row that is not type 2,
        // has a type and whose type lacks "image". Example: rows [date, v1 video/mp4, p1
        // image/jpeg, a1 audio/mpeg] give the album [v1, a1]; tapping p1 still passes p1 as the
        // play list.
        ArrayList<VideoFileData> playList = new ArrayList<>();
        playList.add(item);
        ArrayList<VideoFileData> album = new ArrayList<>();
        for (Object row : adapter.getData()) {
            VideoFileData data = (VideoFileData) row;
            // data.type is checked for null before contains, so a row without a type is left out
            // instead of throwing.
            if (data.getItemType() != 2 && data.type != null && !data.type.contains("image")) {
                album.add(data);
            }
        }
        VideoPhotoActivity.launchWithAlbum(context, playList, album, 1);
    }
}
