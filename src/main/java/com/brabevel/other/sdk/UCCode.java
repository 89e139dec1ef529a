/*
 * Singleton that carries the game's login and pay callbacks between the UC channel's event
 * handlers and the rest of the SDK. The channel code stores callbacks with the setters before the
 * UC flows start and reads them back when events arrive.
 */
package com.brabevel.other.sdk;

import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.utils.ThreadPoolUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UCCode {
    /**
     * The two channel ids sent with every login result.
     */
    public final String CHANNEL_ID = "11";
    public final String CHANNEL_SON_ID = "8";
    
    private LoginCallBack loginCallBack;
    private PayStatusCallBack payStatusCallBack;
    
    private UCCode() {
        
    }
    private static final UCCode instance = new UCCode();
    public static UCCode getInstance() {
        return instance;
    }

    /**
     * Wraps the session id as JSON, e.g. sid 'abc' becomes {"sid":"abc"}, and reports it with the
     * two channel ids; loginCallBack must be set first.
     */
    public void setUserLoginRet(String sid) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sid", sid);
            loginCallBack.loginData(CHANNEL_ID, CHANNEL_SON_ID, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
    }
    public void scheduleVerification() {
        // Reports verificationData(0, "") after 8 seconds.
        // payStatusCallBack must be set by then, which pay() does.
        ThreadPoolUtil.schedule(new Runnable() {
            @Override
            public void run() {
                payStatusCallBack.verificationData(0,"");
            }
        }, 8);
    }

    public LoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    public void setLoginCallBack(LoginCallBack callBack) {
        this.loginCallBack = callBack;
    }
    public PayStatusCallBack getPayStatusCallBack() {
        return payStatusCallBack;
    }

    public void setPayStatusCallBack(PayStatusCallBack payStatusCallBack) {
        this.payStatusCallBack = payStatusCallBack;
    }
    
    /**
     * Both forwarders do nothing when no pay callback has been set.
     */
    public void payFailed(){
        if (payStatusCallBack != null){
            payStatusCallBack.payFailed();
        }
    }
    public void closePay(){
        if (payStatusCallBack != null){
            payStatusCallBack.closePay();
        }
    }
}
