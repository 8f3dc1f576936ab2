package clicks;

import android.view.View;

import com.obsavel.ijkplayer_ui.event.PayerEvent;

import org.greenrobot.eventbus.EventBus;

import player.MorePopup;

/**
 * Subtitle in the video page's "more" popup (kind 5): the popup closes, the tap is reported
 * (10006) and the listener picks a subtitle file.
 */
public class ClickAction implements View.OnClickListener {
    private final MorePopup.OnMoreClickListener listener;
    private final int kind;

    public ClickAction(MorePopup.OnMoreClickListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 5:
                if (MorePopup.popupWindow != null) {
                    MorePopup.popupWindow.dismiss();
                    MorePopup.popupWindow = null;
                }
                EventBus.getDefault().post(new PayerEvent(10006, null));
                listener.onSubtitleClick();
                break;
        }
    }
}
