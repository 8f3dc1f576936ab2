package actions;

import android.util.Base64;

import com.obsavel.videodownload.mvvm.ui.fragment.FacebookFragment;
import com.obsavel.videodownload.mvvm.viewmodel.FacebookViewModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Work posted to the UI thread by the Facebook page's JS bridge; kind 12: the base64 JSON of a
 * tapped video is decoded and analysed by the page's FacebookViewModel.
 */
public final class FacebookVideoAction implements Runnable {
    private final String base64;
    private final FacebookFragment fragment;
    private final int kind;

    public FacebookVideoAction(String base64, FacebookFragment fragment, int kind) {
        this.base64 = base64;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12: {
                JSONObject json;
                try {
                    json = new JSONObject(new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8));
                } catch (JSONException | IllegalArgumentException e) {
                    return;
                }
                ((FacebookViewModel) fragment.viewModelDelegate.getValue()).analysisJSDataNew(json);
                break;
            }
            default:
                break;
        }
    }
}
