/*
 * Holds three process-wide channel strings in one eagerly created shared instance; each getter
 * turns null or empty into "", so callers such as XDataBean.getHashMap never receive null.
 */
package com.brabevel.yysdk.bean;

import android.text.TextUtils;

// 头条数据
public class DataBean {
    private static DataBean dataBean = new DataBean();
    private String toutiao_channel = "";    //应用编码
    private String hms_data = "";           //华为回传参数
    private String hmsjh_data = "";

    public static DataBean getInstance() {
        return dataBean;
    }

    public String getToutiao_channel() {
        // Setters store null as given, so the mapping back to "" happens here, as in the other two
        // getters.
        return TextUtils.isEmpty(toutiao_channel) ? "" : toutiao_channel;
    }

    public void setToutiao_channel(String toutiao_channel) {
        this.toutiao_channel = toutiao_channel;
    }

    public String getHms_data() {
        return TextUtils.isEmpty(hms_data) ? "" : hms_data;
    }

    public void setHms_data(String hms_data) {
        this.hms_data = hms_data;
    }

    public String getHmsjh_data() {
        return TextUtils.isEmpty(hmsjh_data) ? "" : hmsjh_data;
    }

    public void setHmsjh_data(String hmsjh_data) {
        this.hmsjh_data = hmsjh_data;
    }
}
