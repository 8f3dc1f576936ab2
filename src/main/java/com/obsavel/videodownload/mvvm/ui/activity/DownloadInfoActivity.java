/*
 * Screen that hosts the download info fragment under a toolbar and drives its selection mode. On
 * creation it adds or recovers the fragment, observes the view model's live data and starts the
 * view model's info load in a coroutine. It talks to other components over the EventBus: menu
 * actions post delete, select-all and selection-mode events, and incoming events report the
 * selected count and the current tab. The tab position and select mode together decide which menu
 * items onPrepareOptionsMenu shows, so changes from the menu and from tab events are followed by
 * invalidateOptionsMenu.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import eventhelper.EventPoster;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;

import analytics.EventTracker;

import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.mvvm.ui.fragment.DownloadInfoFragment;
import com.obsavel.videodownload.mvvm.viewmodel.DownloadInfoViewModel;

import coroutine.ExceptionHandler;
import coroutine.FetchJob;
import coroutine.NoOpCompleteCallback;
import coroutine.NoOpErrorCallback;

import kotlin.jvm.internal.Reflection;

import prefs.AppContextHolder;

import java.util.LinkedHashMap;

import click.ViewClickAction;

import m7.ObserverWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import dialogs.DialogUtils;

import s1.ViewClickHandler;

import s7.InfoLoadBlock;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

import ads.AdResultCache;

public final class DownloadInfoActivity extends BaseActivity {

    /**
     * Shared entry point for opening this screen from other code.
     */
    public static final Launcher launcher = new Launcher();

    /**
     * Resolves DownloadInfoViewModel from this activity's own store, factory and extras only when
     * first read, so the same instance survives configuration changes.
     */
    public final ViewModelLazy viewModelLazy;

    /**
     * Cache behind findCachedView, keyed by view id.
     */
    public LinkedHashMap viewCache;

    public DownloadInfoFragment infoFragment;

    /**
     * Tab index last reported through DOWNLOAD_INFO_CHANGE. On tab 1 the menu offers selection,
     * delete and the lock screen; any other value shows only settings.
     */
    public int tabPos;

    /**
     * True while the screen is in multi-select mode. It is forced back to false when tab 0 is
     * reported.
     */
    public boolean selectMode;

    /**
     * Count from the last CHOOSE_NUM event, shown in the toolbar title while selecting.
     */
    public int selectedCount;

    public DownloadInfoActivity() {
        super();
        this.viewCache = new LinkedHashMap();
        ViewModelFactoryProvider factoryProvider = new ViewModelFactoryProvider(this);
        this.viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(DownloadInfoViewModel.class), new ViewModelStoreProvider(this), factoryProvider, new CreationExtrasProvider(this));
    }

    /**
     * Swaps the toolbar between its selecting and normal states and broadcasts the new state as
     * CHOOSE_DEL_OPEN with an isShow flag. Example: with 3 items chosen, entering select mode
     * titles the toolbar "3 " followed by the select string; leaving it restores the app name. The
     * menu is not rebuilt here, so callers that change the menu state must invalidate it
     * themselves.
     */
    public final void setSelectMode(boolean showSelect) {
        this.selectMode = showSelect;
        if (this.selectMode) {
            ((Toolbar) this.findCachedView(R.id.toolBarDownloadInfo)).setTitle(selectedCount + " " + getResources().getString(R.string.str_select));
            ((Toolbar) this.findCachedView(R.id.toolBarDownloadInfo)).setNavigationOnClickListener(new ViewClickAction(this, 2));
        } else {
            ((Toolbar) this.findCachedView(R.id.toolBarDownloadInfo)).setTitle(com.enjoy.ads.R.string.app_name);
            ((Toolbar) this.findCachedView(R.id.toolBarDownloadInfo)).setNavigationOnClickListener(new ViewClickHandler(this, 6));
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShow", showSelect);
        EventPoster.post(MyEvent.CHOOSE_DEL_OPEN, bundle, EventBus.getDefault());
    }

    /**
     * The layout must be set first, because findCachedView returns null until the toolbar exists.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_info);
        // Registered for the activity's whole life; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        this.setSupportActionBar((Toolbar) this.findCachedView(R.id.toolBarDownloadInfo));
        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeButtonEnabled(true);
        }
        supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_tab_back);
        }
        // A recreated activity gets its info fragment back from the fragment manager.
        this.infoFragment = (DownloadInfoFragment) this.getSupportFragmentManager().findFragmentById(R.id.fLDownloadInfo);
        // Only a fresh start builds the fragment. It uses the intent's tabPos extra (default 0)
        // and isShowH5Game extra (default false).
        if (this.infoFragment == null) {
            this.infoFragment = (DownloadInfoFragment) DownloadInfoFragment.FACTORY.newInstance(this.getIntent().getIntExtra("tabPos", 0), this.getIntent().getBooleanExtra("isShowH5Game", false));
            // commitAllowingStateLoss lets the add go ahead even after state was saved, at the
            // cost of the add being lost if that saved state is later restored.
            this.getSupportFragmentManager().beginTransaction().add(R.id.fLDownloadInfo, this.infoFragment).commitAllowingStateLoss();
        }
        ((DownloadInfoViewModel) this.viewModelLazy.getValue()).liveData.observe(this, new ObserverWrapper(this, 0));
        // Launches the info loading job in the view model's scope
        DownloadInfoViewModel viewModel = (DownloadInfoViewModel) this.viewModelLazy.getValue();
        // The load block runs inside FetchJob with no-op error and completion callbacks, and
        // ExceptionHandler goes into the coroutine context. The viewModelScope is cancelled when
        // the view model is cleared, so the load outlives rotation but not the screen.
        InfoLoadBlock loadBlock = new InfoLoadBlock(viewModel, null);
        NoOpErrorCallback onError = NoOpErrorCallback.INSTANCE;
        NoOpCompleteCallback onComplete = NoOpCompleteCallback.INSTANCE;
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), new ExceptionHandler(viewModel, onError), kotlinx.coroutines.CoroutineStart.DEFAULT, new FetchJob(loadBlock, onError, onComplete, null));
    }

    /**
     * The menu holds every action, and onPrepareOptionsMenu hides the ones that do not apply.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_download_info, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Delivered on the main thread because both cases touch the toolbar or the menu.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(MyEvent event) {
        switch (event.getTag()) {
            case MyEvent.CHOOSE_NUM:
                // Example: a CHOOSE_NUM bundle with num 5 titles the toolbar as 5 followed by the
                // select string, without entering or leaving select mode.
                BaseBundle bundle = event.getBundle();
                this.selectedCount = bundle.getInt("num");
                ((Toolbar) this.findCachedView(R.id.toolBarDownloadInfo)).setTitle(this.selectedCount + " " + getResources().getString(R.string.str_select));
                break;
            // Only tab 0 forces select mode off. The menu is rebuilt for whichever tab was
            // reported.
            case MyEvent.DOWNLOAD_INFO_CHANGE: {
                bundle = event.getBundle();
                this.tabPos = bundle.getInt("tabPos");
                if (this.tabPos == 0 && this.selectMode) {
                    this.setSelectMode(false);
                }
                this.invalidateOptionsMenu();
            }
        }
    }

    /**
     * A new intent reaching the running activity only switches tabs; isShowH5Game is not read
     * again. With no tabPos extra, the fragment is sent to tab 0, and intExtra stays null only
     * when the intent itself is null.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Integer intExtra = null;
        if (intent != null) {
            intExtra = intent.getIntExtra("tabPos", 0);
        }
        if (intExtra != null) {
            DownloadInfoFragment infoFragment = this.infoFragment;
            if (infoFragment != null) {
                infoFragment.selectTab(intExtra);
            }
        }
    }

    /**
     * Each handled action still reaches the superclass, whose result is returned.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            case R.id.action_main_delete:
                EventPoster.post(MyEvent.CLICK_DEL, null, EventBus.getDefault());
                break;
            case R.id.action_main_lock:
                EventTracker.get(this).track("HISTORY_CLICK_SAFE_BOX", "历史记录点击保险箱");
                // With no stored pin_info, or an empty one, the pin setup screen opens; otherwise
                // the pin entry screen opens.
                CharSequence pinInfo = AppContextHolder.getString(this, "pin_info");
                if (pinInfo == null || pinInfo.length() == 0) {
                    this.startActivity(new Intent(this, SetPinActivity.class));
                } else {
                    this.startActivity(new Intent(this, PutPinActivity.class));
                }
                break;
            case R.id.action_main_open_choose:
                // The menu must be rebuilt so delete and select-all replace the choose action.
                this.setSelectMode(true);
                this.invalidateOptionsMenu();
                break;
            case R.id.action_main_select_all:
                EventPoster.post(MyEvent.CLICK_ALL, null, EventBus.getDefault());
                break;
            case R.id.action_main_setting:
                EventTracker.get(this).track("点击下载页面的下载任务设置按钮", "点击下载页面的下载任务设置按钮");
                DialogUtils.showMaxDownloadDialog(this);
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Visibility table: on tab 1 the lock is shown and settings hidden, and select mode swaps the
     * choose action for delete and select-all. On any other tab only settings is shown. The null
     * checks on the menu and on each item let this run with a menu that lacks some of these ids.
     */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = null;
        MenuItem menuItem1;
        if (this.tabPos == 1) {
            MenuItem menuItem3;
            if (this.selectMode) {
                if (menu != null) {
                    menuItem3 = menu.findItem(R.id.action_main_open_choose);
                } else {
                    menuItem3 = null;
                }
                if (menuItem3 != null) {
                    menuItem3.setVisible(false);
                }
                if (menu != null) {
                    menuItem = menu.findItem(R.id.action_main_delete);
                }
                if (menuItem != null) {
                    menuItem.setVisible(true);
                }
                if (menu != null) {
                    menuItem = menu.findItem(R.id.action_main_select_all);
                }
                if (menuItem != null) {
                    menuItem.setVisible(true);
                }
            } else {
                if (menu != null) {
                    menuItem3 = menu.findItem(R.id.action_main_open_choose);
                } else {
                    menuItem3 = null;
                }
                if (menuItem3 != null) {
                    menuItem3.setVisible(true);
                }
                if (menu != null) {
                    menuItem = menu.findItem(R.id.action_main_delete);
                }
                if (menuItem != null) {
                    menuItem.setVisible(false);
                }
                if (menu != null) {
                    menuItem = menu.findItem(R.id.action_main_select_all);
                }
                if (menuItem != null) {
                    menuItem.setVisible(false);
                }
            }

            if (menu != null) {
                menuItem3 = menu.findItem(R.id.action_main_lock);
            } else {
                menuItem3 = null;
            }
            if (menuItem3 != null) {
                menuItem3.setVisible(true);
            }

            if (menu != null) {
                menuItem1 = menu.findItem(R.id.action_main_setting);
            } else {
                menuItem1 = null;
            }
            if (menuItem1 != null) {
                menuItem1.setVisible(false);
            }
        } else {
            if (menu != null) {
                menuItem1 = menu.findItem(R.id.action_main_open_choose);
            } else {
                menuItem1 = null;
            }
            if (menuItem1 != null) {
                menuItem1.setVisible(false);
            }

            if (menu != null) {
                menuItem1 = menu.findItem(R.id.action_main_delete);
            } else {
                menuItem1 = null;
            }
            if (menuItem1 != null) {
                menuItem1.setVisible(false);
            }

            if (menu != null) {
                menuItem1 = menu.findItem(R.id.action_main_select_all);
            } else {
                menuItem1 = null;
            }
            if (menuItem1 != null) {
                menuItem1.setVisible(false);
            }

            if (menu != null) {
                menuItem1 = menu.findItem(R.id.action_main_lock);
            } else {
                menuItem1 = null;
            }
            if (menuItem1 != null) {
                menuItem1.setVisible(false);
            }

            if (menu != null) {
                menuItem1 = menu.findItem(R.id.action_main_setting);
            } else {
                menuItem1 = null;
            }
            if (menuItem1 != null) {
                menuItem1.setVisible(true);
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests a preload of the studio_ad placement each time the screen comes back to the front,
     * after the base class has resumed any cached ad.
     */
    @Override
    public final void onResume() {
        super.onResume();
        AdResultCache.preload("studio_ad");
    }

    // Every caller passes the toolbar id, so the toolbar is the only view looked up and cached
    public final View findCachedView(int id) {
        LinkedHashMap map = this.viewCache;
        Integer valueOf = Integer.valueOf(R.id.toolBarDownloadInfo);
        View view = (View) map.get(valueOf);
        if (view == null) {
            view = this.findViewById(R.id.toolBarDownloadInfo);
            if (view != null) {
                map.put(valueOf, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    /**
     * Opens the screen with isShowH5Game set to true and no tabPos, so the fragment starts on tab
     * 0. A null context starts nothing.
     */
    public static final class Launcher {
        public final void start(Context context) {
            Intent intent = new Intent(context, DownloadInfoActivity.class);
            intent.putExtra("isShowH5Game", true);
            if (context != null) {
                context.startActivity(intent);
            }
        }
    }
}
