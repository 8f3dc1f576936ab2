/*
 * Shows the start page that offers login: a menu button, a login button, a login tip and a privacy
 * link, all handled by one onClick. onActivityCreated registers this fragment as the click
 * listener for those views and styles their texts with spans. onClick then dispatches on the
 * clicked view id to open the drawer, the story-choice dialog, the Instagram login dialog or the
 * privacy page. Views are fetched through findCachedView, which fills viewCache lazily;
 * onDestroyView empties the cache.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import analytics.EventTracker;

import android.content.Context;
import android.os.Bundle;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.obsavel.maincomponent.widget.RobotoBoldTextView;
import com.obsavel.maincomponent.widget.RobotoLightTextView;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.mvvm.ui.activity.BaseAdFragment;
import com.obsavel.videodownload.mvvm.ui.activity.InsLoginActivity;
import com.obsavel.videodownload.mvvm.ui.activity.MainActivity;
import com.obsavel.videodownload.mvvm.ui.activity.WebViewActivity;

import dialogs.CancelClickListener;
import dialogs.DialogUtils;
import dialog.FbChooseClickListener;
import dialog.IgChooseClickListener;
import dialog.OkClickListener;
import dialogs.LayoutDialog;

import java.util.LinkedHashMap;

import kotlin.text.StringsKt;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class LoginFragment extends BaseAdFragment implements View.OnClickListener {
    /**
     * Maps a boxed view id to its View under this fragment's root; it is filled by findCachedView
     * and cleared in onDestroyView.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();

    @Override
    public final void onActivityCreated(Bundle bundle) {
        // Runs after the view has been created, so findCachedView can resolve the layout ids here;
        // without a view every lookup would return null.
        super.onActivityCreated(bundle);
        ((AppCompatImageButton) findCachedView(R.id.iBtnMenu)).setOnClickListener(this);
        ((ConstraintLayout) findCachedView(R.id.cl_login_btn)).setOnClickListener(this);
        ((RobotoLightTextView) findCachedView(R.id.tv_privacy)).setOnClickListener(this);
        ((RobotoLightTextView) findCachedView(R.id.iv_login_tip)).setOnClickListener(this);
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.home_login1));
        // The underline covers the whole text, 0 to length, and does not grow over text inserted
        // at either end.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((RobotoLightTextView) findCachedView(R.id.iv_login_tip)).setText(spannableString);
        SpannableString spannableString2 = new SpannableString(getResources().getString(R.string.str_navigation_privacy));
        spannableString2.setSpan(new UnderlineSpan(), 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((RobotoLightTextView) findCachedView(R.id.tv_privacy)).setText(spannableString2);
        ((RobotoBoldTextView) findCachedView(R.id.tv_btn_1)).setText(getResources().getString(R.string.str_login) + "INSTAGRAM");
        String string = getResources().getString(R.string.home_login4);
        // indexOf returns -1 when there is no colon. Only a colon after position 0 leads to
        // bolding. With no colon, or a colon at the start, tv_tip_4 keeps the text set in its
        // layout.
        int colonIndex = StringsKt.indexOf(string, ":", 0, false);
        if (colonIndex > 0) {
            // bold the label before the colon
            SpannableString spannableString3 = new SpannableString(string);
            // The end index is exclusive. For "Note: save" the colon is at index 4, so only "Note"
            // becomes bold and the colon does not.
            spannableString3.setSpan(new StyleSpan(Typeface.BOLD), 0, colonIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((RobotoLightTextView) findCachedView(R.id.tv_tip_4)).setText(spannableString3);
        }
    }

    @Override
    public final void onClick(View view) {
        // A null view gives a null id, which matches none of the branches, so the click is
        // ignored.
        Integer viewId = view != null ? Integer.valueOf(view.getId()) : null;
        if (viewId != null && viewId.intValue() == R.id.iBtnMenu) {
            // getActivity returns null once the fragment is detached. Otherwise the activity is
            // cast to MainActivity, so the menu button only works when this fragment is hosted by
            // that activity.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                ((MainActivity) activity).openDrawer();
            }
        } else if (viewId != null && viewId.intValue() == R.id.cl_login_btn) {
            EventTracker.get(getContext()).track("LOG_IN_CLICK_INS", "登录页点击INS登录");
            FragmentActivity activity2 = getActivity();
            if (activity2 != null) {
                // A new dialog is built on each click and shown at the end. Touching outside it
                // does not close it.
                LayoutDialog storyChooseDialog = new LayoutDialog(activity2, R.layout.dialog_guide_choose_story);
                storyChooseDialog.setCanceledOnTouchOutside(false);
                ((RobotoRegularTextView) storyChooseDialog.findViewById(R.id.tvGuideChooseStoryIns)).setSelected(true);
                ((RelativeLayout) storyChooseDialog.findViewById(R.id.rlGuideChooseStoryIns)).setOnClickListener(new IgChooseClickListener(storyChooseDialog, 0));
                ((RelativeLayout) storyChooseDialog.findViewById(R.id.rlGuideChooseStoryFb)).setOnClickListener(new FbChooseClickListener(storyChooseDialog, 0));
                ((RobotoBoldTextView) storyChooseDialog.findViewById(R.id.tvGuideChooseStoryOk)).setOnClickListener(new OkClickListener(activity2, storyChooseDialog, 0));
                ((RobotoBoldTextView) storyChooseDialog.findViewById(R.id.tvGuideChooseStoryCancel)).setOnClickListener(new CancelClickListener(activity2, storyChooseDialog, 0));
                EventTracker.get(activity2).track("story页社交媒体选择弹窗弹出", "story页社交媒体选择弹窗弹出");
                storyChooseDialog.show();
            }
        } else if (viewId != null && viewId.intValue() == R.id.iv_login_tip) {
            // When the dialog is confirmed, InsLoginActivity is started with 1, using the
            // fragment's context at that moment. The last argument, null, supplies no second
            // callback.
            DialogUtils.showInsLoginDialog(getContext(), new DialogUtils.ActionCallback() {
                @Override
                public final void onConfirm() {
                    InsLoginActivity.Companion companion = InsLoginActivity.Companion;
                    Context context = LoginFragment.this.getContext();
                    companion.start(context, 1);
                }
            }, null);
        } else if (viewId != null && viewId.intValue() == R.id.tv_privacy) {
            // Opens the privacy policy page in WebViewActivity, with the privacy string that was
            // underlined above as its title.
            WebViewActivity.Companion companion = WebViewActivity.Companion;
            Context context = getContext();
            String string = getResources().getString(R.string.str_navigation_privacy);
            companion.start(context, "https://docs.example/privacy/ins_downloader_privacy_policy.html", string);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getBoolean("loginWithCookie", true);
        }
    }

    /**
     * Follows the same lookup rule as in the other fragments: it serves a hit from viewCache, and
     * otherwise searches getView() and caches only a non-null result.
     */
    public final View findCachedView(int id) {
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root != null) {
                View findViewById = root.findViewById(id);
                if (findViewById != null) {
                    this.viewCache.put(Integer.valueOf(id), findViewById);
                    return findViewById;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_login, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared because any views still cached would belong to the destroyed hierarchy.
        this.viewCache.clear();
    }
}
