/*
 * Public-field holder for a list of HomeTopAd entries with a return code, error text and page
 * count. Each HomeTopAd carries an id, a picture url, link targets and material operation fields.
 */
package com.obsavel.videodownload.mvvm.model.bean;

import java.util.List;

public class HomeAdvViewBean {
    public int ret;
    public String err_info;
    public List<HomeTopAd> advertlist;
    public int totalPageNum;

    /**
     * A non-static inner class, so each instance is tied to an enclosing HomeAdvViewBean.
     */
    public class HomeTopAd {
        public int id;
        public String name;
        public String pic_url;
        public int type;
        public String advert_url;
        public int is_ad;
        public String advert_activity;
        public int user_type;
        public int material_operation_id;
        public String material_operation_name;
        public String material_operation_url;
        public String advert_deeplink;
    }
}
