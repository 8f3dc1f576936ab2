package actions;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import player.MorePopup;

/**
 * Small click handlers. Kind 0: closes the gesture guide (an AlertDialog). Kind 1: Share in the
 * video page's "more" popup (a MorePopup.OnMoreClickListener); the popup closes first. Kinds 3, 4
 * and 5: the back arrow of the search and the two e-mail screens, which closes the screen.
 */
public class ViewClickAction implements View.OnClickListener {
    private final Object target;
    private final int kind;

    public ViewClickAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                ((AlertDialog) target).dismiss();
                break;
            case 1:
                if (MorePopup.popupWindow != null) {
                    MorePopup.popupWindow.dismiss();
                    MorePopup.popupWindow = null;
                }
                ((MorePopup.OnMoreClickListener) target).onShareClick();
                break;
            case 3:
            case 4:
            case 5:
                ((Activity) target).finish();
                break;
        }
    }
}
