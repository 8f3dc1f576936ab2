/*
 * Serves two LiveData streams of TagDetailActivity from one class, with kind picking the stream at
 * construction. Kind 0 turns each UiState into the loading dialog, the pull-to-refresh indicator
 * and the list's load-more footer. Kind 1 turns a fetched post into a DownloadMediaBean and sends
 * it to the downloader or to the viewer, in both cases through ViewClickAction with the FROM_TAG
 * source.
 */
package activitycallbacks;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean;
import com.obsavel.videodownload.mvvm.model.bean.WrapMediaDetailInfoBean;
import com.obsavel.videodownload.mvvm.ui.activity.TagDetailActivity;

import java.util.ArrayList;

import click.ViewClickAction;
import m7.ObserverWrapper;
import state.UiState;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/**
 * Observers of TagDetailActivity: kind 0 the load state (loading dialog, refresh indicator,
 * failed page), kind 1 a fetched post, downloaded when it was asked for a download and otherwise
 * shown in the viewer.
 */
public final class LiveDataObserver implements Observer<Object> {
    public final TagDetailActivity activity;
    public final int kind;

    public LiveDataObserver(TagDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                // showState returns the dialog to keep, and it is stored back on the activity so
                // that the next state works on that same dialog.
                this.activity.dialog = ObserverWrapper.showState(this.activity, this.activity.dialog, value);
                // Any state other than Loading, whether success or error, ends the refresh
                // spinner.
                if (!(value instanceof UiState.Loading)) {
                    ObserverWrapper.stopRefresh(this.activity.findCachedView(R.id.srlRefresh));
                }
                if (value instanceof UiState.Error && this.activity.adapter != null) {
                    // An error also fails the adapter's load-more module, so a failed next page is
                    // not left loading.
                    BaseLoadMoreModule loadMore = this.activity.adapter.getLoadMoreModule();
                    loadMore.loadMoreFail();
                }
                break;
            }
            case 1: {
                WrapMediaDetailInfoBean bean = (WrapMediaDetailInfoBean) value;
                // A missing bean, media or data shows the load-failure toast and nothing else.
                if (bean == null || bean.getMediaBean() == null || bean.getMediaBean().getData() == null) {
                    Toast.makeText(this.activity, R.string.str_loading_fail, Toast.LENGTH_SHORT).show();
                    break;
                }
                DownloadMediaBean media = ViewClickAction.mediaOf(bean.getMediaBean().getData().getShortcode_media());
                if (bean.isDownload()) {
                    // Each answer is downloaded on its own as a one-item list, so a batch of three
                    // posts makes three separate download calls.
                    ArrayList<DownloadMediaBean> list = new ArrayList<>();
                    list.add(media);
                    ViewClickAction.download(this.activity, list, ViewClickAction.FROM_TAG);
                } else {
                    ViewClickAction.preview(this.activity, media, ViewClickAction.FROM_TAG);
                }
                break;
            }
            default:
                break;
        }
    }
}
