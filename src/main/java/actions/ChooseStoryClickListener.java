package actions;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.obsavel.videodownload.mvvm.ui.fragment.FacebookFragment;

import o7.ClickListener;

/**
 * Clicks of the Facebook page; kind 13 (llHomeChooseStory) opens the chooser of the story source
 * (Instagram or Facebook), the same one as the Instagram home's.
 */
public final class ChooseStoryClickListener implements View.OnClickListener {
    private final FacebookFragment fragment;
    private final int kind;

    public ChooseStoryClickListener(FacebookFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        switch (kind) {
            case 13:
                ClickListener.showStoryChooser(activity);
                break;
            default:
                break;
        }
    }
}
