/*
 * Plain holder for third-party login settings: an app id string and an int status for each of wx,
 * qq and tx, plus an is_report_action int. Values arrive only through the setters, and the getters
 * add no defaulting.
 */
package com.brabevel.yysdk.bean;

public class ThirdPartyLoginDataBean {

    /**
     * Id strings stay null, not empty, until set, and the int fields read 0 until set, so callers
     * must check for those unset values.
     */
    private String wx_appid;
    private int wx_status;
    private String qq_appid;
    private int qq_status;
    private String tx_appid;
    private int tx_status;

    private int is_report_action;

    public String getWx_appid() {
        return wx_appid;
    }

    public void setWx_appid(String wx_appid) {
        this.wx_appid = wx_appid;
    }

    public int getWx_status() {
        return wx_status;
    }

    public void setWx_status(int wx_status) {
        this.wx_status = wx_status;
    }

    public String getQq_appid() {
        return qq_appid;
    }

    public void setQq_appid(String qq_appid) {
        this.qq_appid = qq_appid;
    }

    public int getQq_status() {
        return qq_status;
    }

    public void setQq_status(int qq_status) {
        this.qq_status = qq_status;
    }

    public String getTx_appid() {
        return tx_appid;
    }

    public void setTx_appid(String tx_appid) {
        this.tx_appid = tx_appid;
    }

    public int getTx_status() {
        return tx_status;
    }

    public void setTx_status(int tx_status) {
        this.tx_status = tx_status;
    }

    public int getIs_report_action() {
        return is_report_action;
    }

    public void setIs_report_action(int is_report_action) {
        this.is_report_action = is_report_action;
    }
}
