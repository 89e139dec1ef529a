/*
 * After init, holds the pay plugin cast to IPay and passes each pay call to it. A pay call made
 * before a plugin is loaded only logs an error and returns, and no result goes to the game.
 */
package com.fast.mixsdk.plugin;

import android.util.Log;

import com.fast.mixsdk.interfaces.IPay;
import com.fast.mixsdk.model.pay.FastPayParams;
import com.fast.mixsdk.utils.PluginUtils;

/**
 * Wrapper of the channel pay plugin (type 2), loaded on init result 101.
 */
public class FastPay {
    private static FastPay instance;
    private IPay mPay;

    private FastPay() {
    }

    public static FastPay getInstance() {
        if (instance == null) {
            instance = new FastPay();
        }
        return instance;
    }

    public void init() {
        // Reassigns mPay to whatever initPlugin returns, including null.
        mPay = (IPay) PluginUtils.getInstance().initPlugin(2);
    }

    public void pay(FastPayParams payParams) {
        if (mPay == null) {
            Log.e("FastPay", "pay plugin is not loaded (before init 101?)");
            return;
        }
        mPay.pay(payParams);
    }
}
