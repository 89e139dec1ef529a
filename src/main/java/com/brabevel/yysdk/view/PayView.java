/*
 * Payment callbacks for order creation, launching payment (including QR-code and platform-currency
 * paths), order checks, channel orders and config, and ad-pay order updates. Each has an empty
 * default, so a view implements only the flows it uses, and orderFailed takes no data.
 */
package com.brabevel.yysdk.view;

import com.brabevel.yysdk.base.BaseView;
import com.brabevel.yysdk.bean.UserDataBean;

public interface PayView extends BaseView {

    default void addCreateOrder(UserDataBean data) {}

    default void addPullUpPayment(UserDataBean data) {}

    default void addQRCodePullUpPayment(UserDataBean data) {}

    default void addPlatformCurrencyPayment(UserDataBean data) {}

    default void addCheckingOrder(UserDataBean data) {}

    default void orderFailed() {}

    default void addChannelCreateOrder(UserDataBean data) {}

    default void addChannelOrderVerification(UserDataBean data) {}

    default void addADPayOrder(UserDataBean data) {}

    default void addADPayOrderUpdate(UserDataBean data) {}

    default void addADPaySDKNotify(UserDataBean data) {}

    default void addChannelPayConfig(UserDataBean data){};


}
