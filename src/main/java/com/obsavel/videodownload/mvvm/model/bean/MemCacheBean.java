/*
 * Public-field holder for a return code, a message and an advert cache code.
 */
package com.obsavel.videodownload.mvvm.model.bean;

public class MemCacheBean {
    public int retCode;
    public String retMsg;
    public int advertCacheCode;
}
