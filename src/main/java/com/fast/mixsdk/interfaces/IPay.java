package com.fast.mixsdk.interfaces;

import com.fast.mixsdk.model.pay.FastPayParams;

/**
 * Channel pay plugin (type 2 in fast_plugin_config.xml).
 */
public interface IPay extends IPlugin {
    void pay(FastPayParams payParams);    //支付
}
