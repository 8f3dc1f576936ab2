/*
 * Routes clicks from several screens through one listener class: each instance pairs an owner
 * object with a kind number, and onClick casts the owner to the type that kind expects and runs
 * that screen's action. The three batch kinds take a copy of the fragment's selection and either
 * download it or, for IGTV, request each selected key from the view model. They then leave batch
 * mode and post a refresh event. The static helpers form one chain: mediaOf turns a post into a
 * DownloadMediaBean, preview opens its media in the viewer, and download queues a bean list and
 * starts the progress service.
 */
package click;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.obsavel.ijkplayer_ui.VideoPhotoActivity;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean;
import com.obsavel.videodownload.mvvm.model.bean.EdgeXXXX;
import com.obsavel.videodownload.mvvm.model.bean.Node;
import com.obsavel.videodownload.mvvm.model.bean.ShortcodeMedia;
import com.obsavel.videodownload.mvvm.model.bean.SingleNote;
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData;
import com.obsavel.videodownload.mvvm.ui.activity.DownloadInfoActivity;
import com.obsavel.videodownload.mvvm.ui.activity.ShowPhotoActivity;
import com.obsavel.videodownload.mvvm.ui.activity.TagDetailActivity;
import com.obsavel.videodownload.mvvm.ui.fragment.InsLoginFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.UserFeedFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.UserIGTVFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.UserStoryFragment;
import com.obsavel.videodownload.mvvm.ui.service.DownloadObserveService;
import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import database.DatabaseHelper;
import o7.ClickListener;
import player.MorePopup;
import storage.StoragePaths;
import util.DownloadCallback;
import util.DownloadTaskManager;
import timeutil.TimeUtils;

/**
 * The click actions of several screens, picked by kind:
 * 0 closes the gesture guide (an AlertDialog),
 * 1 Share in the video page's "more" popup (a MorePopup.OnMoreClickListener; the popup closes first),
 * 3, 4, 5 the back arrow of the search and the two e-mail screens (closes the screen),
 * 2 DownloadInfoActivity navigation in select mode (leave select mode),
 * 6 ShowPhotoActivity title (close),
 * 8 TagDetailActivity download icon (enter batch mode),
 * 10 InsLoginFragment "choose story source" (the Instagram/Facebook chooser),
 * 11 UserFeedFragment batch bar (download the selected posts),
 * 12 UserIGTVFragment batch bar (fetch and download the selected IGTV videos),
 * 14 UserStoryFragment batch bar (download the selected stories).
 * It also holds the download and preview steps that the Instagram pages share.
 */
public final class ViewClickAction implements View.OnClickListener {
    /**
     * Download sources of DownloadCallback / the viewer: 2 feed, 3 story, 4 IGTV, 6 hashtag.
     */
    public static final int FROM_FEED = 2;
    public static final int FROM_STORY = 3;
    public static final int FROM_IGTV = 4;
    public static final int FROM_TAG = 6;

    /**
     * Cast in onClick to the type the kind expects; pairing an owner with the wrong kind throws
     * ClassCastException on the first click.
     */
    public final Object owner;
    /**
     * Kinds without a case, such as 7, 9 or 13, reach default and the click does nothing.
     */
    public final int kind;

    public ViewClickAction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((AlertDialog) this.owner).dismiss();
                break;
            case 1:
                // The popup and its static reference are cleared before the share callback, so the
                // listener runs with no popup open; a later tap finds the field null and skips the
                // dismiss.
                if (MorePopup.popupWindow != null) {
                    MorePopup.popupWindow.dismiss();
                    MorePopup.popupWindow = null;
                }
                ((MorePopup.OnMoreClickListener) this.owner).onShareClick();
                break;
            case 3:
            case 4:
            case 5:
                ((Activity) this.owner).finish();
                break;
            case 2: {
                DownloadInfoActivity activity = (DownloadInfoActivity) this.owner;
                // Leaving select mode does not redraw the toolbar by itself; invalidateOptionsMenu
                // makes the activity rebuild its menu for the normal mode.
                activity.setSelectMode(false);
                activity.invalidateOptionsMenu();
                break;
            }
            case 6:
                ((ShowPhotoActivity) this.owner).finish();
                break;
            case 8:
                ((TagDetailActivity) this.owner).setBatchMode(true);
                break;
            case 10: {
                InsLoginFragment fragment = (InsLoginFragment) this.owner;
                FragmentActivity activity = fragment.getActivity();
                // getActivity is null while the fragment is detached, and then the tap is dropped.
                if (activity != null) {
                    ClickListener.showStoryChooser(activity);
                }
                break;
            }
            case 11: {
                UserFeedFragment fragment = (UserFeedFragment) this.owner;
                // The selection is copied before download, so later changes the fragment makes to
                // selectedMedia do not reach the list passed on. An empty or null selection
                // downloads nothing but still leaves batch mode and posts the refresh.
                if (fragment.selectedMedia != null && !fragment.selectedMedia.isEmpty()) {
                    download(fragment.getContext(), new ArrayList<>(fragment.selectedMedia), FROM_FEED);
                }
                fragment.setBatchMode(false);
                EventBus.getDefault().post(new MyEvent(MyEvent.REFRESH_USER_DETAIL_BACK_STATE, null));
                break;
            }
            case 12: {
                UserIGTVFragment fragment = (UserIGTVFragment) this.owner;
                if (fragment.selectedKeys != null && !fragment.selectedKeys.isEmpty()) {
                    // The shared loading flag goes up once before the requests; each key in a copy
                    // of the selection then gets its own getMediaInfo call.
                    UserDetailViewModel.Companion.isLoading().setValue(true);
                    for (String key : new ArrayList<>(fragment.selectedKeys)) {
                        fragment.getViewModel().getMediaInfo(key, true);
                    }
                }
                fragment.setBatchMode(false);
                EventBus.getDefault().post(new MyEvent(MyEvent.REFRESH_USER_DETAIL_BACK_STATE, null));
                break;
            }
            case 14: {
                UserStoryFragment fragment = (UserStoryFragment) this.owner;
                if (fragment.selectedMedia != null && !fragment.selectedMedia.isEmpty()) {
                    download(fragment.getContext(), new ArrayList<>(fragment.selectedMedia), FROM_STORY);
                }
                fragment.setBatchMode(false);
                EventBus.getDefault().post(new MyEvent(MyEvent.REFRESH_USER_DETAIL_BACK_STATE, null));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Queues every media of the beans into the download folder and starts the service that shows
     * the download progress.
     */
    public static void download(Context context, List<DownloadMediaBean> beans, int fromType) {
        // A null context or an empty list returns before the database or the service is touched; a
        // null list would throw here.
        if (context == null || beans.isEmpty()) {
            return;
        }
        // If checkOpen throws, DatabaseHelper is initialised with this context before the tasks
        // are queued.
        try {
            DatabaseHelper.checkOpen();
        } catch (Exception e) {
            DatabaseHelper.init(context);
        }
        // Every task goes to the same download folder; the callback carries fromType, one of the
        // FROM_ constants, with null as its second argument.
        DownloadTaskManager.download(beans, StoragePaths.getDownloadDir(), new DownloadCallback(fromType, null));
        Intent service = new Intent(context, DownloadObserveService.class);
        // Below this API level the service is started through
        // ContextCompat.startForegroundService; from this level on the plain startService call is
        // used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ContextCompat.startForegroundService(context, service);
        } else {
            context.startService(service);
        }
    }

