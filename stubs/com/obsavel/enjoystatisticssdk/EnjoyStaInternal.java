// Stands in for the app maker's statistics SDK (com.obsavel.enjoystatisticssdk), which is not
// served: it sends nothing and records the events it was asked to report, so a test can read them.
package com.obsavel.enjoystatisticssdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EnjoyStaInternal {
    public static final String EVENT_ACTIVE_DEVICE = "ACTIVE_DEVICE";
    public static final String EVENT_REGISTER_DEVICE = "REGISTER_DEVICE";

    private static final EnjoyStaInternal INSTANCE = new EnjoyStaInternal();

    private final List<String> events = new ArrayList<>();
    private Context context;
    private int appId;
    private boolean debug;
    private String channel;

    private EnjoyStaInternal() {
    }

    public static EnjoyStaInternal getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public synchronized void init(Context context, int appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public void setRequestChannel(String channel) {
        this.channel = channel;
    }

    public synchronized void eventReportActiveDevice() {
        events.add(EVENT_ACTIVE_DEVICE);
    }

    /** The listener of the real SDK is not kept: the stand-in answers nothing. */
    public synchronized void eventRegisterDevice(Object listener) {
        events.add(EVENT_REGISTER_DEVICE);
    }

    public synchronized void eventReportNormal(String event) {
        events.add(event);
    }

    public synchronized List<String> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    public String getChannel() {
        return channel;
    }

    public int getAppId() {
        return appId;
    }

    public boolean isInitialized() {
        return context != null;
    }

    public synchronized void clearEvents() {
        events.clear();
    }
}
