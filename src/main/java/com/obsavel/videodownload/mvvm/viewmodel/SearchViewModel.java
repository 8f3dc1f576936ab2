package com.obsavel.videodownload.mvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.obsavel.videodownload.base.BaseViewModel;
import com.obsavel.videodownload.mvvm.model.bean.Hashtag;
import com.obsavel.videodownload.mvvm.model.bean.SearchBean;
import com.obsavel.videodownload.mvvm.model.bean.SearchUser;

import java.util.List;

/**
 * The Instagram search of SearchActivity, shared (activity scope) with its two pages: results is
 * the whole answer of the last search (search.SearchCoroutine), accountsData its accounts
 * (AccountFragment) and tagsData its hashtags (TagsFragment).
 */
public final class SearchViewModel extends BaseViewModel {
    public final MutableLiveData<SearchBean> results = new MutableLiveData<>();
    public final MutableLiveData<List<SearchUser>> accountsData = new MutableLiveData<>();
    public final MutableLiveData<List<Hashtag>> tagsData = new MutableLiveData<>();
}
