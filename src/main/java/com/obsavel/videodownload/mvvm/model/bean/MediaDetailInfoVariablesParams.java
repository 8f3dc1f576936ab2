/*
 * Holds a shortcode, a threaded-comments flag and three comment counts. A new instance starts with
 * the flag true, 3 child comments, 40 fetched comments, 24 parent comments and an empty shortcode,
 * and the setters replace each value.
 */
package com.obsavel.videodownload.mvvm.model.bean;

import kotlin.jvm.internal.Intrinsics;

public final class MediaDetailInfoVariablesParams {
    public MediaDetailInfoVariablesParams() {
    }

    private boolean has_threaded_comments = true;
    /**
     * The counts are not range-checked; any int, including zero or a negative value, is stored as
     * given.
     */
    private int child_comment_count = 3;
    private int fetch_comment_count = 40;
    private int parent_comment_count = 24;
    private String shortcode = "";

    public final int getChild_comment_count() {
        return this.child_comment_count;
    }

    public final int getFetch_comment_count() {
        return this.fetch_comment_count;
    }

    public final boolean getHas_threaded_comments() {
        return this.has_threaded_comments;
    }

    public final int getParent_comment_count() {
        return this.parent_comment_count;
    }

    public final String getShortcode() {
        return this.shortcode;
    }

    public final void setChild_comment_count(int child_comment_count) {
        this.child_comment_count = child_comment_count;
    }

    public final void setFetch_comment_count(int fetch_comment_count) {
        this.fetch_comment_count = fetch_comment_count;
    }

    public final void setHas_threaded_comments(boolean has_threaded_comments) {
        this.has_threaded_comments = has_threaded_comments;
    }

    public final void setParent_comment_count(int parent_comment_count) {
        this.parent_comment_count = parent_comment_count;
    }

    public final void setShortcode(String shortcode) {
        // Setting null throws before the assignment, so the previous shortcode stays in place.
        Intrinsics.checkNotNullParameter(shortcode, "<set-?>");
        this.shortcode = shortcode;
    }
}
