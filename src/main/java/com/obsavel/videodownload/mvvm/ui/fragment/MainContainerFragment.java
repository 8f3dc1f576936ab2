/*
 * Hosts one child page at a time in llMainContainerFragment and switches between a login page, a
 * home page, a Facebook page and an Instagram login page. onActivityCreated chooses the first page
 * from stored preferences. onEvent chooses again when a STORY_CHOOSE event arrives on the
 * EventBus. Both go through showFragment, which reuses children by tag and hides the previously
 * shown one. currentFragment holds the child on screen and userCookie holds the last cookie string
 * read. The EventBus registration made in onCreateView is removed in onDestroyView.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.mvvm.ui.activity.BaseAdFragment;

import ca.CoroutineLauncher;

import java.util.LinkedHashMap;
import java.util.Objects;

import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import prefs.AppContextHolder;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class MainContainerFragment extends BaseAdFragment {
    /**
     * Holds the child shown last. It is null until the first showFragment call, in which case the
     * new page is only added and nothing is hidden.
     */
    public Fragment currentFragment;
    /**
     * Holds the last value read for current_user_cookie. When it is null or blank, story type 1
     * leads to the Instagram login page instead of home.
     */
    public String userCookie;
    public LinkedHashMap viewCache = new LinkedHashMap();

    /** Shows the child page for the given type: 0 login, 1 home, 2 facebook, 3 instagram login. */
    public static void showFragment(MainContainerFragment mainContainerFragment, int type) {
        Objects.requireNonNull(mainContainerFragment);
        try {
            FragmentManager childFragmentManager = mainContainerFragment.getChildFragmentManager();
            FragmentTransaction beginTransaction = childFragmentManager.beginTransaction();
            String msg = "----------loginWithCookie--" + true + "-----";
            if (CoroutineLauncher.isDebug && msg != null) {
                Thread.currentThread().getName();
            }
            // Each child is looked up first by its fixed tag, so repeated calls reuse one instance
            // per type. A new instance is added to the transaction only when the tag is not found.
            Fragment fragment = null;
            if (type == 0) {
                Fragment findFragmentByTag = childFragmentManager.findFragmentByTag("LoginFragment");
                if (findFragmentByTag == null) {
                    findFragmentByTag = new LoginFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("loginWithCookie", true);
                    findFragmentByTag.setArguments(bundle);
                    beginTransaction.add(R.id.llMainContainerFragment, findFragmentByTag, "LoginFragment");
                    if (CoroutineLauncher.isDebug) {
                        Thread.currentThread().getName();
                    }
                } else if (findFragmentByTag instanceof LoginFragment) {
                    LoginFragment loginFragment = (LoginFragment) findFragmentByTag;
                }
                fragment = findFragmentByTag;
            } else if (type == 1) {
                fragment = childFragmentManager.findFragmentByTag("HomeFragment");
                if (fragment == null) {
                    fragment = new HomeFragment();
                    beginTransaction.add(R.id.llMainContainerFragment, fragment, "HomeFragment");
                    if (CoroutineLauncher.isDebug) {
                        Thread.currentThread().getName();
                    }
                }
            } else if (type == 2) {
                fragment = childFragmentManager.findFragmentByTag("FacebookFragment");
                if (fragment == null) {
                    fragment = new FacebookFragment();
                    beginTransaction.add(R.id.llMainContainerFragment, fragment, "FacebookFragment");
                    if (CoroutineLauncher.isDebug) {
                        Thread.currentThread().getName();
                    }
                }
            } else if (type == 3) {
                fragment = childFragmentManager.findFragmentByTag("InsLoginFragment");
                if (fragment == null) {
                    fragment = new InsLoginFragment();
                    beginTransaction.add(R.id.llMainContainerFragment, fragment, "InsLoginFragment");
                }
            }
            // If a child is already shown and the same one is requested again, the method returns
            // with nothing committed. If a different one is requested, it is shown and the old one
            // hidden in the same transaction, so the two swap at once. A type outside 0 to 3
            // leaves fragment null, so requireNonNull throws and the catch below ends the call.
            Fragment fragment2 = mainContainerFragment.currentFragment;
            if (fragment2 != null) {
                if (fragment == fragment2) {
                    return;
                }
                Objects.requireNonNull(fragment);
                FragmentTransaction show = beginTransaction.show(fragment);
                Fragment fragment3 = mainContainerFragment.currentFragment;
                Objects.requireNonNull(fragment3);
                show.hide(fragment3);
            }
            mainContainerFragment.currentFragment = fragment;
            // commitAllowingStateLoss does not throw if the host's state has already been saved;
            // in that case the change may be lost when the state is restored.
            beginTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            String msg = e.toString();
            if (CoroutineLauncher.isDebug && msg != null) {
                Thread.currentThread().getName();
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Chooses the first page. Without is_choose_story it shows the login page (0). With it,
        // story_type (default 1 when unset) of 1 gives home when a cookie is stored and Instagram
        // login otherwise, and any other value gives Facebook. For example, is_choose_story true
        // with story_type 2 leads to type 2.
        this.userCookie = AppContextHolder.getString(getContext(), "current_user_cookie");
        int storyType = AppContextHolder.getInt(getContext(), "story_type", 1);
        if (AppContextHolder.getBoolean(getContext(), "is_choose_story")) {
            if (storyType == 1) {
                String cookie = this.userCookie;
                if (cookie == null || StringsKt.isBlank(cookie)) {
                    showFragment(this, 3);
                    return;
                } else {
                    showFragment(this, 1);
                    return;
                }
            }
            showFragment(this, 2);
            return;
        }
        showFragment(this, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Registering here pairs with unregistering in onDestroyView. EventBus rejects a second
        // register of the same subscriber, so the two calls must stay balanced for each view.
        EventBus.getDefault().register(this);
        return layoutInflater.inflate(R.layout.fragment_main_container, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(MyEvent myEvent) {
        if (myEvent.getTag() == MyEvent.STORY_CHOOSE) {
            BaseBundle bundle = myEvent.getBundle();
            if (bundle != null) {
                // getInt returns 0 when storyType is missing, and 0 takes the Facebook branch
                // below.
                int storyType = bundle.getInt("storyType");
                String saved = null;
                if (storyType == 1) {
                    Context context = getContext();
                    // Starts as the empty string, so a missing context, a missing value or a read
                    // error all end as blank and lead to the Instagram login page (3).
                    String cookie = "";
                    try {
                        SharedPreferences sharedPreferences;
                        if (context != null) {
                            // Mode 0 is Context.MODE_PRIVATE.
                            sharedPreferences = context.getSharedPreferences("video_download_info", 0);
                        } else {
                            sharedPreferences = null;
                        }
                        if (sharedPreferences != null) {
                            saved = sharedPreferences.getString("current_user_cookie", "");
                        }
                        if (saved != null) {
                            cookie = saved;
                        }
                    } catch (Exception e) {
                        String msg = e.toString();
                        if (CoroutineLauncher.isDebug && msg != null) {
                            Thread.currentThread().getName();
                        }
                    }
                    this.userCookie = cookie;
                    if (StringsKt.isBlank(cookie)) {
                        showFragment(this, 3);
                        return;
                    } else {
                        showFragment(this, 1);
                        return;
                    }
                }
                showFragment(this, 2);
            }
        }
    }
}
