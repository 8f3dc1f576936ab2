package com.obsavel.maincomponent.VsCommunity.entity;

/**
 * Common part of the JSON bodies posted to the vendor API. The action id is the endpoint (a full
 * URL, or a path on the vendor host); it names where the body goes and is not sent in it.
 */
public class BaseRequestParam {
    private transient String actionId;
    private String appVersion;

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
