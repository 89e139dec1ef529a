package com.ixnevio.notchlib;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.fast.mixsdk.notch.util.net.CallBack;
import com.fast.mixsdk.utils.FastUtils;

import java.util.List;

/**
 * Reads the notch from the window's display cutout (Android 9 and later; earlier releases report
 * none). Answers come once the decor view is attached. ModelWebViewAct calls getInstance and
 * setDisplayInNotch by reflection, so both stay public.
 */
public class NotchScreenManager {
    private static NotchScreenManager instance;

    private NotchScreenManager() {
    }

    public static NotchScreenManager getInstance() {
        if (instance == null) {
            instance = new NotchScreenManager();
        }
        return instance;
    }

    public void getNotchInfo(Activity activity, final INotchScreen.NotchScreenCallback callback) {
        getNotchDetailInfo(activity, new INotchScreen.NotchScreenDetailInfoCallback() {
            @Override
            public void onDetailResult(INotchScreen.NotchScreenInfo info, int width, int height, String location, String locationDetail) {
                callback.onResult(info);
            }
        });
    }

    public void getNotchDetailInfo(final Activity activity, final INotchScreen.NotchScreenDetailInfoCallback callback) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.post(new Runnable() {
            @Override
            public void run() {
                INotchScreen.NotchScreenInfo info = new INotchScreen.NotchScreenInfo();
                Rect rect = null;
                WindowInsets insets = decorView.getRootWindowInsets();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && insets != null && insets.getDisplayCutout() != null) {
                    List<Rect> rects = insets.getDisplayCutout().getBoundingRects();
                    if (!rects.isEmpty()) {
                        rect = rects.get(0);
                    }
                }
                if (rect == null) {
                    callback.onDetailResult(info, 0, 0, "", "");
                    return;
                }
                info.hasNotch = true;
                String location;
                String locationDetail;
                // A cutout wider than high sits on the top or bottom edge, else on a side.
                if (rect.width() >= rect.height()) {
                    location = rect.top <= 0 ? "top" : "bottom";
                    locationDetail = along(rect.centerX(), decorView.getWidth());
                } else {
                    location = rect.left <= 0 ? "left" : "right";
                    locationDetail = along(rect.centerY(), decorView.getHeight());
                }
                callback.onDetailResult(info, rect.width(), rect.height(), location, locationDetail);
            }
        });
    }

    private static String along(int center, int length) {
        if (center < length / 3) {
            return "start";
        }
        return center > length * 2 / 3 ? "end" : "center";
    }

    /**
     * Lets the window draw into the notch area (Android 9 and later), then answers; it always
     * answers, since the modal web view is shown from this answer.
     */
    public void setDisplayInNotch(Activity activity, CallBack callBack) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
        callBack.callBack("success");
    }

    public String getCpuName() {
        return FastUtils.getCpuName();
    }

    /**
     * The real screen size as "width*height" in px.
     */
    public String ScreenWH(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.widthPixels + "*" + dm.heightPixels;
    }
}
