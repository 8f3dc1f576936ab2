package com.obsavel.videodownload.mvvm.ui.fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

import kotlin.text.StringsKt;

import kotlin.Unit;

/**
 * Runs after the Facebook storage permission. It stores postUrl, or "" when null or blank, in the
 * fragment's shared dlTasksData, then starts the download with that data.
 */
public final class PostUrlDownloadAction extends Lambda implements Function0 {
    public final String $postUrl;
    public final BrowserFragment this$0;
    public final ArrayList<String> $urls;

    public PostUrlDownloadAction(final String $postUrl, final BrowserFragment $fragment, final ArrayList<String> $urls) {
        super(0);
        this.$postUrl = $postUrl;
        this.this$0 = $fragment;
        this.$urls = $urls;
    }

    @Override
    public final Object invoke() {
        String postUrl = $postUrl;
        if (postUrl == null || StringsKt.isBlank(postUrl)) {
            this.this$0.dlTasksData.setPostUrl("");
        } else {
            this.this$0.dlTasksData.setPostUrl($postUrl);
        }

        BrowserFragment fragment = this.this$0;
        fragment.startDownload(this.$urls, fragment.dlTasksData);
        return Unit.INSTANCE;
    }
}
