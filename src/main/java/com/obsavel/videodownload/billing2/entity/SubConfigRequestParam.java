/*
 * Request parameters added to BaseRequestParam: a package name, a version name and code, a uuId
 * and an int client-config value. The constructor sets the four strings to empty, so none is null
 * unless a setter stores null. isClientConfig stays 0 until setClientConfig changes it.
 */
package com.obsavel.videodownload.billing2.entity;

import com.obsavel.maincomponent.VsCommunity.entity.BaseRequestParam;

public final class SubConfigRequestParam extends BaseRequestParam {

    private int isClientConfig;
    private String pkgName;
    private String uuId;
    private String versionCode;
    private String versionName;

    public SubConfigRequestParam() {
        this.pkgName = "";
        this.versionName = "";
        this.versionCode = "";
        this.uuId = "";
    }

    public final String getPkgName() {
        return this.pkgName;
    }

    public final String getUuId() {
        return this.uuId;
    }

    public final String getVersionCode() {
        return this.versionCode;
    }

    public final String getVersionName() {
        return this.versionName;
    }

    /**
     * Returns an int, not a boolean, despite the "is" prefix; it is 0 by default.
     */
    public final int isClientConfig() {
        return this.isClientConfig;
    }

    public final void setClientConfig(int isClientConfig) {
        this.isClientConfig = isClientConfig;
    }

    public final void setPkgName(String str) {
        this.pkgName = str;
    }

    public final void setUuId(String str) {
        this.uuId = str;
    }

    /**
     * The version code is kept as a string, so a caller holding a number must convert it before
     * passing it in.
     */
    public final void setVersionCode(String str) {
        this.versionCode = str;
    }

    public final void setVersionName(String str) {
        this.versionName = str;
    }
}
