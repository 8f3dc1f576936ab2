/*
 * A mutable holder for one request: a method code, action and channel IDs, a parameter type and an
 * arbitrary payload. getDataToString turns only the payload into JSON; the other fields are read
 * through their getters.
 */
package com.obsavel.maincomponent.VsCommunity.entity;

import com.google.gson.Gson;

public class VsCommunityRequestParam {
    private int HttpMothod;

    private String actionID;
    private int channelID;
    private int param_type;

    /**
     * Gson serializes this object by reflection over its fields, so the fields decide the JSON,
     * not the getters.
     */
    private  Object data;

    public String getDataToString(){
        // Builds a new Gson on every call and passes it the current data, which may be null.
        Gson gsonBuilder = new Gson();
       // A null payload gives the string "null".
       return gsonBuilder.toJson(getData());
    }

    public String getActionID() {
        return actionID;
    }

    public int getChannelID() {
        return channelID;
    }

    public Object getData() {
        return data;
    }

    public int getHttpMothod() {
        return HttpMothod;
    }

    public int getParam_type() {
        return param_type;
    }

    public void setActionID(String actionID) {
        this.actionID = actionID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setHttpMothod(int httpMothod) {
        HttpMothod = httpMothod;
    }

    public void setParam_type(int param_type) {
        this.param_type = param_type;
    }
}
