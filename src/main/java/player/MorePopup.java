package player;

import android.widget.PopupWindow;

/**
 * The one "more" popup of the video page that may be open at a time, and the choices it offers.
 */
public class MorePopup {
    public static PopupWindow popupWindow;

    public interface OnMoreClickListener {
        void onShareClick();

        void onSubtitleClick();
    }
}
