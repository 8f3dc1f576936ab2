/*
 * Carries the result for one url: the url itself, the DlTasksData linked to it, and a list of
 * further url strings. No field has a default, so each getter returns null until its setter is
 * called.
 */
package com.obsavel.videodownload.mvvm.model.bean;

import com.obsavel.maincomponent.pojo.DlTasksData;

import java.util.ArrayList;

public final class AnalysisResultBean {
    public AnalysisResultBean() {
    }

    @Override
    public String toString() {
        return new StringBuilder("InsAnalysisResultBean(url=").append(this.url).append(", dlTasksData=").append(this.dlTasksData)
                .append(", urls=").append(this.urls).append(')').toString();
    }


    private String url;

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    private DlTasksData dlTasksData;

    public final DlTasksData getDlTasksData() {
        return this.dlTasksData;
    }

    public final void setDlTasksData(DlTasksData dlTasksData) {
        this.dlTasksData = dlTasksData;
    }


    /**
     * This list is separate from the single url field and is stored as passed, with no copy.
     */
    private ArrayList<String> urls;

    public final ArrayList<String> getUrls() {
        return this.urls;
    }

    public final void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }
}
