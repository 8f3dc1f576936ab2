/*
 * Builds a search screen with two pages, an account page and a tags page, shown in a swipeable
 * pager kept in step with a tab bar. Each edit of the search box trims the text and, when
 * something is left, launches a search coroutine in the SearchViewModel's scope. Results come back
 * through the view model's results LiveData, which is observed for the activity's lifecycle. Views
 * are looked up through a per-activity cache, and the view model is created lazily from the
 * activity's own store and factory.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;

import com.google.android.material.tabs.TabLayout;
import com.obsavel.videodownload.mvvm.ui.adapter.MainPagerAdapter;
import com.obsavel.videodownload.mvvm.ui.fragment.AccountFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.TagsFragment;
import com.obsavel.videodownload.mvvm.ui.view.CustomViewPager;
import com.obsavel.videodownload.mvvm.viewmodel.SearchViewModel;

import coroutine.ExceptionHandler;
import coroutine.FetchJob;
import coroutine.NoOpCompleteCallback;
import coroutine.NoOpErrorCallback;

import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import click.ViewClickAction;

import kotlin.text.StringsKt;

import m7.DataObserver;
import androidx.viewpager.widget.ViewPager;

import s1.ViewClickHandler;

import search.SearchCoroutine;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public final class SearchActivity extends BaseActivity {
   public static final int initialIndex = 0;
   public final ViewModelLazy viewModel;
   /**
    * Holds the pager pages in order: index 0 is AccountFragment and index 1 is TagsFragment,
    * matching the order in which the tabs are added in onCreate.
    */
   public ArrayList fragments;
   public MainPagerAdapter pagerAdapter;
   public TabLayout.Tab accountTab;
   public TabLayout.Tab tagsTab;
   public LinkedHashMap viewCache;

   public SearchActivity() {
      this.fragments = new ArrayList();
      this.viewCache = new LinkedHashMap();
      // The view model is resolved lazily from the activity's store, factory and creation extras
      SearchFactoryProvider factoryProvider = new SearchFactoryProvider(this);
      this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SearchViewModel.class), new SearchStoreProvider(this), factoryProvider, new SearchExtrasProvider(this));
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_search);
      ((ImageButton)this.findViewByIdCached(R.id.ibSearchBack)).setOnClickListener(new ViewClickAction(this, 3));
      ((AppCompatImageView)this.findViewByIdCached(R.id.ivSearchDelete)).setOnClickListener(new ViewClickHandler(this, 9));
      ((CustomViewPager)this.findViewByIdCached(R.id.viewPagerSearch)).setCanScroll(true);
      // The add order sets the page positions and must match the order the tabs are added below,
      // or a tab would select the wrong page.
      this.fragments.add(new AccountFragment());
      this.fragments.add(new TagsFragment());
      FragmentManager manager = this.getSupportFragmentManager();
      ArrayList list = this.fragments;
      this.pagerAdapter = new MainPagerAdapter(manager, list);
      ((CustomViewPager)this.findViewByIdCached(R.id.viewPagerSearch)).setAdapter(this.pagerAdapter);
      TabLayout.Tab tab = ((TabLayout)this.findViewByIdCached(R.id.tabSearch)).newTab();
      tab.setText(R.string.str_account);
      this.accountTab = tab;
      tab = ((TabLayout)this.findViewByIdCached(R.id.tabSearch)).newTab();
      tab.setText(R.string.str_tags);
      this.tagsTab = tab;
      ((TabLayout)this.findViewByIdCached(R.id.tabSearch)).addTab(this.accountTab);
      ((TabLayout)this.findViewByIdCached(R.id.tabSearch)).addTab(this.tagsTab);
      // The two listeners link both directions: swiping a page selects the matching tab, and
      // selecting a tab moves the pager to that position.
      TabLayout.TabLayoutOnPageChangeListener pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener((TabLayout)this.findViewByIdCached(R.id.tabSearch));
      ((CustomViewPager)this.findViewByIdCached(R.id.viewPagerSearch)).addOnPageChangeListener(pageChangeListener);
      TabLayout tabLayout = (TabLayout)this.findViewByIdCached(R.id.tabSearch);
      View pager = this.findViewByIdCached(R.id.viewPagerSearch);
      tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener((ViewPager) pager));
      AppCompatEditText searchInput = (AppCompatEditText)this.findViewByIdCached(R.id.etSearch);
      searchInput.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }

         @Override
         public void afterTextChanged(Editable s) {
            // The view model is resolved on each change, and ViewModelLazy returns the same
            // instance every time.
            SearchViewModel searchViewModel = (SearchViewModel)SearchActivity.this.viewModel.getValue();
            // The text is read back from etSearch through the view cache instead of using the
            // callback's Editable.
            Editable text = ((AppCompatEditText)SearchActivity.this.findViewByIdCached(R.id.etSearch)).getText();
            String input;
            String keyword;
            // Example: "  cats " trims to "cats" and starts a search; "   " trims to an empty
            // string, which is blank, so nothing runs; a null Editable gives a null keyword.
            if (text != null && (input = text.toString()) != null) {
               keyword = StringsKt.trim(input).toString();
            } else {
               keyword = null;
            }

            // Only non-blank input starts a search
            if (keyword != null && !StringsKt.isBlank(keyword)) {
               SearchCoroutine searchBlock = new SearchCoroutine(keyword, searchViewModel, null);
               NoOpErrorCallback onError = NoOpErrorCallback.INSTANCE;
               NoOpCompleteCallback onComplete = NoOpCompleteCallback.INSTANCE;
               // Each qualifying edit launches its own job in the view model's scope, so typing
               // "cat" one letter at a time starts three searches here, and the scope cancels all
               // of them when the view model is cleared. The same error callback goes to both the
               // exception handler and the job.
               kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(searchViewModel), new ExceptionHandler(searchViewModel, onError), kotlinx.coroutines.CoroutineStart.DEFAULT, new FetchJob(searchBlock, onError, onComplete, null));
            }
         }
      });
      ((SearchViewModel)this.viewModel.getValue()).results.observe(this, new DataObserver(this, 5));
   }

   /**
    * Uses the same lookup-once cache as the other activities: found views are stored by id, and
    * missing ones are not cached and come back as null.
    */
   public final View findViewByIdCached(int id) {
      LinkedHashMap cache = this.viewCache;
      View view = (View)cache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         if (view != null) {
            cache.put(id, view);
         } else {
            view = null;
         }
      }

      return view;
   }
}
