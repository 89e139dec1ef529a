package com.fast.mixsdk.help;

/**
 * Shared constants; mTAG is the log tag used by BrabeVelActivity.
 */
public interface BrabeVelInfo {
    String mTAG = "EvvoNor-brabevelChannel";
    String notice = "android native Log ";

    // 广告回调内容
    int AD_EARNED_NO = 918; //未获取到广告
    int AD_SKIP = 917;
    String gameId = "YOUR_GAME_ID";
    String extendParams = "zhanXun";
    String gameVersion = "5.0.4";
    String appKey = "YOUR_APP_KEY";

}
