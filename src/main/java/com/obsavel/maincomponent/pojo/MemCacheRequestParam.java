/*
 * Request parameters that extend BaseRequestParam with nine plain string fields: version name and
 * code, package, language, phone model and brand, channel, OS version and uuId. The field set is
 * exactly that of AdvertRequestParam, and each field only has a getter and a setter. A field that
 * is never set stays null, and setters store values without checking them.
 */
package com.obsavel.maincomponent.pojo;

import com.obsavel.maincomponent.VsCommunity.entity.BaseRequestParam;

public class MemCacheRequestParam extends BaseRequestParam {

    private String versionName;
    /**
     * Kept as a String, so a numeric version code has to be converted before it is set.
     */
    private String versionCode;
    private String pkgName;
    private String lang;
    private String phoneModel;

    private String phoneBrand;
    private String channelName;
    private String osVersion;
    private String uuId;

    public String getChannelName() {
        return channelName;
    }

    public String getLang() {
        return lang;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getUuId() {
        return uuId;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
