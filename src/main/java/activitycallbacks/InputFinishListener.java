package activitycallbacks;

import android.content.Intent;

import com.obsavel.videodownload.mvvm.ui.activity.SetEmailActivity;
import com.obsavel.videodownload.mvvm.ui.activity.SetPinActivity;
import com.obsavel.videodownload.mvvm.ui.view.PingEditView;

/**
 * The new PIN is complete: the recovery e-mail comes next (SetEmailActivity with extra "pinStr").
 * SetPinActivity stays open until the setup ends with event 10016.
 */
public final class InputFinishListener implements PingEditView.OnInputFinishListener {

    private final SetPinActivity activity;

    public InputFinishListener(SetPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputFinish(String pin) {
        Intent intent = new Intent(activity, SetEmailActivity.class);
        intent.putExtra("pinStr", pin);
        activity.startActivity(intent);
    }
}
