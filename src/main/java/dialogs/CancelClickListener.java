package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Cancel button of the app's dialogs. Kind 0: the story source chooser (LoginFragment). Kind 2:
 * the close image of the H5 game dialog (DownloadingFragment). Kind 3: "No" of the delete
 * confirmation (DownloadRecordFragment). Every kind closes its dialog and nothing else.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final Context context;
    public final Dialog dialog;
    public final int kind;

    public CancelClickListener(Context context, Dialog dialog, int kind) {
        this.context = context;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
            case 2:
            case 3:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
