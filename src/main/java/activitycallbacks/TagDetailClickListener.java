/*
 * Handles the back button and the batch bar of the tag detail screen. The batch bar's work is
 * split in two: here the selected shortcodes are collected into the activity's selectedTags set,
 * and each one is requested from the view model. The downloads themselves start later, one per
 * answer.
 */
package activitycallbacks;

import android.view.View;

import com.obsavel.videodownload.mvvm.model.bean.TagDetailNodeEdge;
import com.obsavel.videodownload.mvvm.ui.activity.TagDetailActivity;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Clicks of TagDetailActivity: kind 0 the back button, kind 1 the batch bar, which fetches every
 * selected post for download (the answers arrive in LiveDataObserver kind 1) and leaves batch
 * mode.
 */
public final class TagDetailClickListener implements View.OnClickListener {
    public final TagDetailActivity activity;
    public final int kind;

    public TagDetailClickListener(TagDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.onBackPressed();
                break;
            case 1: {
                if (this.activity.selectedTags == null) {
                    this.activity.selectedTags = new HashSet<>();
                }
                this.activity.selectedTags.clear();
                for (Object item : this.activity.dataList) {
                    TagDetailNodeEdge edge = (TagDetailNodeEdge) item;
                    // Edges without a node or a shortcode are skipped, because a post is requested
                    // by its shortcode.
                    if (edge.isSelected() && edge.getNode() != null && edge.getNode().getShortcode() != null) {
                        // Because selectedTags is a set, a shortcode that is selected twice is
                        // requested only once.
                        this.activity.selectedTags.add(edge.getNode().getShortcode());
                    }
                }
                for (String shortcode : new ArrayList<>(this.activity.selectedTags)) {
                    this.activity.getViewModel().getMediaDetailInfo(shortcode, true);
                }
                // Batch mode ends right away, before any answer arrives.
                this.activity.setBatchMode(false);
                break;
            }
            default:
                break;
        }
    }
}
