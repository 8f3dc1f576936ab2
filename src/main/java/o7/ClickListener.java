/*
 * Routes two toolbar buttons of HomeFragment through one listener, chosen by kind. One starts
 * SearchActivity; the other builds the story-source dialog, whose rows and buttons are each wired
 * to their own listener class and share the same dialog instance.
 */
package o7;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.obsavel.videodownload.mvvm.ui.activity.SearchActivity;
import com.obsavel.videodownload.mvvm.ui.fragment.HomeFragment;

import analytics.EventTracker;
import dialog.FbChooseClickListener;
import dialog.IgChooseClickListener;
import dialog.OkClickListener;
import dialogs.CancelClickListener;
import dialogs.LayoutDialog;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/**
 * Toolbar clicks of the Instagram home: kind 0 (ivHomeSearch) opens the search, kind 1
 * (llHomeChooseStory) the chooser of the story source (Instagram or Facebook).
 */
public final class ClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final int kind;

    public ClickListener(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = this.fragment.getActivity();
        // Clicks that arrive after the fragment has left its activity are ignored, since both
        // actions need the activity.
        if (activity == null) {
            return;
        }
        switch (this.kind) {
            case 0:
                activity.startActivity(new Intent(activity, SearchActivity.class));
                break;
            case 1:
                showStoryChooser(activity);
                break;
            default:
                break;
        }
    }

    /**
     * The source chooser, Instagram preselected: OK keeps the choice ("story_type") and posts
     * MyEvent 10030, which switches the story page.
     */
    public static void showStoryChooser(FragmentActivity activity) {
        LayoutDialog dialog = new LayoutDialog(activity, R.layout.dialog_guide_choose_story);
        dialog.setCanceledOnTouchOutside(false);
        // Marks the Instagram label selected before showing, so the dialog opens with Instagram
        // chosen until a row listener changes it.
        dialog.findViewById(R.id.tvGuideChooseStoryIns).setSelected(true);
        dialog.findViewById(R.id.rlGuideChooseStoryIns).setOnClickListener(new IgChooseClickListener(dialog, 0));
        dialog.findViewById(R.id.rlGuideChooseStoryFb).setOnClickListener(new FbChooseClickListener(dialog, 0));
        // OK and Cancel also receive the activity, unlike the row listeners, which only get the
        // dialog.
        dialog.findViewById(R.id.tvGuideChooseStoryOk).setOnClickListener(new OkClickListener(activity, dialog, 0));
        dialog.findViewById(R.id.tvGuideChooseStoryCancel).setOnClickListener(new CancelClickListener(activity, dialog, 0));
        // The analytics event is recorded each time the chooser is built, before it is shown.
        EventTracker.get(activity).track("story页社交媒体选择弹窗弹出", "story页社交媒体选择弹窗弹出");
        dialog.show();
    }
}
