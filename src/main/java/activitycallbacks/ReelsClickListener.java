/*
 * Handles three buttons of the story/reels detail screen in one class, with kind chosen at
 * construction. The batch bar gathers the selected items of the activity's dataList into its
 * selectedMedia set and starts one download for them with the FROM_STORY source. Whether or not
 * anything was selected, it then leaves batch mode.
 */
package activitycallbacks;

import android.view.View;

import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean;
import com.obsavel.videodownload.mvvm.model.bean.ReelsMediaItem;
import com.obsavel.videodownload.mvvm.ui.activity.UserStoryReelsDetailActivity;

import java.util.ArrayList;
import java.util.HashSet;

import click.ViewClickAction;
import m7.ItemClickListener;

/**
 * Clicks of UserStoryReelsDetailActivity: kind 0 the back button, kind 1 the download icon
 * (batch mode), kind 2 the batch bar, which downloads the selected items and leaves batch mode.
 */
public final class ReelsClickListener implements View.OnClickListener {
    public final UserStoryReelsDetailActivity activity;
    public final int kind;

    public ReelsClickListener(UserStoryReelsDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.onBackPressed();
                break;
            case 1:
                this.activity.setBatchMode(true);
                break;
            case 2: {
                // The set is made on first use and cleared on each press, so items picked in an
                // earlier batch are not sent again.
                if (this.activity.selectedMedia == null) {
                    this.activity.selectedMedia = new HashSet<>();
                }
                this.activity.selectedMedia.clear();
                for (Object item : this.activity.dataList) {
                    // Every dataList entry must be a ReelsMediaItem; any other type throws
                    // ClassCastException here.
                    ReelsMediaItem media = (ReelsMediaItem) item;
                    if (media.isSelected()) {
                        this.activity.selectedMedia.add(ItemClickListener.storyMedia(media));
                    }
                }
                // With nothing selected no download starts, but batch mode is still left below.
                if (!this.activity.selectedMedia.isEmpty()) {
                    ViewClickAction.download(this.activity, new ArrayList<DownloadMediaBean>(this.activity.selectedMedia), ViewClickAction.FROM_STORY);
                }
                this.activity.setBatchMode(false);
                break;
            }
            default:
                break;
        }
    }
}
