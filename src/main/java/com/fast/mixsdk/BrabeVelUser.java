/*
 * Implements the framework's user interface by delegating to BrabeVelSDK. Building an instance
 * initializes the channel with the given activity. login, logout and game data submission are
 * posted to the main thread, while exit and product list handling call straight through. Logout is
 * mapped to the channel's account switch. hasMethod lists the six names the framework may call,
 * and setLoginExtension and notifyNative do nothing.
 */
package com.fast.mixsdk;

import android.app.Activity;

import com.fast.mixsdk.interfaces.IUser;
import com.fast.mixsdk.model.user.FastGameData;
import com.fast.mixsdk.utils.FastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BrabeVelUser implements IUser {


    /**
     * Creating a BrabeVelUser starts the channel SDK at once with this activity.
     */
    public BrabeVelUser(Activity activity) {
        BrabeVelSDK.getInstance().initSDK(activity);
    }


    @Override
    public void dealProductList(String productList) {
        /**
         * 默认返回接口
         */
        BrabeVelSDK.getInstance().getProductList(productList);
    }

    @Override
    public void exit() {
        BrabeVelSDK.getInstance().exit();
    }

    @Override
    public String getSDKExtension() {
        // The extension is a one-key JSON object; the catch only rethrows any JSONException as an
        // unchecked exception.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msg", "");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return jsonObject.toString();
    }

    @Override
    public boolean hasMethod(String method) {
        return FastUtils.contain(new String[]{"exit", "submitGameData", "logout", "login", "getSDKExtension", "dealProductList"}, method);
    }

    @Override
    public void login() {
        FastMixSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BrabeVelSDK.getInstance().login();
            }
        });
    }

    @Override
    public void logout() {
        FastMixSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Logout starts the channel's account switch rather than a plain sign-out.
                BrabeVelSDK.getInstance().switchAccountLogin();
            }
        });
    }

    @Override
    public void setLoginExtension(String argument) {

    }

    @Override
    public void notifyNative(int event, String argument) {
    }

    @Override
    public void submitGameData(final FastGameData gameData) {
        FastMixSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BrabeVelSDK.getInstance().report(gameData);
            }
        });
    }
}
