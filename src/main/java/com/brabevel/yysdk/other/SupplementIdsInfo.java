/*
 * Holder for the device's supplemental ids and a flag for whether they are supported; all four
 * fields are public and can be changed.
 */
package com.brabevel.yysdk.other;

/**
 * 设备补充标识（OAID、VAID、AAID）
 */
public class SupplementIdsInfo {

    public boolean isSupport;
    public String oaid;
    public String vaid;
    public String aaid;

    public SupplementIdsInfo(boolean isSupport, String oaid, String vaid, String aaid) {
        this.isSupport = isSupport;
        this.oaid = oaid;
        this.vaid = vaid;
        this.aaid = aaid;
    }
}
