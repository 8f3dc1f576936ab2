/*
 * Runs as the storage-permission callback for a chosen Facebook download. When invoked, it writes
 * the captured post URL into the fragment's shared dlTasksData, using "" for a null or blank URL.
 * It then calls startDownload with its captured list and that data, so the last writer of
 * dlTasksData wins if two actions run.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

import kotlin.text.StringsKt;

import kotlin.Unit;

public final class PostUrlDownloadAction extends Lambda implements Function0 {
    public final String postUrl;
    public final BrowserFragment fragment;
    public final ArrayList<String> urls;

    public PostUrlDownloadAction(final String postUrl, final BrowserFragment fragment, final ArrayList<String> urls) {
        super(0);
        this.postUrl = postUrl;
        this.fragment = fragment;
        this.urls = urls;
    }

    @Override
    public final Object invoke() {
        String postUrl = this.postUrl;
        if (postUrl == null || StringsKt.isBlank(postUrl)) {
            this.fragment.dlTasksData.setPostUrl("");
        } else {
            this.fragment.dlTasksData.setPostUrl(postUrl);
        }

        BrowserFragment fragment = this.fragment;
        fragment.startDownload(this.urls, fragment.dlTasksData);
        return Unit.INSTANCE;
    }
}
