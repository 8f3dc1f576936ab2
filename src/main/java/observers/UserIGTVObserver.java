/*
 * Feeds two LiveData streams of UserIGTVFragment into the screen through one Observer class picked
 * by kind. State values go to ObserverWrapper.showState. Fetched media is turned into a
 * DownloadMediaBean by ViewClickAction and then handed to its download or preview path, both
 * tagged FROM_IGTV.
 */
package observers;

import androidx.lifecycle.Observer;

import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean;
import com.obsavel.videodownload.mvvm.model.bean.WrapIGTVMediaBean;
import com.obsavel.videodownload.mvvm.ui.fragment.UserIGTVFragment;
import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel;

import java.util.ArrayList;

import click.ViewClickAction;
import m7.ObserverWrapper;

/**
 * Observers of UserIGTVFragment: kind 0 the load state (loading dialog, failure toast), kind 1 a
 * fetched IGTV video, downloaded when it was asked for a download (the batch bar) and otherwise
 * shown in the viewer.
 */
public final class UserIGTVObserver implements Observer<Object> {
    public final UserIGTVFragment fragment;
    public final int kind;

    public UserIGTVObserver(UserIGTVFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                // showState returns the dialog to keep; it is stored back on the fragment so the
                // next state change can reuse or close that same dialog.
                this.fragment.dialog = ObserverWrapper.showState(this.fragment.getActivity(), this.fragment.dialog, value);
                break;
            case 1: {
                WrapIGTVMediaBean bean = (WrapIGTVMediaBean) value;
                if (bean == null) {
                    break;
                }
                // The shared loading flag is cleared before the media checks, so a download
                // request whose reply lacks graphql still ends the loading state.
                if (bean.getDownload()) {
                    UserDetailViewModel.Companion.isLoading().setValue(false);
                }
                if (bean.getMediaBean() == null || bean.getMediaBean().getGraphql() == null) {
                    break;
                }
                DownloadMediaBean media = ViewClickAction.mediaOf(bean.getMediaBean().getGraphql().getShortcode_media());
                if (bean.getDownload()) {
                    // A single video is wrapped in a one-item list because the download path takes
                    // a batch.
                    ArrayList<DownloadMediaBean> list = new ArrayList<>();
                    list.add(media);
                    ViewClickAction.download(this.fragment.getContext(), list, ViewClickAction.FROM_IGTV);
                } else {
                    ViewClickAction.preview(this.fragment.getContext(), media, ViewClickAction.FROM_IGTV);
                }
                break;
            }
            default:
                break;
        }
    }
}
