package dialog;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.obsavel.maincomponent.event.MyEvent;

import dialogs.LayoutDialog;

import org.greenrobot.eventbus.EventBus;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/**
 * OK of the story source chooser (dialog_guide_choose_story), kind 0. Instagram (1) when
 * tvGuideChooseStoryIns is selected, otherwise Facebook (2). Saves "story_type" and
 * "is_choose_story" = true in "video_download_info", posts MyEvent 10030 with "storyType" (the
 * container page switches on it) and closes the dialog.
 */
public final class OkClickListener implements View.OnClickListener {
    public final Activity activity;
    public final LayoutDialog dialog;
    public final int kind;

    public OkClickListener(Activity activity, LayoutDialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                int storyType = dialog.findViewById(R.id.tvGuideChooseStoryIns).isSelected() ? 1 : 2;
                SharedPreferences.Editor editor = activity.getSharedPreferences("video_download_info", 0).edit();
                editor.putInt("story_type", storyType);
                editor.putBoolean("is_choose_story", true);
                editor.apply();
                Bundle bundle = new Bundle();
                bundle.putInt("storyType", storyType);
                EventBus.getDefault().post(new MyEvent(MyEvent.STORY_CHOOSE, bundle));
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
