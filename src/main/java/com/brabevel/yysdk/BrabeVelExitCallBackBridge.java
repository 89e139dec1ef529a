/*
 * Wraps the game's ExitCallBack so that BrabeVelSDK.quitLog is sent before the game's exit handler
 * runs, the same order as the callback built in BrabeVel.exit.
 */
package com.brabevel.yysdk;

import com.brabevel.yysdk.callback.ExitCallBack;

public class BrabeVelExitCallBackBridge implements ExitCallBack {

    public final ExitCallBack exitCallBack;

    public BrabeVelExitCallBackBridge(BrabeVel brabeVel, ExitCallBack exitCallBack) {
        this.exitCallBack = exitCallBack;
    }

    @Override
    public void exit() {
        BrabeVelSDK.getInstance().quitLog();
        exitCallBack.exit();
    }
}
