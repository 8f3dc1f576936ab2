package com.obsavel.ijkplayer_ui.event;

import android.os.Bundle;

/**
 * The player's own bus event: a tag and an optional bundle. Its tags (10001 query favourite,
 * 10002 favourite state, 10003 set favourite, 10004 speed, 10005 floating, 10006 subtitle,
 * 10007 closed, 10008 opened, 10009 analytics) are separate from MyEvent's numbers.
 */
public class PayerEvent {
    private final int tag;
    private final Bundle bundle;

    public PayerEvent(int tag, Bundle bundle) {
        this.tag = tag;
        this.bundle = bundle;
    }

    public int getTag() {
        return tag;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
