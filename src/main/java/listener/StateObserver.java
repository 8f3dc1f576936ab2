/*
 * Each instance is registered with a kind and casts the emitted value to match. Kinds 0 and 1 take
 * UiState values, and kind 2 takes a WrapIGTVMediaBean. Kind 2 is where the fetches started by
 * SelectionClickListener kind 1 come back, one per shortcode.
 */
package listener;

import androidx.lifecycle.Observer;

import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean;
import com.obsavel.videodownload.mvvm.model.bean.WrapIGTVMediaBean;
import com.obsavel.videodownload.mvvm.ui.activity.InsStorySaveActivity;

import java.util.ArrayList;

import click.ViewClickAction;
import m7.ObserverWrapper;
import state.UiState;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/**
 * Observers of InsStorySaveActivity: kind 0 the load state (loading dialog, failure toast, end of
 * the pull-to-refresh), kind 1 the second load state (refresh indicator), kind 2 a fetched saved
 * post, downloaded when it was asked for a download and otherwise shown in the viewer.
 */
public final class StateObserver implements Observer<Object> {
    public final InsStorySaveActivity activity;
    public final int kind;

    public StateObserver(InsStorySaveActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                // showState returns the dialog to keep, and it is stored back so the next state
                // change reuses or closes that same dialog.
                this.activity.loadingDialog = ObserverWrapper.showState(this.activity, this.activity.loadingDialog, value);
                // Any state other than Loading, success or failure, ends the pull-to-refresh.
                if (!(value instanceof UiState.Loading)) {
                    ObserverWrapper.stopRefresh(this.activity.findCachedView(R.id.srlRefresh));
                }
                break;
            case 1:
                if (!(value instanceof UiState.Loading)) {
                    ObserverWrapper.stopRefresh(this.activity.findCachedView(R.id.srlRefresh));
                }
                break;
            case 2: {
                WrapIGTVMediaBean bean = (WrapIGTVMediaBean) value;
                // A missing bean, media bean or graphql part is dropped without any message.
                if (bean == null || bean.getMediaBean() == null || bean.getMediaBean().getGraphql() == null) {
                    break;
                }
                // mediaOf turns the post's shortcode media into the DownloadMediaBean form that
                // ViewClickAction works with.
                DownloadMediaBean media = ViewClickAction.mediaOf(bean.getMediaBean().getGraphql().getShortcode_media());
                // The flag set when the fetch was requested: true downloads the post as a
                // one-element list, false opens it in the viewer.
                if (bean.getDownload()) {
                    ArrayList<DownloadMediaBean> list = new ArrayList<>();
                    list.add(media);
                    ViewClickAction.download(this.activity, list, ViewClickAction.FROM_FEED);
                } else {
                    ViewClickAction.preview(this.activity, media, ViewClickAction.FROM_FEED);
                }
                break;
            }
            default:
                break;
        }
    }
}
