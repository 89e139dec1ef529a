package com.fast.mixsdk.utils;

import android.app.Activity;
import android.view.OrientationEventListener;

/**
 * Reports how the device is held, from the orientation sensor: "portrait", "landscape",
 * "reverse_portrait" or "reverse_landscape", on every reading until releaseSensor.
 */
public class OrientationSensorManager {
    private OrientationEventListener mListener;

    public void getOrientation(Activity activity, final CallBack callBack) {
        releaseSensor();
        mListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                // 0° natural position, 90° left side up, 180° upside down, 270° right side up
                if (degrees > 45 && degrees <= 135) {
                    callBack.onSuccess("reverse_landscape");
                } else if (degrees > 135 && degrees <= 225) {
                    callBack.onSuccess("reverse_portrait");
                } else if (degrees > 225 && degrees <= 315) {
                    callBack.onSuccess("landscape");
                } else {
                    callBack.onSuccess("portrait");
                }
            }
        };
        if (mListener.canDetectOrientation()) {
            mListener.enable();
        }
    }

    public void releaseSensor() {
        if (mListener != null) {
            mListener.disable();
            mListener = null;
        }
    }

    public interface CallBack {
        void onSuccess(String orientation);
    }
}
