package dialog;

import android.view.View;

import dialogs.LayoutDialog;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/**
 * Facebook row of the story source chooser (dialog_guide_choose_story), kind 0: marks the Facebook
 * row selected and the Instagram row, with tvGuideChooseStoryIns, not selected.
 */
public final class FbChooseClickListener implements View.OnClickListener {
    public final LayoutDialog dialog;
    public final int kind;

    public FbChooseClickListener(LayoutDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                dialog.findViewById(R.id.rlGuideChooseStoryIns).setSelected(false);
                dialog.findViewById(R.id.tvGuideChooseStoryIns).setSelected(false);
                dialog.findViewById(R.id.rlGuideChooseStoryFb).setSelected(true);
                break;
            default:
                break;
        }
    }
}
