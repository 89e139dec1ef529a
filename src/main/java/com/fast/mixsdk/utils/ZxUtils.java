/*
 * Instance wrapper that exposes the restart and vibration helpers using FastMixSDK's context; its
 * vibration calls never repeat.
 */
package com.fast.mixsdk.utils;

import com.fast.mixsdk.FastMixSDK;

@SuppressWarnings("unused")
public class ZxUtils {

    public void restartApp() {
        // Starts the launch activity directly without ending the process.
        RestartApp.restartApp(FastMixSDK.getInstance().getContext());
    }

    /**
     * 重启当前应用
     */
    public void restartApp(int millis) {
        // Schedules a relaunch after millis milliseconds and then ends the process.
        RestartApp.restartApp(FastMixSDK.getInstance().getContext(), millis);
    }

    /**
     * 震动1秒钟
     * <uses-permission android:name="android.permission.VIBRATE" />
     */
    public void vibrator() {
        VibratorUtils.vibrator();
    }

    /**
     * 震动指定毫秒
     *
     * @param vibration 时长
     */
    public void vibrator(int vibration, int pause) {
        VibratorUtils.vibrator(vibration, pause, -1);
    }

    public void vibrator(long[] pattern) {
        VibratorUtils.vibrator(pattern, -1);
    }

}
