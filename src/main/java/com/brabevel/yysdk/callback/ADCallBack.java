package com.brabevel.yysdk.callback;

public interface ADCallBack {

    void onAdClose(); // 关闭广告

    /**
     * This is the only method with a default. The others must be implemented.
     */
    default void onReward() {
    }// 获得奖励

    void onVideoComplete(); // 视频播完

    void onError(String errorMsg);  //广告播放错误提醒

    void onAdShow();    // 显示广告

    void onAdVideoBarClick();  // 点击

    void onSkippedVideo();  // 跳过视频
}
