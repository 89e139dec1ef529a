/*
 * Vibrates the device through the system Vibrator service, taken from FastMixSDK's context. Every
 * overload builds a pattern and calls the pattern-and-repeat method.
 */
package com.fast.mixsdk.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import com.fast.mixsdk.FastMixSDK;

public class VibratorUtils {

    /**
     * 震动1秒钟
     *         <uses-permission android:name="android.permission.VIBRATE" />
     */
    public static void vibrator() {
        // Android reads the first entry as the wait before vibrating and the second as the
        // vibration time, so this waits 100 ms and then vibrates for 1000 ms once.
        long[] pattern = {100, 1000}; // 停止 开启
        vibrator(pattern, -1);
    }

    /**
     * 震动指定毫秒
     */
    public static void vibrator(int vibration, int pause, int repeat) {
        // The first entry is the wait and the second the vibration time, so (200, 500, -1) waits
        // 200 ms and then vibrates for 500 ms.
        long[] pattern = {vibration, pause}; // 停止 开启
        vibrator(pattern, repeat);
    }

    /**
     * 震动指定毫秒
     */
    public static void vibrator(long[] pattern, int repeat) {
        //获取系统振动服务
        Vibrator vibrator = (Vibrator) FastMixSDK.getInstance().getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // A device without a vibrator only produces a log line; the vibrate call still goes ahead.
        if (!vibrator.hasVibrator()) {
            Log.e("TAG", "当前设备没有震动器");
        }
        // From API 24 (N), the overload taking AudioAttributes is used, with the usage set to
        // alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //需要权限：<uses-permission android:name="android.permission.VIBRATE" />
            vibrator.vibrate(pattern, repeat, new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build());
        } else {
            vibrator.vibrate(pattern, repeat);
        }
    }

    /**
     * 1、定义手机要震动的形式，他是一个数组，第一个参数手机静止的时候，第二个参数手机震动的时候，第三个参数手机第二次静止的时候，第四个手机第二次震动，之后就是每延时的地方手机停顿，震动的地方手机震动，
     *
     * 2、vibrate 的第二个参数是重复的起始下标，-1表示不重复，非 -1 表示从第几个下标开始重复，0 则是从最开始重复。
     */
}
