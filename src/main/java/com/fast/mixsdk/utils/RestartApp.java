/*
 * Relaunches the app's launch activity in one of two ways: by scheduling it through AlarmManager
 * and then ending the process, or by starting the launch intent at once while the process keeps
 * running.
 */
package com.fast.mixsdk.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class RestartApp {

    /**
     * 重启应用程序
     */
    public static void restartApp(Activity activity, int time) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getApplication().getPackageName());
        PendingIntent restartIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // time is in milliseconds from now on the RTC wall clock; for example, 2000 fires about
        // two seconds later. RTC does not wake a sleeping device.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + time,
                restartIntent); // time毫秒后重启应用
        //退出程序
        System.exit(0);
    }

    /**
     * 重启应用程序
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // CLEAR_TOP finishes any activities above the launch activity if it is already in the
        // task; the process is not restarted.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
