/*
 * Carries three strings for ToponDataBean, an app id, app key and ad id, through plain getters and
 * setters with no defaulting, so any unset value reads as null.
 */
package com.brabevel.yysdk.bean;

public class ToponDataBean {

    private String topon_appid;
    private String topon_appkey;
    private String topon_ad_id;

    public String getTopon_appid() {
        return topon_appid;
    }

    public void setTopon_appid(String topon_appid) {
        this.topon_appid = topon_appid;
    }

    public String getTopon_appkey() {
        return topon_appkey;
    }

    public void setTopon_appkey(String topon_appkey) {
        this.topon_appkey = topon_appkey;
    }

    public String getTopon_ad_id() {
        return topon_ad_id;
    }

    public void setTopon_ad_id(String topon_ad_id) {
        this.topon_ad_id = topon_ad_id;
    }

    @Override
    public String toString() {
        // Prints all three fields, app key included, and shows an unset field as the text null.
        return "ToponDataBean{" +
                "topon_appid='" + topon_appid + '\'' +
                ", topon_appkey='" + topon_appkey + '\'' +
                ", topon_ad_id='" + topon_ad_id + '\'' +
                '}';
    }
}
