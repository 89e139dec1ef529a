/*
 * Exposes only "pay" to the framework and hands each payment request to BrabeVelSDK on the main
 * thread; the outcome comes back through BrabeVelSDK's pay callbacks, not from this class.
 */
package com.fast.mixsdk;

import com.fast.mixsdk.interfaces.IPay;
import com.fast.mixsdk.model.pay.FastPayParams;
import com.fast.mixsdk.utils.FastUtils;

public class BrabeVelPay implements IPay {

    @Override
    public boolean hasMethod(String method) {
        return FastUtils.contain(new String[]{"pay"}, method);
    }

    @Override
    public void pay(final FastPayParams fastPayParams) {
        FastMixSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BrabeVelSDK.getInstance().pay(fastPayParams);
            }
        });
    }
}
