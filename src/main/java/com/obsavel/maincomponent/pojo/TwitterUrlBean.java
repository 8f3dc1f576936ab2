/*
 * Pairs a DlTasksData with a list of URL strings. The constructor creates both, so the getters
 * return non-null values until a setter stores null. getUrls returns the held list itself, so
 * adding to it changes the bean.
 */
package com.obsavel.maincomponent.pojo;

import java.util.ArrayList;

public final class TwitterUrlBean {

    private DlTasksData dlTasksData;
    private ArrayList<String> urls;

    public TwitterUrlBean() {
        this.dlTasksData = new DlTasksData();
        this.urls = new ArrayList<>();
    }

    public final DlTasksData getDlTasksData() {
        return this.dlTasksData;
    }

    public final ArrayList<String> getUrls() {
        return this.urls;
    }

    public final void setDlTasksData(DlTasksData dlTasksData) {
        this.dlTasksData = dlTasksData;
    }

    public final void setUrls(ArrayList<String> arrayList) {
        this.urls = arrayList;
    }
}
