package dialog;

import android.view.View;

import dialogs.LayoutDialog;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/**
 * Instagram row of the story source chooser (dialog_guide_choose_story), kind 0: marks the
 * Instagram row selected and the Facebook row not. The choice is held in the selected state of
 * tvGuideChooseStoryIns, which OkClickListener reads.
 */
public final class IgChooseClickListener implements View.OnClickListener {
    public final LayoutDialog dialog;
    public final int kind;

    public IgChooseClickListener(LayoutDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // A row's selected state is passed on to its children.
                dialog.findViewById(R.id.rlGuideChooseStoryFb).setSelected(false);
                dialog.findViewById(R.id.rlGuideChooseStoryIns).setSelected(true);
                dialog.findViewById(R.id.tvGuideChooseStoryIns).setSelected(true);
                break;
            default:
                break;
        }
    }
}
