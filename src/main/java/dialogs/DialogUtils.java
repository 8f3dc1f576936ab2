package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obsavel.maincomponent.pojo.FacebookUrlBean;
import com.obsavel.maincomponent.pojo.RepresentationBean;
import com.obsavel.videodownload.mvvm.model.bean.MaxDownloadTaskBean;
import com.obsavel.videodownload.mvvm.ui.activity.NewInterAdWebViewActivity;
import com.obsavel.videodownload.mvvm.ui.adapter.MaxDownloadTaskAdapter;
import com.obsavel.videodownload.mvvm.viewmodel.DownloadDialogViewModel;

import java.util.ArrayList;
import java.util.List;

import prefs.AppContextHolder;

import util.DownloadTaskManager;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/**
 * The app's dialogs: loading, disclaimer, rate us, maximum download tasks, the Instagram and
 * Facebook login prompts, retry, the video/cover choice, the Facebook quality choice, and the
 * interactive ad page. Each show method that takes the previous dialog closes it first when it is
 * still showing, so a screen holds one dialog of each kind.
 */
public final class DialogUtils {

    /** Confirm button of a prompt. */
    public interface ActionCallback {
        void onConfirm();
    }

    /** Rows of the Facebook download dialog. */
    public interface FacebookDownloadListener {
        /** view is the tapped quality row (HD, SD or audio); path is its media URL. */
        void onDownload(View view, String path);

        void onWatch(String path);
    }

    private DialogUtils() {
    }

