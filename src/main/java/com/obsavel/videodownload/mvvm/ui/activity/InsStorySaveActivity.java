/*
 * Shows a three-column staggered grid of saved story items for the user name passed in the intent,
 * and lets the user pick items in a batch mode whose download label shows how many are picked.
 * onCreate sets up the adapter, click listeners and pull-to-refresh, asks the view model to load
 * the saved page of that user, then observes four view-model LiveData streams. The selection set,
 * the adapter's editMode flag and the toolbar buttons are shared state: setBatchMode resets the
 * set and switches the batch bar, while addToSelection and removeFromSelection change the set and
 * rewrite the count label.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obsavel.maincomponent.widget.RobotoMediumTextView;
import com.obsavel.videodownload.mvvm.ui.adapter.InsStorySaveAdapter;
import com.obsavel.videodownload.mvvm.viewmodel.InsStorySaveViewModel;

import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;

import listener.ActivityClickListener;
import listener.SelectionClickListener;
import listener.StateObserver;
import m7.DataObserver;
import m7.StoryItemClickListener;

import org.greenrobot.eventbus.EventBus;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class InsStorySaveActivity extends BaseActivity {

    public static final Companion Companion = new Companion();
    public InsStorySaveAdapter adapter;
    public Dialog loadingDialog;

    /**
     * Shortcodes chosen in batch mode; it stays null until the first addToSelection, and every
     * reader treats null as zero selected.
     */
    public HashSet<String> selectedItems;

    /**
     * Holds the "useName" intent extra read in onCreate; null when the extra is absent.
     */
    public String userName;

    /**
     * Maps a view id to its View, filled lazily by findCachedView.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();

    /**
     * Built in the constructor; the view model itself is created on the first getViewModel call.
     */
    public final ViewModelLazy viewModel;

    /**
     * Handed to the adapter constructor in onCreate, so the grid shows whatever this list holds.
     */
    public ArrayList items = new ArrayList();

    /**
     * Creates the set on first use, then adds the shortcode; a duplicate shortcode leaves the set
     * and the count unchanged, but the label is rewritten anyway.
     */
    public final void addToSelection(String shortcode) {
        if (this.selectedItems == null) {
            this.selectedItems = new HashSet<>();
        }
        HashSet<String> hashSet = this.selectedItems;
        if (hashSet != null) {
            hashSet.add(shortcode);
        }
        RobotoMediumTextView robotoMediumTextView = (RobotoMediumTextView) findCachedView(R.id.tvBatchContent);
        String string = getResources().getString(R.string.str_download);
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.str_download)");
        HashSet<String> hashSet2 = this.selectedItems;
        // The str_download string is used as a format with one argument, the count as text; with 3
        // shortcodes picked it is filled with "3", and a null set gives "0".
        String text = String.format(string, Arrays.copyOf(new Object[]{String.valueOf(hashSet2 != null ? hashSet2.size() : 0)}, 1));
        Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
        robotoMediumTextView.setText(text);
    }

    public final InsStorySaveViewModel getViewModel() {
        return (InsStorySaveViewModel) this.viewModel.getValue();
    }

    /**
     * Does nothing while no set exists, so the label is never touched before the first selection;
     * removing an absent shortcode still rewrites the label with the same count.
     */
    public final void removeFromSelection(String shortcode) {
        HashSet<String> hashSet = this.selectedItems;
        if (hashSet != null) {
            if (hashSet != null) {
                hashSet.remove(shortcode);
            }
            RobotoMediumTextView robotoMediumTextView = (RobotoMediumTextView) findCachedView(R.id.tvBatchContent);
            String string = getResources().getString(R.string.str_download);
            Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.str_download)");
            HashSet<String> hashSet2 = this.selectedItems;
            String text = String.format(string, Arrays.copyOf(new Object[]{String.valueOf(hashSet2 != null ? hashSet2.size() : 0)}, 1));
            Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
            robotoMediumTextView.setText(text);
        }
    }

    /**
     * Entering or leaving batch mode always empties the selection and resets the choose button to
     * unselected at image level 0, so each mode starts with nothing picked.
     */
    public final void setBatchMode(boolean batchMode) {
        InsStorySaveAdapter insStorySaveAdapter = this.adapter;
        if (insStorySaveAdapter != null) {
            insStorySaveAdapter.editMode = batchMode;
        }
        HashSet<String> hashSet = this.selectedItems;
        if (hashSet != null) {
            hashSet.clear();
        }
        ((ImageButton) findCachedView(R.id.ibStorySaveChoose)).setSelected(false);
        ((ImageButton) findCachedView(R.id.ibStorySaveChoose)).setImageLevel(0);
        if (batchMode) {
            ((RelativeLayout) findCachedView(R.id.rlBatchDownload)).setVisibility(View.VISIBLE);
            ((ImageButton) findCachedView(R.id.ibUserDetailDownload)).setVisibility(View.GONE);
            ((ImageButton) findCachedView(R.id.ibStorySaveChoose)).setVisibility(View.VISIBLE);
            // The count is written right away and is always 0 here, because the set was just
            // cleared or is still null.
            RobotoMediumTextView robotoMediumTextView = (RobotoMediumTextView) findCachedView(R.id.tvBatchContent);
            String string = getResources().getString(R.string.str_download);
            Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.str_download)");
            HashSet<String> hashSet2 = this.selectedItems;
            String text = String.format(string, Arrays.copyOf(new Object[]{String.valueOf(hashSet2 != null ? hashSet2.size() : 0)}, 1));
            Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
            robotoMediumTextView.setText(text);
        } else {
            ((RelativeLayout) findCachedView(R.id.rlBatchDownload)).setVisibility(View.GONE);
            ((ImageButton) findCachedView(R.id.ibUserDetailDownload)).setVisibility(View.VISIBLE);
            ((ImageButton) findCachedView(R.id.ibStorySaveChoose)).setVisibility(View.GONE);
        }
        // A full refresh is needed because every visible cell depends on the editMode flag set
        // above.
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onBackPressed() {
        boolean close;
        InsStorySaveAdapter insStorySaveAdapter = this.adapter;
        // Before the adapter exists the back press is dropped and the screen stays open.
        if (insStorySaveAdapter != null) {
            if (!insStorySaveAdapter.editMode) {
                close = true;
            } else {
                // leave batch mode instead of closing the screen
                updateToolbarForMode(false);
                setBatchMode(false);
                close = false;
            }
            if (close) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set first; until then findCachedView finds nothing, and a missed id
        // is not cached.
        setContentView(R.layout.activity_ins_story_save);
        ((ImageButton) findCachedView(R.id.ibStorySaveChoose)).setSelected(false);
        ((SwipeRefreshLayout) findCachedView(R.id.srlRefresh)).setColorSchemeResources(R.color.color_theme);
        ((SwipeRefreshLayout) findCachedView(R.id.srlRefresh)).setOnRefreshListener(new listeners.PageLoadListener(this, 16));
        InsStorySaveAdapter insStorySaveAdapter = new InsStorySaveAdapter(this.items);
        this.adapter = insStorySaveAdapter;
        insStorySaveAdapter.setOnItemClickListener(new StoryItemClickListener(this, 0));
        ((RecyclerView) findCachedView(R.id.rvRecyclerView)).setAdapter(this.adapter);
        ((RecyclerView) findCachedView(R.id.rvRecyclerView)).setLayoutManager(new StaggeredGridLayoutManager(3, 1));
        ((RecyclerView) findCachedView(R.id.rvRecyclerView)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findCachedView(R.id.rvRecyclerView)).setHasFixedSize(true);
        ((ImageButton) findCachedView(R.id.ibStorySaveChoose)).setOnClickListener(new SelectionClickListener(this, 0));
        ((ImageButton) findCachedView(R.id.ibUserDetailDownload)).setOnClickListener(new ActivityClickListener(this, 0));
        ((RelativeLayout) findCachedView(R.id.rlBatchDownload)).setOnClickListener(new SelectionClickListener(this, 1));
        ((ImageButton) findCachedView(R.id.ibStorySaveBack)).setOnClickListener(new ActivityClickListener(this, 1));
        String stringExtra = getIntent().getStringExtra("useName");
        this.userName = stringExtra;
        // Without a user name no load is requested, but the observers below are still registered.
        if (stringExtra != null) {
            // The user name is placed between the site prefix and "/saved/" to form the page
            // address.
            getViewModel().getSaveInfo("https://www.instagram.com/" + stringExtra + "/saved/");
        }
        // The observers are bound to this activity's lifecycle, so updates arrive only while it is
        // active.
        getViewModel().liveData.observe(this, new StateObserver(this, 0));
        getViewModel().saveLiveData.observe(this, new DataObserver(this, 0));
        getViewModel().loadState.observe(this, new StateObserver(this, 1));
        getViewModel().mediaLiveData.observe(this, new StateObserver(this, 2));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * In batch mode the back button shows a close icon and the choose button replaces the download
     * button; otherwise the back arrow and download button return. It does not touch the batch bar
     * or the selection.
     */
    public final void updateToolbarForMode(boolean batchMode) {
        if (batchMode) {
            ((ImageButton) findCachedView(R.id.ibStorySaveBack)).setImageResource(R.drawable.ic_story_close);
            ((ImageButton) findCachedView(R.id.ibUserDetailDownload)).setVisibility(View.GONE);
            ((ImageButton) findCachedView(R.id.ibStorySaveChoose)).setVisibility(View.VISIBLE);
            return;
        }
        ((ImageButton) findCachedView(R.id.ibStorySaveBack)).setImageResource(R.drawable.ic_tab_back);
        ((ImageButton) findCachedView(R.id.ibUserDetailDownload)).setVisibility(View.VISIBLE);
        ((ImageButton) findCachedView(R.id.ibStorySaveChoose)).setVisibility(View.GONE);
    }

    // looks a view up once and keeps it by id
    public final View findCachedView(int id) {
        LinkedHashMap linkedHashMap = this.viewCache;
        View view = (View) linkedHashMap.get(Integer.valueOf(id));
        // Only found views are stored, so an id missing from the layout is looked up again on
        // every call and gives null.
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                linkedHashMap.put(Integer.valueOf(id), view);
            } else {
                view = null;
            }
        }
        return view;
    }

    public InsStorySaveActivity() {
        // ViewModelLazy defers creation to the first getValue; the three provider objects supply
        // its store, factory and creation extras.
        ViewModelFactoryProvider viewModelFactoryProvider = new ViewModelFactoryProvider(this);
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(InsStorySaveViewModel.class), new ViewModelStoreProvider(this), viewModelFactoryProvider, new CreationExtrasProvider(this));
    }

    public static final class Companion {
    }
}
