/*
 * Request parameter object that extends BaseRequestParam with an email, password, language,
 * channel name, uuId and package name. Each field starts null and is read and written through
 * plain getters and setters with no checks, so any value that is never set stays null.
 */
package com.obsavel.videodownload.mvvm.model.bean;

import com.obsavel.maincomponent.VsCommunity.entity.BaseRequestParam;

public class SendEmailParam extends BaseRequestParam {
    private String email;
    private String password;
    private String lang;
    private String channelName;
    private String uuId;
    private String pkgName;

    public String getEmail() {
        return email;
    }

    /**
     * Stores the value exactly as given; null, empty or badly formed addresses are accepted
     * unchanged.
     */
    public void setEmail(String email) {
        this.email = email;
    }


    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getUuId() {
        return uuId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }
}
