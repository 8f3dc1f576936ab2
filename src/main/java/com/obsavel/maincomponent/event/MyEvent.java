/*
 * An event message that pairs an int tag, normally one of the constants below, with an optional
 * Bundle. Both stay mutable after construction. The four-argument constructor and the Companion's
 * marker constructor follow Kotlin's pattern for default arguments, so callers can leave out the
 * bundle.
 */
package com.obsavel.maincomponent.event;

import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MyEvent {

    public static final int HISTORY_REFRESH = 10001;
    public static final int SAVE_REFRESH = 10002;
    public static final int DATA_SHOW_REFRESH = 10003;
    public static final int DOWNLOAD_STATE_REFRESH = 10004;
    public static final int DOWNLOAD_VIDEO_FILE = 10005;
    public static final int DOWNLOAD_PHOTO_FILE = 10006;
    public static final int CHOOSE_DEL_OPEN = 10007;
    public static final int CHOOSE_NUM = 10008;
    public static final int CLICK_ALL = 10009;
    public static final int CLICK_DEL = 10010;
    public static final int DEL_ALL_SUCCESS = 10011;
    public static final int PERMISSION_SD_SUCCESS = 10012;
    public static final int DOWNLOAD_SUCCESS = 10013;
    public static final int ADS_SDK_INIT_SUCCESS = 10014;
    public static final int VIP_SUCCESS = 10015;
    public static final int SET_PIN_SUCCESS = 10016;
    public static final int SAFE_ADD_CHOOSE = 10017;
    public static final int SAFE_ADD_SUCCESS = 10018;
    public static final int SAFE_UNLOCK_SUCCESS = 10019;
    public static final int SAFE_DEL_SUCCESS = 10020;
    public static final int LOGIN_REFRESH = 10021;
    public static final int REFRESH_USER_DETAIL_BACK_STATE = 10022;
    public static final int LOGIN_SHOW = 10023;
    public static final int DOWNLOADING_DEL_SUCCESS = 10024;
    public static final int DOWNLOAD_INFO_CHANGE = 10025;
    public static final int SETTING_CHANGE = 10026;
    public static final int FAVORITE_SAVE_SUCCESS = 10027;
    public static final int PALY_TAB_SELECTED_INDEX = 10028;
    public static final int STORY_REFRESH = 10029;
    public static final int STORY_CHOOSE = 10030;
    public static final int REFRESH_PLAYER = 10031;
    public static final int SHOW_MAIN_ACTIVITY_TOOL_BAR = 10032;
    public static final int HIDE_MAIN_ACTIVITY_TOOL_BAR = 10033;
    public static final int SHOW_DOWNLOAD_ACTIVITY_TOOL_BAR = 10034;
    public static final int ADS_INIT_UTIL_COMPLETE = 10035;
    public static final  int ADS_INSTRUCTION_LOAD_SUCCESS = 10036;
    public static final int SHIELD_CLIP_BOARD = 10037;
    public static final int HOME_FLOAT_ADVERT_COMPLETE = 10038;
    /**
     * The tags above run without gaps from 10001 to 10038. This one is 1007, outside that range,
     * so it equals none of them.
     */
    public static final int PLAYER_AD_LOADED = 1007;

    /**
     * Has no members of its own; it exists only as the single companion instance.
     */
    public static final MyEvent.Companion Companion = new MyEvent.Companion((DefaultConstructorMarker)null);
    /**
     * Set by the constructor and changeable through setTag; nothing checks that it matches one of
     * the constants.
     */
    private int tag;
    /**
     * Null for events that carry no data.
     */
    private Bundle bundle;

    public final int getTag() {
        return this.tag;
    }

    public final void setTag(int tag) {
        this.tag = tag;
    }

    public final Bundle getBundle() {
        return this.bundle;
    }

    public final void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    // Bit 2 of the mask means the bundle argument was omitted.
    public MyEvent(int tag, Bundle bundle, int mask, DefaultConstructorMarker marker) {
        // Example: mask 3 gives 3 & 2 = 2, so the bundle becomes null even when one was passed.
        // Mask 0 or 1 keeps the passed bundle.
        this(tag, (mask & 2) != 0 ? null : bundle);
    }

    /**
     * Every construction path ends here; neither the tag nor the bundle is validated.
     */
    public MyEvent(int tag, Bundle bundle) {
        this.tag = tag;
        this.bundle = bundle;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; it only separates this public constructor from the
         * private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
