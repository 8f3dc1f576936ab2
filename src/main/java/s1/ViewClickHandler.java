package s1;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.obsavel.videodownload.mvvm.model.bean.LanguageBean;
import com.obsavel.videodownload.mvvm.ui.activity.LanguageActivity;
import com.obsavel.videodownload.mvvm.ui.activity.SearchActivity;
import com.obsavel.videodownload.mvvm.ui.activity.WebViewActivity;

import prefs.AppContextHolder;
import q7.ContextInterceptor;
import q7.LanguageConfig;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/**
 * Button taps of several screens, one class for all of them: the kind tells which button.
 * <ul>
 * <li>6 back (DownloadInfoActivity, out of select mode): closes the download screen;</li>
 * <li>8 confirm (LanguageActivity): the language the user tapped becomes the app language, and
 * the picker closes;</li>
 * <li>9 clear (SearchActivity): empties the search text;</li>
 * <li>10 policy link (SetEmailActivity): opens the privacy policy.</li>
 * </ul>
 */
public final class ViewClickHandler implements View.OnClickListener {
    private static final String PRIVACY_POLICY_URL = "https://docs.example/privacy/ins_downloader_privacy_policy.html";

    private final Activity owner;
    private final int kind;

    public ViewClickHandler(Activity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 6:
                owner.finish();
                break;
            case 8: {
                LanguageActivity activity = (LanguageActivity) owner;
                int position = activity.getPendingPosition();
                // Without a tap the system language stays in force.
                if (position >= 0 && position < activity.getLanguages().size()) {
                    LanguageBean bean = (LanguageBean) activity.getLanguages().get(position);
                    AppContextHolder.putString(activity, ContextInterceptor.KEY_LANGUAGE, bean.getLanguage());
                    LanguageConfig.INSTANCE.init(activity);
                }
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            }
            case 9:
                ((AppCompatEditText) ((SearchActivity) owner).findViewByIdCached(R.id.etSearch)).setText("");
                break;
            case 10:
                WebViewActivity.Companion.start(owner, PRIVACY_POLICY_URL,
                        owner.getString(R.string.str_navigation_privacy));
                break;
            default:
                break;
        }
    }
}
