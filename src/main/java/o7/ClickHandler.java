/*
 * Handles three toolbar buttons of HomeFragment with one class, the button fixed by kind at
 * construction. onClick either starts a screen or opens one of two dialogs. Both dialogs read the
 * prefs file "video_download_info" and announce changes by posting a MyEvent on the default
 * EventBus; the sort dialog also writes the new order into the home's child pages first.
 */
package o7;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.mvvm.model.bean.AccountBean;
import com.obsavel.videodownload.mvvm.model.bean.User;
import com.obsavel.videodownload.mvvm.ui.activity.InsLoginActivity;
import com.obsavel.videodownload.mvvm.ui.activity.InsStorySaveActivity;
import com.obsavel.videodownload.mvvm.ui.fragment.FollowingFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.HomeFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.HomeStoryFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import account.LoginCookieStore;
import dialogs.LayoutDialog;
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

/**
 * Toolbar clicks of the Instagram home: kind 0 (ivHomeSave) opens the saved posts of the current
 * account, kind 1 (ivHomeSort) the sort order of the following and tray lists ("story_sort_type":
 * 0 newest story first, 1 by name), kind 2 (rlHomeAvatar) the account menu (switch to another
 * stored account, add an account, log out).
 */
public final class ClickHandler implements View.OnClickListener {
    public final HomeFragment fragment;
    public final int kind;

    public ClickHandler(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = this.fragment.getActivity();
        // A fragment detached from its activity has no context for screens or dialogs, so the
        // click is dropped.
        if (activity == null) {
            return;
        }
        switch (this.kind) {
            case 0: {
                User user = this.fragment.user;
                // Without a known username the tap does nothing; the name is passed under the
                // extra key "useName", spelled as shown.
                if (user != null && user.getUsername() != null) {
                    Intent intent = new Intent(activity, InsStorySaveActivity.class);
                    intent.putExtra("useName", user.getUsername());
                    activity.startActivity(intent);
                }
                break;
            }
            case 1:
                showSortDialog(activity);
                break;
            case 2:
                showAccountMenu(activity);
                break;
            default:
                break;
        }
    }

    public final void showSortDialog(final FragmentActivity activity) {
        final SharedPreferences prefs = activity.getSharedPreferences("video_download_info", 0);
        final int current = prefs.getInt("story_sort_type", 0);
        // A one-element array lets the click lambdas below change the choice; it starts at the
        // stored value, which is 0 when nothing was saved.
        final int[] chosen = {current};
        final LayoutDialog dialog = new LayoutDialog(activity, R.layout.dialog_sort_type);
        final ImageView imgSortByDate = dialog.findViewById(R.id.imgSortByDate);
        final ImageView imgSortByName = dialog.findViewById(R.id.imgSortByName);
        final TextView tvDateName = dialog.findViewById(R.id.tvDialogSortTypeDateName);
        final TextView tvNameName = dialog.findViewById(R.id.tvDialogSortTypeNameName);
        final int on = ContextCompat.getColor(activity, R.color.colorPrimary);
        final int off = ContextCompat.getColor(activity, R.color.color_777777);
        // Image level 1 marks the selected row and level 0 the other, with the primary colour on
        // the selected label; any stored value other than 0 shows name order as selected.
        imgSortByDate.setImageLevel(current == 0 ? 1 : 0);
        imgSortByName.setImageLevel(current == 0 ? 0 : 1);
        tvDateName.setTextColor(current == 0 ? on : off);
        tvNameName.setTextColor(current == 0 ? off : on);
        // The story lists have no reverse order.
        dialog.findViewById(R.id.llDialogReverse).setVisibility(View.GONE);
        dialog.findViewById(R.id.rlSortByDate).setOnClickListener(v -> {
            chosen[0] = 0;
            imgSortByDate.setImageLevel(1);
            imgSortByName.setImageLevel(0);
            tvDateName.setTextColor(on);
            tvNameName.setTextColor(off);
        });
        dialog.findViewById(R.id.rlSortByName).setOnClickListener(v -> {
            chosen[0] = 1;
            imgSortByDate.setImageLevel(0);
            imgSortByName.setImageLevel(1);
            tvDateName.setTextColor(off);
            tvNameName.setTextColor(on);
        });
        // Outside taps do not close the dialog; Cancel closes it without saving.
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.tvSortCancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tvSortOk).setOnClickListener(v -> {
            dialog.dismiss();
            // Nothing is saved or posted unless the choice differs from the value read when the
            // dialog opened: with current 0, tapping Name then Date and pressing OK leaves chosen
            // at 0 and does nothing, while tapping only Name saves 1.
            if (chosen[0] != current) {
                prefs.edit().putInt("story_sort_type", chosen[0]).apply();
                // Pages of other types in the home's list are skipped. The matching ones get the
                // new order before STORY_REFRESH is posted, so a page that reloads on that event
                // already sorts the new way.
                for (Object page : this.fragment.fragments) {
                    if (page instanceof FollowingFragment) {
                        ((FollowingFragment) page).sortType = chosen[0];
                    } else if (page instanceof HomeStoryFragment) {
                        ((HomeStoryFragment) page).sortType = chosen[0];
                    }
                }
                EventBus.getDefault().post(new MyEvent(MyEvent.STORY_REFRESH, null));
            }
        });
        dialog.show();
    }

    public final void showAccountMenu(final FragmentActivity activity) {
        final List<AccountBean> accounts = LoginCookieStore.getAccounts(activity);
        // The stored id of the active account, 0 when none is stored; it decides which row gets
        // the check mark and which tap does nothing.
        final long currentId = activity.getSharedPreferences("video_download_info", 0).getLong("current_user_id", 0L);
        // Account rows fill indices 0 to n-1 in the store's order, then Add account at n and Log
        // out at n+1. With two accounts the array has 4 entries, so which 2 adds an account and
        // which 3 logs out.
        String[] items = new String[accounts.size() + 2];
        for (int i = 0; i < accounts.size(); i++) {
            AccountBean account = accounts.get(i);
            User user = account.getUser();
            String name = user != null && user.getUsername() != null ? user.getUsername() : String.valueOf(account.getUserId());
            items[i] = account.getUserId() == currentId ? "\u2713 " + name : name;
        }
        items[accounts.size()] = activity.getString(R.string.str_add_account);
        items[accounts.size() + 1] = activity.getString(R.string.str_log_out);
        new AlertDialog.Builder(activity)
                .setItems(items, (dialog, which) -> {
                    if (which < accounts.size()) {
                        // Tapping the account that is already active changes nothing and posts no
                        // event.
                        if (accounts.get(which).getUserId() != currentId) {
                            LoginCookieStore.switchTo(activity, accounts.get(which));
                            EventBus.getDefault().post(new MyEvent(MyEvent.LOGIN_REFRESH, null));
                        }
                    } else if (which == accounts.size()) {
                        // Starts the login with argument 1; the menu rereads the stored accounts
                        // each time it opens.
                        InsLoginActivity.Companion.start(activity, 1);
                    } else {
                        LoginCookieStore.logout(activity);
                        EventBus.getDefault().post(new MyEvent(MyEvent.LOGIN_REFRESH, null));
                    }
                })
                .show();
    }
}
