package clicklisteners;

import android.view.View;

import com.obsavel.videodownload.mvvm.ui.activity.SetPinActivity;

/**
 * Toolbar navigation clicks; kind picks the screen:
 * <ul>
 * <li>11: SetPinActivity's back arrow closes the screen.</li>
 * </ul>
 */
public final class NavigationClickListener implements View.OnClickListener {

    private final Object owner;
    private final int kind;

    public NavigationClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 11:
                ((SetPinActivity) owner).finish();
                break;
            default:
                break;
        }
    }
}
