package listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.obsavel.ijkplayer_ui.PhotoFragment;

/**
 * Leaves the photo viewer: kind 0 from the back arrow, kind 1 from a tap on the photo.
 */
public class BackClickListener implements View.OnClickListener {
    private final PhotoFragment fragment;
    private final int kind;

    public BackClickListener(PhotoFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
            case 1:
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                break;
        }
    }
}
