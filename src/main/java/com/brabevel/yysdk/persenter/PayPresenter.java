/*
 * Presenter side of payment: one load method for each PayModel request, twelve in all. Each takes
 * the request fields plus a PayView that receives the outcome. The requests cover order creation,
 * paying by code, QR code or platform currency, checking, channel creation and verification, the
 * ad order steps and channel config.
 */
package com.brabevel.yysdk.persenter;

import com.brabevel.yysdk.view.PayView;

/**
 * 支付接口
 */
public interface PayPresenter {

    /**
     * The amount is text and the level an int, next to the goods and role fields.
     */
    void loadCreateOrder(String token, String cpOrderId, String amount, String goodsId, String goodsName,
                         String roleId, String roleName, String serverId, String serverName, int level, String extendParams, PayView payView);

    void loadPullUpPayment(String token, String orderId, String payType, PayView payView);

    void loadQRCodePullUpPayment(String token, String orderId, String payType, PayView payView);

    void loadPlatformCurrencyPayment(String token, String orderId, String payType, PayView payView);

    void loadCheckingOrder(String token, String orderId, PayView payView);

    /**
     * Takes the order-creation fields plus channelId and channelSonId.
     */
    void loadChannelCreateOrder(String token, String cpOrderId, String amount, String goodsId, String goodsName,
                                String roleId, String roleName, String serverId, String serverName, int level, String extendParams,
                                String channelId, String channelSonId, PayView payView);

    /**
     * The data travels as raw text together with the order id.
     */
    void loadChannelOrderVerification(String channelId, String channelSonId, String data, String orderId, PayView payView);

    void loadADPayOrder(String token, PayView payView);

    /**
     * Takes the order-creation fields plus the app id, cpUid and the existing orderId.
     */
    void loadADPayOrderUpdate(String token, String appID, String cpUid, String cpOrderId, String goodsId,
                              String goodsName, String roleId, String roleName, String serverId,
                              String serverName, int level, String extendParams, String orderId, PayView payView);

    void loadADPayOrderUpdateAppId(String token, String orderId, String data, PayView payView);

    void loadADPayOrderSDKNotify(String token, String appID, String orderId, PayView payView);

    void loadChannelPayConfig(String token, PayView payView);
}
