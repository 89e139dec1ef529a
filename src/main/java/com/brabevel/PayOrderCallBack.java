package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * Every method has a no-op default, so implementers override only the pay steps they handle.
 */
public interface PayOrderCallBack extends BaseCallBack {
    /**
     * 下单回调
     *
     * @param data 下单信息
     */
    default void addCreateOrder(UserDataBean data) {
    }

    /**
     * 下单失败
     */
    default void orderFailed() {
    }


    /**
     * 查询订单 回调
     *
     * @param data 支付信息
     */
    default void addCheckingOrder(UserDataBean data) {
    }

    /**
     * 拉起支付
     *
     * @param data 支付信息
     */
    default void addPullUpPayment(UserDataBean data) {
    }

    /**
     * 平台币支付
     *
     * @param data 支付信息
     */
    default void addPlatformCurrencyPayment(UserDataBean data) {
    }

    /**
     * 二维码支付
     *
     * @param data 支付信息
     */
    default void addQRCodePullUpPayment(UserDataBean data) {
    }

    /**
     * 渠道支付配置
     *
     * @param data 支付配置
     */
    default void addChannelPayConfig(UserDataBean data) {
    }

    /**
     * Channel order step. It does nothing unless overridden.
     */
    default void addChannelCreateOrder(UserDataBean data) {
    }

    default void addChannelOrderVerification(UserDataBean data) {
    }

    // 获取打头条激励视频 广告下单
    default void addADPayOrder(UserDataBean data) {
    }

    // 修改 手机号，订单，状态
    default void addADPayOrderUpdate(UserDataBean data) {
    }

    // 通知 BrabeVel SDK 充值成功
    default void addADPaySDKNotify(UserDataBean data) {
    }
}
