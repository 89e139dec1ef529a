/*
 * Success callbacks for the payment requests: order creation, channel pay config and channel
 * orders, platform currency, QR code and pull-up payments, the AD pay order steps and order
 * checks. None has a default, so each implementer provides all twelve.
 */
package com.brabevel.yysdk.model;

import com.brabevel.yysdk.base.BaseOnDetailListener;
import com.brabevel.yysdk.bean.UserDataBean;

//支付回调结果
public interface OnPayDetailListener extends BaseOnDetailListener {

    void onSuccessCreateOrder(UserDataBean messageData);

    void onSuccessChannelPayConfig(UserDataBean messageData);

    void onSuccessPlatformCurrencyPayment(UserDataBean messageData);

    void onSuccessQRCodePullUpPayment(UserDataBean messageData);

    void onSuccessChannelCreateOrder(UserDataBean messageData);

    void onSuccessChannelOrderVerification(UserDataBean messageData);

    void onSuccessADPayOrder(UserDataBean messageData);

    void onSuccessADPayOrderUpdateAppId(UserDataBean messageData);

    void onSuccessADPayOrderUpdate(UserDataBean messageData);

    void onSuccessADPaySDKNotify(UserDataBean messageData);

    void onSuccessPullUpPayment(UserDataBean messageData);

    void onSuccessCheckingOrder(UserDataBean messageData);
}
