/*
 * Plain getter and setter holder for the order, goods and role fields that a game passes in for a
 * rewarded-video ad. The fields use snake_case, so a field-name based JSON mapper such as Gson
 * would carry these names as keys. Every field starts as null, or 0 for level, until it is set.
 */
package com.brabevel.yysdk.bean;

/**
 * 激励视频广告信息，由游戏传入
 */
public class ADDataBean {

    private String cp_order_id;
    private String goods_id;
    private String goods_name;
    private String role_id;
    private String role_name;
    private String server_id;
    private String server_name;
    private int level;
    /**
     * Free-form extra parameters, carried as a single string.
     */
    private String extendParams;

    public String getCp_order_id() {
        return cp_order_id;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    /**
     * No setter exists for level, so it is 0 unless it is filled at field level, for example by
     * JSON deserialization.
     */
    public int getLevel() {
        return level;
    }

    public String getExtendParams() {
        return extendParams;
    }

    public void setExtendParams(String extendParams) {
        this.extendParams = extendParams;
    }
}
