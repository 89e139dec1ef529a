/*
 * Holds one purchase order's details as plain mutable fields with getters and setters: quantity,
 * price, product, role, server and extra data. Construction captures the current user plugin's SDK
 * extension string from the FastUser singleton, so that singleton must be usable before any
 * instance is created. setSdkExtension can replace the value later. The price is kept as an
 * integer in hundredths and is converted to yuan only on demand.
 */
package com.fast.mixsdk.model.pay;

import com.fast.mixsdk.plugin.FastUser;

import org.json.JSONObject;

public class FastPayParams {
    private int buyNum; //购买数量
    private int coinNum;
    private String cpOrderId;   //cp 订单号
    /**
     * Unlike the other fields, this one is protected, so subclasses and classes in this package
     * can reach it without the setter.
     */
    protected String cpExtra;
    private String orderID; //订单的id

    private int price;  //订单的金额
    private String productDesc; //购买物品描述
    private String productId; //商品id
    private String productName; //商品名称
    private int ratio; //购买时的游戏币与人名币的对应比例

    private String roleId; //角色id
    private int roleLevel; //角色等级
    private String roleName; //角色名字
    /**
     * This is the only field filled by the constructor; every other field keeps its default of 0
     * or null until its setter runs.
     */
    private String sdkExtension;
    private String serverId;
    private String gameServerId;//游戏内的服务id
    private String serverName; //服务器名字
    private String vip; //vip等级
    private String gameExt; //一些撇的游戏内字段
    /**
     * Stays null unless setExtension is called, and toString then prints it as null.
     */
    private JSONObject extension;
    private int istest; //是否是测试订单

    public FastPayParams() {
        sdkExtension = FastUser.getInstance().getSDKExtension();
    }


    public boolean isValid(){
        return true;
    }
    public int getBuyNum() {
        return this.buyNum;
    }

    public int getCoinNum() {
        return this.coinNum;
    }

    public String getCpExtra() {
        return this.cpExtra;
    }

    public String getCpOrderId() {
        return this.cpOrderId;
    }

    public JSONObject getExtension() {
        return this.extension;
    }

    public String getGameExt() {
        return this.gameExt;
    }

    public String getGameServerId() {
        return this.gameServerId;
    }

    public int getIstest() {
        return this.istest;
    }

    public String getOrderID() {
        return this.orderID;
    }

    public int getPrice() {
        return this.price;
    }

    /**
     * Divides by 100.0 in double before narrowing to float, so a price of 650 gives 6.5 rather
     * than the 6 that integer division would give, and 1 gives the float nearest 0.01.
     */
    public float getPriceWithYuan(){
        return (float)(price / 100.0);
    }

    public String getProductDesc() {
        return this.productDesc;
    }

    public String getProductId() {
        return this.productId;
    }

    public String getProductName() {
        return this.productName;
    }

    public int getRatio() {
        return this.ratio;
    }

    public String getRoleId() {
        return this.roleId;
    }

    public int getRoleLevel() {
        return this.roleLevel;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public String getSdkExtension() {
        return this.sdkExtension;
    }

    public String getServerId() {
        return this.serverId;
    }

    public String getServerName() {
        return this.serverName;
    }

    public String getVip() {
        return this.vip;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setCpExtra(String cpExtra) {
        this.cpExtra = cpExtra;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setExtension(JSONObject extension) {
        this.extension = extension;
    }

    public void setGameExt(String gameExt) {
        this.gameExt = gameExt;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    public void setIstest(int istest) {
        this.istest = istest;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    /**
     * Takes the amount in the hundredth units that getPriceWithYuan divides by 100; no range check
     * is made, so a negative value is stored as given.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSdkExtension(String sdkExtension) {
        this.sdkExtension = sdkExtension;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    /**
     * Lists every field, wrapping string fields in single quotes; a null string prints as 'null',
     * and the extension prints through JSONObject's own toString.
     */
    public String toString() {
        return "FastPayParams{buyNum=" + this.buyNum + ", coinNum=" + this.coinNum + ", cpOrderId='" + this.cpOrderId + '\'' + ", cpExtra='" + this.cpExtra + '\'' + ", orderID='" + this.orderID + '\'' + ", price=" + this.price + ", productDesc='" + this.productDesc + '\'' + ", productId='" + this.productId + '\'' + ", productName='" + this.productName + '\'' + ", ratio=" + this.ratio + ", roleId='" + this.roleId + '\'' + ", roleLevel=" + this.roleLevel + ", roleName='" + this.roleName + '\'' + ", sdkExtension='" + this.sdkExtension + '\'' + ", serverId='" + this.serverId + '\'' + ", gameServerId='" + this.gameServerId + '\'' + ", serverName='" + this.serverName + '\'' + ", vip='" + this.vip + '\'' + ", gameExt='" + gameExt + '\'' + ", extension=" + extension + ", istest=" + istest + '}';
    }


}
