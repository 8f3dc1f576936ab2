package m7;

import android.content.Intent;
import android.widget.Toast;

import com.obsavel.videodownload.mvvm.ui.activity.PutPinActivity;
import com.obsavel.videodownload.mvvm.ui.activity.SafeListActivity;
import com.obsavel.videodownload.mvvm.ui.view.PingEditView;

import prefs.AppContextHolder;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/**
 * The PIN typed to open the safe box: the stored PIN ("pin_info") opens the safe list and closes
 * this screen; any other PIN is refused with a toast and the field is cleared for a new try.
 */
public final class PinInputListener implements PingEditView.OnInputFinishListener {

    private final PutPinActivity activity;

    public PinInputListener(PutPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputFinish(String pin) {
        if (pin.equals(AppContextHolder.getString(activity, "pin_info"))) {
            activity.startActivity(new Intent(activity, SafeListActivity.class));
            activity.finish();
        } else {
            Toast.makeText(activity, R.string.str_pin_error, Toast.LENGTH_SHORT).show();
            ((PingEditView) activity.findCachedView(R.id.etPassword)).setText("");
        }
    }
}
