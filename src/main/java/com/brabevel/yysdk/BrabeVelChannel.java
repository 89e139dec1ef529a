/*
 * Channel-side access point for login, payment, ad orders, request signing and the agreement
 * state. Getters read the uid, token, agreement flag, signing parameters and server domain at call
 * time, and actions hand their arguments on unchanged. No method here checks BrabeVel's init or
 * login flags.
 */
package com.brabevel.yysdk;

import android.app.Activity;

import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.bean.XDataBean;
import com.brabevel.yysdk.callback.ADDataCallBack;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.commons.Urls;
import com.brabevel.yysdk.utils.MD5Util;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.SortedMap;

/**
 * Eagerly created singleton. Each method delegates to BrabeVelSDK, SharedPreferencesUtil, XDataBean,
 * Urls or MD5Util.
 */
public class BrabeVelChannel {

    private static final BrabeVelChannel brabeVelChannel = new BrabeVelChannel();


    private BrabeVelChannel() {
    }

    public static BrabeVelChannel getInstance() {
        return brabeVelChannel;
    }

	/**
     *  获取uid
     */
    public String getUid() {
        // Read from a static field on BrabeVelSDK, not from stored preferences.
        return BrabeVelSDK.uId;
    }

    /**
     *  获取token
     */
    public String getToken() {
        return SharedPreferencesUtil.getToken();
    }

    /**
     *  获取协议同意情况
     */
    public Boolean getprotocolStatu(){
        return SharedPreferencesUtil.getProtocolStatus();
    }

    /**
     * 登录
     */
    public void login(Activity activity, LoginCallBack loginCallBack) {
        // Goes to BrabeVelSDK.login directly, so BrabeVel's init and repeat-login checks do not
        // apply and BrabeVel.isLogin is not set from here.
        BrabeVelSDK.getInstance().login(activity, loginCallBack);
    }

    /**
     * 计算生成签名并返回
     */
    public String getMsg(SortedMap<String, Object> parameters) {

        // A SortedMap iterates its keys in ascending order, so the same entries reach MD5Util.md5
        // in the same order whatever order they were put in.
        return MD5Util.md5(parameters);
    }

    /**
     * 获取签名时需要的参数
     */
    public HashMap<String, Object> getMsgData() {
        return XDataBean.getInstance().getHashMap();
    }

    /**
     * 服务器域名
     */
    public String getUrl() {
        // Reads Urls' public DOMAIN_NAME field at call time; BrabeVelApplication.onCreate passes
        // the manifest domain to Urls.setDomain.
        return Urls.getInstance().DOMAIN_NAME;
    }

    /**
     * 支付下单
     */
    public void pay(String cpOrderId, String moneyNumber, String productId, String productName, String roleId,
                    String roleName, String serverId, String serverName, int grade, String productDesc,UserDataBean userDataBean,
                    PayStatusCallBack payStatusCallBack) {
        // Unlike BrabeVel.pay, the caller supplies the UserDataBean and the call goes to
        // BrabeVelSDK.pay rather than channelPay.
        BrabeVelSDK.getInstance().pay(cpOrderId, moneyNumber, productId, productName, roleId, roleName, serverId, serverName, grade, productDesc,userDataBean,payStatusCallBack);
    }

    /**
     * 加载广告订单ID
     */
    public void loadADOrder(ADDataCallBack adDataCallBack) {
        // Results come back through adDataCallBack; nothing is returned.
        BrabeVelSDK.getInstance().loadRewardVideoAdOrder(adDataCallBack);
    }

    /**
     * 协议状态更新
     */
    public void protocolStatus(boolean isAgree) {
        // The choice is saved first, then BrabeVelSDK is notified, for agreement and refusal alike.
        SharedPreferencesUtil.setProtocolStatus(isAgree);
        BrabeVelSDK.getInstance().agreementNotice();
    }

    /**
     * 是否构建SDK协议弹窗
     */
    public void agreement() {
        // true is always passed to agreementDialog.
        BrabeVelSDK.getInstance().agreementDialog(true);
    }
}
