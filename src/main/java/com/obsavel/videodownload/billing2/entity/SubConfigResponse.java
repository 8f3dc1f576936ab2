/*
 * Holds a subscription config response: a guide type, year, month and week strings for new-user
 * promotion and for the ordinary case, a status int and a trial int. The constructor sets all
 * seven strings to empty. subscribe_config_status stays 0 and isShowtrial starts at 1. Setters
 * replace values without checking them.
 */
package com.obsavel.videodownload.billing2.entity;

public final class SubConfigResponse {

    private String guideType;
    private String newuserPromotionMonth;
    private String newuserPromotionWeek;
    private String newuserPromotionYear;
    private String ordinaryMonth;
    private String ordinaryWeek;
    private String ordinaryYear;
    /**
     * Snake-case name, unlike the other fields; its getter and setter keep the same spelling.
     */
    private int subscribe_config_status;
    /**
     * The field initializer runs before the constructor body, so every new instance reads 1 here
     * until setShowtrial changes it.
     */
    private int isShowtrial = 1;

    public SubConfigResponse() {
        this.newuserPromotionYear = "";
        this.newuserPromotionMonth = "";
        this.newuserPromotionWeek = "";
        this.ordinaryYear = "";
        this.ordinaryWeek = "";
        this.ordinaryMonth = "";
        this.guideType = "";
    }

    public final String getGuideType() {
        return this.guideType;
    }

    public final String getNewuserPromotionMonth() {
        return this.newuserPromotionMonth;
    }

    public final String getNewuserPromotionWeek() {
        return this.newuserPromotionWeek;
    }

    public final String getNewuserPromotionYear() {
        return this.newuserPromotionYear;
    }

    public final String getOrdinaryMonth() {
        return this.ordinaryMonth;
    }

    public final String getOrdinaryWeek() {
        return this.ordinaryWeek;
    }

    public final String getOrdinaryYear() {
        return this.ordinaryYear;
    }

    public final int getSubscribe_config_status() {
        return this.subscribe_config_status;
    }

    /**
     * Returns an int rather than a boolean. It reads 1 unless setShowtrial stored another value,
     * which is returned unchanged.
     */
    public final int isShowtrial() {
        return this.isShowtrial;
    }

    public final void setGuideType(String str) {
        this.guideType = str;
    }

    public final void setNewuserPromotionMonth(String str) {
        this.newuserPromotionMonth = str;
    }

    public final void setNewuserPromotionWeek(String str) {
        this.newuserPromotionWeek = str;
    }

    public final void setNewuserPromotionYear(String str) {
        this.newuserPromotionYear = str;
    }

    public final void setOrdinaryMonth(String str) {
        this.ordinaryMonth = str;
    }

    public final void setOrdinaryWeek(String str) {
        this.ordinaryWeek = str;
    }

    public final void setOrdinaryYear(String str) {
        this.ordinaryYear = str;
    }

    /**
     * The only way to change the value from its starting 1 after construction.
     */
    public final void setShowtrial(int isShowtrial) {
        this.isShowtrial = isShowtrial;
    }

    /**
     * The camel-case parameter is stored into the snake-case field.
     */
    public final void setSubscribe_config_status(int subscribeConfigStatus) {
        this.subscribe_config_status = subscribeConfigStatus;
    }
}
