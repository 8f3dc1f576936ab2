/*
 * Works on state the activity owns: its items list, its set of selected shortcodes and its
 * adapter. Kind 0 writes both the flag on each item and the selection set, so the two stay in
 * step, while kind 1 only reads the set and then ends batch mode.
 */
package listener;

import android.view.View;
import android.widget.ImageButton;

import com.obsavel.videodownload.mvvm.model.bean.SaveEdge;
import com.obsavel.videodownload.mvvm.ui.activity.InsStorySaveActivity;

import java.util.ArrayList;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/**
 * Batch clicks of InsStorySaveActivity: kind 0 the select-all toggle (ibStorySaveChoose), kind 1
 * the batch bar, which fetches every selected post for download (the answers arrive in
 * StateObserver kind 2) and leaves batch mode.
 */
public final class SelectionClickListener implements View.OnClickListener {
    public final InsStorySaveActivity activity;
    public final int kind;

    public SelectionClickListener(InsStorySaveActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ImageButton choose = (ImageButton) this.activity.findCachedView(R.id.ibStorySaveChoose);
                // The button's selected state is the current mode, so each tap flips it: from
                // unselected every item becomes selected, from selected every item is cleared, and
                // image level 1 or 0 shows which.
                boolean selectAll = !choose.isSelected();
                choose.setSelected(selectAll);
                choose.setImageLevel(selectAll ? 1 : 0);
                for (Object item : this.activity.items) {
                    SaveEdge edge = (SaveEdge) item;
                    String shortcode = edge.getNode() != null ? edge.getNode().getShortcode() : null;
                    edge.setSelected(selectAll);
                    if (selectAll) {
                        this.activity.addToSelection(shortcode);
                    } else {
                        this.activity.removeFromSelection(shortcode);
                    }
                }
                // One full refresh after the loop redraws every row's check state at once.
                if (this.activity.adapter != null) {
                    this.activity.adapter.notifyDataSetChanged();
                }
                break;
            }
            case 1: {
                if (this.activity.selectedItems != null) {
                    // The loop runs over a copy of the selection, so a change to selectedItems
                    // while the requests go out cannot upset the iteration; passing true marks
                    // each fetch as a download, which StateObserver kind 2 reads back through
                    // getDownload.
                    for (String shortcode : new ArrayList<>(this.activity.selectedItems)) {
                        this.activity.getViewModel().getMediaInfo(shortcode, true);
                    }
                }
                // Batch mode ends as soon as the requests are issued, not when their answers
                // arrive.
                this.activity.updateToolbarForMode(false);
                this.activity.setBatchMode(false);
                break;
            }
            default:
                break;
        }
    }
}