    /**
     * Shows a loading spinner with the message. A previous loading dialog that is still showing is
     * kept and returned, so repeated calls do not stack spinners. Without an activity nothing is
     * shown and previous is returned.
     */
    public static Dialog showLoadingDialog(Activity activity, String message, Dialog previous) {
        if (previous != null && previous.isShowing()) {
            return previous;
        }
        if (activity == null) {
            return previous;
        }
        LayoutDialog dialog = new LayoutDialog(activity, R.layout.dialog_loading);
        ((TextView) dialog.findViewById(R.id.tvDialogLoading)).setText(message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /** Closes the dialog if it is showing. */
    public static void dismissDialog(Context context, Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Login page left without logging in: the next back press leaves it. */
    public static void showExitTip(Activity activity) {
        Toast.makeText(activity, R.string.dlg_exit_login_tip, Toast.LENGTH_SHORT).show();
    }

    public static void showDisclaimerDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dlg_disclaimer_title)
                .setMessage(R.string.dlg_disclaimer_content)
                .setPositiveButton(R.string.dlg_ok, null)
                .show();
    }

    /**
     * "Rate us": the positive button opens the app's page on Google Play. autoShow marks a prompt
     * the app raised by itself; those are counted in "shared_pref_rate_us_new_times", which
     * MainActivity resets when the app version changes.
     */
    public static void showRateUsDialog(final Activity activity, boolean autoShow) {
        if (autoShow) {
            AppContextHolder.putInt(activity, "shared_pref_rate_us_new_times",
                    AppContextHolder.getInt(activity, "shared_pref_rate_us_new_times", 0) + 1);
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dlg_rate_us_title)
                .setMessage(R.string.dlg_rate_us_content)
                .setPositiveButton(R.string.dlg_rate_us_now, (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.dlg_rate_us_later, null)
                .show();
    }

    /**
     * Maximum number of downloads that run at once: 1 to 4, 4 reserved for VIP. OK saves the checked
     * number as "max_download_task" in "video_download_info" (MainActivity reads it on resume) and
     * applies it to the download queue at once.
     */
    public static void showMaxDownloadDialog(final Activity activity) {
        int current = activity.getSharedPreferences("video_download_info", 0).getInt("max_download_task", 3);
        final ArrayList<MaxDownloadTaskBean> tasks = new ArrayList<>();
        for (int number = 1; number <= 4; number++) {
            tasks.add(new MaxDownloadTaskBean(number, number > 3, number == current));
        }
        final LayoutDialog dialog = new LayoutDialog(activity, R.layout.dialog_max_download_task);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.rvMaxDownloadTask);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new MaxDownloadTaskAdapter(tasks));
        dialog.findViewById(R.id.tvMaxDownloadTaskCancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tvMaxDownloadTaskOk).setOnClickListener(v -> {
            for (MaxDownloadTaskBean task : tasks) {
                if (task.isChecked()) {
                    activity.getSharedPreferences("video_download_info", 0).edit()
                            .putInt("max_download_task", task.getTaskNumber()).apply();
                    DownloadTaskManager.INSTANCE.setMaxTaskCount(task.getTaskNumber());
                    break;
                }
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    /** Facebook is not logged in: the confirm button calls callback (it opens the login page). */
    public static Dialog showFacebookLoginDialog(Context context, ActionCallback callback, Dialog previous) {
        return showConfirmDialog(context, context.getString(R.string.dlg_fb_login_tip), R.string.dlg_login_now, callback, previous);
    }

    /** Why log in to Instagram: the confirm button calls callback (it opens the login page). */
    public static Dialog showInsLoginDialog(Context context, ActionCallback callback, Dialog previous) {
        return showConfirmDialog(context, context.getString(R.string.dlg_ins_login_tip), R.string.dlg_login_now, callback, previous);
    }

    /** A failed parse: the retry button calls callback. */
    public static Dialog showRetryDialog(Activity activity, String message, ActionCallback callback) {
        return showConfirmDialog(activity, message, R.string.dlg_retry, callback, null);
    }

    private static Dialog showConfirmDialog(Context context, String message, int confirmText,
                                            final ActionCallback callback, Dialog previous) {
        dismissDialog(context, previous);
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(confirmText, (dialog, which) -> callback.onConfirm())
                .setNegativeButton(R.string.dlg_cancel, null)
                .show();
    }

    /**
     * Video or cover of an Instagram video post. The caller fills ivChooseCover, tvChooseVideoSize
     * and tvChooseCoverSize; onDownload gets the download button and reads the checkboxes
     * cbChooseVideo and cbChooseCover of the returned dialog. Returns null without an activity.
     */
    public static Dialog showChooseDialog(Activity activity, View.OnClickListener onDownload) {
        if (activity == null) {
            return null;
        }
        final LayoutDialog dialog = new LayoutDialog(activity, R.layout.dialog_choose_download);
        dialog.findViewById(R.id.tvChooseDownload).setOnClickListener(onDownload);
        dialog.findViewById(R.id.tvChooseCancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        return dialog;
    }

    /**
     * Qualities of a parsed Facebook video: HD (hd_src), SD (sd_src, else src) and audio (the first
     * audio representation), each with its size, shown only when it has a URL. A row tap hands the
     * row and its URL to listener.onDownload; "watch" plays src. Both close the dialog.
     */
    public static Dialog showFacebookDownloadDialog(Context context, DownloadDialogViewModel viewModel, final String src,
                                                    FacebookUrlBean urlBean, final FacebookDownloadListener listener) {
        final LayoutDialog dialog = new LayoutDialog(context, R.layout.dialog_facebook_download);
        Glide.with(context).load(urlBean.getVideoThumbUrl()).into((ImageView) dialog.findViewById(R.id.ivDialogFacebookCover));
        ((TextView) dialog.findViewById(R.id.tvDialogFacebookTitle)).setText(urlBean.getContentText());
        String sd = TextUtils.isEmpty(urlBean.getSd_src()) ? src : urlBean.getSd_src();
        String audio = null;
        List<RepresentationBean> audioList = urlBean.getAudioUrlList();
        if (audioList != null && !audioList.isEmpty()) {
            audio = audioList.get(0).getBaseUrl();
        }
        bindFacebookRow(dialog, viewModel, R.id.rlDialogFacebookDownloadHd, R.id.tvDialogFacebookHdSize,
                R.id.pbDialogFacebookHd, urlBean.getHd_src(), listener);
        bindFacebookRow(dialog, viewModel, R.id.rlDialogFacebookDownloadSd, R.id.tvDialogFacebookSdSize,
                R.id.pbDialogFacebookSd, sd, listener);
        bindFacebookRow(dialog, viewModel, R.id.rlDialogFacebookDownloadAudio, R.id.tvDialogFacebookAudioSize,
                R.id.pbDialogFacebookAudio, audio, listener);
        dialog.findViewById(R.id.tvDialogFacebookWatch).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onWatch(src);
        });
        dialog.show();
        return dialog;
    }

    private static void bindFacebookRow(final Dialog dialog, DownloadDialogViewModel viewModel, int rowId, int sizeId,
                                        int barId, final String url, final FacebookDownloadListener listener) {
        View row = dialog.findViewById(rowId);
        if (TextUtils.isEmpty(url)) {
            row.setVisibility(View.GONE);
            return;
        }
        viewModel.getDownloadFileLength(url, (TextView) dialog.findViewById(sizeId), (ProgressBar) dialog.findViewById(barId));
        row.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onDownload(v, url);
        });
    }

    /** Opens the interactive H5 ad page. */
    public static void openInterAd(Activity activity, String url) {
        NewInterAdWebViewActivity.launcher.launch(activity, url);
    }
}
