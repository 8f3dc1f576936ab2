/*
 * Sends clicks from InsStorySaveActivity's controls to that activity, choosing the action by the
 * kind set at construction; any other kind does nothing.
 */
package listener;

import android.view.View;

import com.obsavel.videodownload.mvvm.ui.activity.InsStorySaveActivity;

/**
 * Clicks of InsStorySaveActivity: kind 0 the download icon (batch mode), kind 1 the back button.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final InsStorySaveActivity activity;
    public final int kind;

    public ActivityClickListener(InsStorySaveActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Changes the toolbar first and then turns on batch mode in the activity.
                this.activity.updateToolbarForMode(true);
                this.activity.setBatchMode(true);
                break;
            case 1:
                // Leaves through the activity's normal back handling rather than by finishing it.
                this.activity.onBackPressed();
                break;
            default:
                break;
        }
    }
}
