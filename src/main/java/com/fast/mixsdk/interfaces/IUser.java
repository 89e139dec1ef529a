/*
 * Declares the user plugin contract built on IPlugin: implementers must supply login, SDK
 * extension data, native notification and product-list handling, while logout, exit, account
 * switching, game-data upload and extension calls fall back to the defaults here.
 */
package com.fast.mixsdk.interfaces;

import com.fast.mixsdk.FastMixSDK;
import com.fast.mixsdk.model.user.FastGameData;
import com.fast.mixsdk.utils.FastUtils;

import org.json.JSONObject;

public interface IUser extends IPlugin{
    int PLUGIN_TYPE = 1;
    void login();   //登录
    String getSDKExtension(); //获得SDK必要参数
    void setLoginExtension(String extension);

    default void logout(){
        FastMixSDK.getInstance().onResult(161, "默认登出方法");
    }   //登出
    default void exit(){    //退出
        FastUtils.exitSDK(FastMixSDK.getInstance().getContext());
    }

    default void switchAccount(){ }    //切换账号

    void notifyNative(int stateCode, String message);         //通知原生

    default void submitGameData(FastGameData gameData) { }    //上传游戏数据

    /**
     * Unless overridden, both arguments are ignored and code 152 is reported through the
     * FastMixSDK singleton.
     */
    default void extendFunc(String funcName, JSONObject extension){
        FastMixSDK.getInstance().onResult(152, "没有扩展方法实现");
    }   //扩展函数

    void dealProductList(String productList);

}
