/*
 * Payment requests the SDK can make. Results come back through an OnPayDetailListener rather than
 * as return values. The requests cover creating an order; paying it by code, by QR code or with
 * platform currency; checking it; channel order creation, verification and config; and the steps
 * of an ad order.
 */
package com.brabevel.yysdk.model;

/*
 * 请求支付的模块接口
 * */
public interface PayModel {

    /**
     * Money is passed as text and roleLevel as an int, next to the goods and role fields.
     */
    void createOrder(String token, String orderId, String money, String goodsCode, String goodsName, String roleId, String roleName, String serverId, String serverName, int roleLevel, String extra, OnPayDetailListener onPayDetailListener);

    void pullUpPayment(String token, String orderId, String payCode, OnPayDetailListener onPayDetailListener);

    void qrCodePullUpPayment(String token, String orderId, String payType, OnPayDetailListener onPayDetailListener);

    void platformCurrencyPayment(String token, String orderId, String gold, OnPayDetailListener onPayDetailListener);

    void checkingOrder(String token, String orderId, OnPayDetailListener onPayDetailListener);

    /**
     * Takes the same fields as createOrder, plus vest and platform.
     */
    void channelCreateOrder(String token, String orderId, String money, String goodsCode, String goodsName, String roleId, String roleName, String serverId, String serverName, int roleLevel, String extra, String vest, String platform, OnPayDetailListener onPayDetailListener);

    /**
     * The verification payload travels as raw json text together with the order id.
     */
    void channelOrderVerification(String vest, String pl, String json, String orderId, OnPayDetailListener onPayDetailListener);

    void channelPayConfig(String token, OnPayDetailListener onPayDetailListener);

    void adPayOrder(String token, OnPayDetailListener onPayDetailListener);

    /**
     * Takes the create-order fields plus the app id, cpUid and the existing orderId.
     */
    void adPayOrderUpdate(String token, String appID, String cpUid, String cpOrderId, String goodsCode, String goodsName, String roleId, String roleName, String serverId, String serverName, int roleLevel, String extra, String orderId, OnPayDetailListener onPayDetailListener);

    void adPayOrderUpdateAppId(String token, String orderId, String json, OnPayDetailListener onPayDetailListener);

    void adPayOrderSDKNotify(String token, String appID, String orderId, OnPayDetailListener onPayDetailListener);
}