    /**
     * Opens the media of a post in the viewer, from which each can be downloaded.
     */
    public static void preview(Context context, DownloadMediaBean bean, int fromType) {
        if (context == null) {
            return;
        }
        ArrayList<VideoFileData> list = new ArrayList<>();
        // Entries are taken from the bean and changed in place: a missing type becomes "image" and
        // canDownload is set. Example: three media where one has an empty path open the viewer
        // with two pages; if none has a path, nothing opens.
        for (WrapVideoFileData media : bean.getMediaBeanList()) {
            if (media.path == null || media.path.isEmpty()) {
                continue;
            }
            if (media.type == null) {
                media.type = "image";
            }
            media.canDownload = true;
            list.add(media);
        }
        if (!list.isEmpty()) {
            VideoPhotoActivity.launchFromList(context, list, fromType);
        }
    }

    /**
     * The downloadable media of a single post (shortcode_media): one entry, or one per child of a
     * sidecar, with the post's caption and its owner.
     */
    public static DownloadMediaBean mediaOf(ShortcodeMedia media) {
        DownloadMediaBean bean = new DownloadMediaBean();
        if (media == null) {
            return bean;
        }
        // The caption starts empty, so no caption edges, a null first edge or null text all leave
        // "" rather than null; only the first caption edge is read.
        String caption = "";
        if (media.getEdge_media_to_caption() != null && media.getEdge_media_to_caption().getEdges() != null
                && !media.getEdge_media_to_caption().getEdges().isEmpty()) {
            SingleNote note = media.getEdge_media_to_caption().getEdges().get(0);
            if (note != null && note.getNode() != null && note.getNode().getText() != null) {
                caption = note.getNode().getText();
            }
        }
        String label = TimeUtils.getLabel(caption);
        bean.setCaptionText(caption);
        bean.setLabel(label);
        if (media.getOwner() != null) {
            bean.setCaptionUserName(media.getOwner().getUsername());
            bean.setCaptionUserAvatarUrl(media.getOwner().getProfile_pic_url());
        }
        // A sidecar needs a non-null, non-empty children list; otherwise the post itself is the
        // only entry. The media type is 8 for a sidecar and 2 or 1 for a single video or image.
        // Children with a null node are skipped, so the bean can hold fewer entries than the post
        // has children.
        if (media.getEdge_sidecar_to_children() != null && media.getEdge_sidecar_to_children().getEdges() != null
                && !media.getEdge_sidecar_to_children().getEdges().isEmpty()) {
            bean.setMediaType(8);
            for (EdgeXXXX edge : media.getEdge_sidecar_to_children().getEdges()) {
                Node node = edge.getNode();
                if (node != null) {
                    bean.getMediaBeanList().add(wrap(node.is_video(), node.getDisplay_url(), node.getVideo_url(), caption, label));
                }
            }
        } else {
            bean.setMediaType(media.is_video() ? 2 : 1);
            bean.getMediaBeanList().add(wrap(media.is_video(), media.getDisplay_url(), media.getVideo_url(), caption, label));
        }
        return bean;
    }

    /**
     * A video plays videoUrl and keeps displayUrl as its picture; an image uses displayUrl as its
     * path. Every child of a sidecar repeats the post's caption and label.
     */
    private static WrapVideoFileData wrap(boolean isVideo, String displayUrl, String videoUrl, String caption, String label) {
        WrapVideoFileData data = new WrapVideoFileData();
        if (isVideo) {
            data.type = "video";
            data.path = videoUrl;
            data.videoImageUrl = displayUrl;
        } else {
            data.type = "image";
            data.path = displayUrl;
        }
        data.postCaption = caption;
        data.postLabel = label;
        return data;
    }
}
