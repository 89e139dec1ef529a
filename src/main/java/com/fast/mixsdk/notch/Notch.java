/*
 * Singleton bridge that reports screen-notch and device information to a FastCommonCallback.
 * setListener must run before openNotchScreen, getNotchScreen or getDeviceInfo, because it builds
 * mMessageCallBack, which routes "notchScreenInfo", "deviceInfo" and the open-success command to
 * result codes 700, 701 and 702. The constructor reads the SDK context and an optional
 * Fast_Notch_Url parameter, then starts a notch query whose callback fills hasNotch. Notch
 * detection asks the notch library first; when the library finds none, a server lookup keyed by
 * model, CPU and resolution decides, and the first successful reply is kept in phoneInfoData.
 * Device info is cached in shared preferences with an expiry and fetched again from the same URL
 * once stale.
 */
package com.fast.mixsdk.notch;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.fast.mixsdk.FastMixSDK;
import com.fast.mixsdk.interfaces.IYKNotch;
import com.fast.mixsdk.listener.FastCommonCallback;
import com.fast.mixsdk.notch.util.EmulatorDetector;
import com.fast.mixsdk.notch.util.net.CallBack;
import com.fast.mixsdk.notch.util.net.HttpConnect;
import com.fast.mixsdk.notch.util.net.MessageCallBack;
import com.fast.mixsdk.utils.Logger;
import com.ixnevio.notchlib.INotchScreen;
import com.ixnevio.notchlib.NotchScreenManager;
import com.ixnevio.notchlib.utils.ScreenUtil;
import com.ixnevio.notchlib.utils.SharePreferencesUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Notch implements IYKNotch {
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile Notch notch;
    /**
     * Null until setListener runs; openNotchScreen, getNotchScreen and both device-info paths call
     * through it.
     */
    public MessageCallBack mMessageCallBack;
    /**
     * Command name sent after a successful openNotchScreen, which setListener's dispatcher matches
     * to code 702.
     */
    public String openNotchSuccess;
    /**
     * Endpoint for both the notch lookup and the device-info request; a non-empty Fast_Notch_Url
     * SDK parameter replaces the default, and setCenterURl can replace it again later.
     */
    private String notchScreenUrl;
    private final Activity activity;
    private FastCommonCallback mFastCommonCallback;
    private final String TAG = "Notch";
    //存服务器返回的数据
    private JSONObject phoneInfoData = null;
    private String isOpenNotch = "false";
    /**
     * Starts false and is set by the library callback registered in the constructor; both server
     * requests send it as is_shaped 1 or 0, so a request made before that callback fires sends 0.
     */
    boolean hasNotch = false;

    /**
     * Runs only once, through getInstance; FastMixSDK must already hold its context and SDK
     * params, since both are read here.
     */
    private Notch() {
        notchScreenUrl = "http://notch.example:88/index.php/phone/phone_model/get_by_code";
        activity = FastMixSDK.getInstance().getContext();
        openNotchSuccess = "open_notch_success";
        String url = FastMixSDK.getInstance().getSDKParams().getString("Fast_Notch_Url");
        if(url != null && !"".equals(url)){
            notchScreenUrl = url;
        }
        hasNotch();

    }// Don't let anybody instantiate this class.


    /* 初始化单例 */
    public static Notch getInstance() {
        // The first check skips locking once the instance exists; the second, taken under the
        // class lock, stops two threads that both saw null from each building an instance.
        if (notch == null) {
            synchronized (Notch.class) {
                if (notch == null) {
                    Log.i("Notch", "2.0.0-beta1");
                    notch = new Notch();
                }
            }
        }
        return notch;
    }


    /**
     * Only stores the library's answer for later requests; nothing is reported to the listener.
     */
    public void hasNotch() {
        NotchScreenManager.getInstance().getNotchInfo(activity, new INotchScreen.NotchScreenCallback() {
            @Override
            public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {
                hasNotch = notchScreenInfo.hasNotch;
            }
        });
    }


    /*
     * 在Android O及以上版本实现全屏显示
     */
    public void openNotchScreen() {
        Logger.i(TAG, "openNotchScreen---");

        // Posted to the activity's UI thread. Below Android O, success is reported at once without
        // calling the library; otherwise it is reported only when setDisplayInNotch calls back.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    //回调
                    mMessageCallBack.callBack(Notch.getInstance().openNotchSuccess, "open Notch Success");
                } else {
                    NotchScreenManager.getInstance().setDisplayInNotch(activity, new CallBack() {
                        @Override
                        public void callBack(String str) {
                            //回调 全屏显示成功
                            mMessageCallBack.callBack(Notch.getInstance().openNotchSuccess, "open Notch Success");
                        }
                    });
                }
            }
        });

    }

    /*
     * 在Android O及以上版本实现是否有刘海屏
     */
    public void getNotchScreen() {
        //回调消息
        activity.runOnUiThread(new Runnable() {
            public void run() {
                yk_getNotchScreen(mMessageCallBack);
            }
        });
    }

    //判断部分刘海屏有开关
    public void yk_getNotchScreen(final MessageCallBack callBack) {

        // The answer goes out as a "notchScreenInfo" JSON string whose hasNotchScreen value is the
        // string "true" or "false", not a boolean.
        Logger.i(TAG, "ykOpenNotchScreen");
        // Below Android O the library is not consulted, and a fixed no-notch answer with width 0
        // and empty locations is sent straight away.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            JSONObject notchInfo = new JSONObject();
            try {
                notchInfo.put("hasNotchScreen", "false");
                notchInfo.put("notchWight", 0);
                notchInfo.put("notchLocation", "");
                notchInfo.put("notchLocationDetail", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger.i(TAG, "hasNotchScreen():" + "false");
            callBack.callBack("notchScreenInfo", notchInfo.toString());

        }else{
            NotchScreenManager.getInstance().getNotchDetailInfo(activity, new INotchScreen.NotchScreenDetailInfoCallback() {
                @Override
                public void onDetailResult(INotchScreen.NotchScreenInfo info, int width, int height, String location, String locationDetail) {
                    Logger.i(TAG, "Is this screen notch? " + info.hasNotch);
                    JSONObject notchInfo = new JSONObject();
                    if (info.hasNotch) {
                        try {
                            notchInfo.put("hasNotchScreen", "true");
                            // The notch depth is the library height in portrait and the width in
                            // landscape; a value of 0 or less falls back to the status-bar height,
                            // so in portrait with height 0 notchWight becomes the status-bar pixel
                            // size.
                            if (ScreenUtil.isPortrait(activity)) {
                                if (height <= 0) {
                                    height = getStatusBarHeight(activity);
                                }
                                notchInfo.put("notchWight", height);
                            } else {
                                if (width <= 0) {
                                    width = getStatusBarHeight(activity);
                                }
                                notchInfo.put("notchWight", width);
                            }

                            notchInfo.put("notchLocation", location);
                            notchInfo.put("notchLocationDetail", locationDetail);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callBack.callBack("notchScreenInfo", notchInfo.toString());
                        Logger.i(TAG, "hasNotchScreen():" + "true");
                    } else {
                        // phoneInfoData is filled by the first successful server reply and reused
                        // for the life of the process.
                        if (phoneInfoData == null) {
                            // The server reply, not this method, answers callBack on this path.
                            requestNotchScreen(location, callBack);

                        } else {
                            JSONObject cachedNotchInfo = new JSONObject();
                            try {
                                // An "f" of 0 means no notch, and any other number means a notch
                                // as tall as the status bar. If "f" is missing, the catch leaves
                                // cachedNotchInfo empty and "{}" is still sent.
                                if (phoneInfoData.getInt( "f") == 0) {
                                    cachedNotchInfo.put("hasNotchScreen", "false");
                                    cachedNotchInfo.put("notchWight", 0);
                                    cachedNotchInfo.put("notchLocation", location);
                                    cachedNotchInfo.put("notchLocationDetail", "");
                                } else {
                                    cachedNotchInfo.put("hasNotchScreen", "true");
                                    cachedNotchInfo.put("notchWight", getStatusBarHeight(activity));
                                    cachedNotchInfo.put("notchLocation",location);
                                    cachedNotchInfo.put("notchLocationDetail", locationDetail);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Logger.i(TAG, "hasNotchScreen():" + "false");
                            callBack.callBack("notchScreenInfo", cachedNotchInfo.toString());
                        }
                    }
                }
            });
        }
    }

    /**
     * Posts the device model (URL-encoded as UTF-8), CPU name, screen size and hasNotch flag. The
     * reply must be JSON with an int status and a data value that parses as a JSON object holding
     * an int "f".
     */
    private void requestNotchScreen(final String notchLocation,final MessageCallBack callBack) {
        try {
            HttpConnect httpConnect = new HttpConnect();
            Map<String, Object> map = new HashMap<>();
            map.put("unit_type", URLEncoder.encode(Notch.getSystemModel(), "utf-8"));
            map.put("cpu_type", NotchScreenManager.getInstance().getCpuName());
            map.put("resolution", NotchScreenManager.getInstance().ScreenWH(activity));
            map.put("is_shaped", hasNotch ? 1 : 0);

            Logger.i(TAG, "NotchScreen getNotchScreenUrl:" + notchScreenUrl + "?map=unit_type:" + map.get("unit_type")
                    + " is_shaped:" + map.get("is_shaped"));

            httpConnect.post(notchScreenUrl, map, new CallBack() {
                @Override
                public void callBack(String str) {
                    JSONObject notchInfo = new JSONObject();
                    Logger.i(TAG, "NotchScreen str:" + str);
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int status = jsonObject.getInt("status");
                        JSONObject data = new JSONObject(jsonObject.getString("data"));
                        // Only a successful reply is cached for later yk_getNotchScreen calls.
                        if (status == 1) {
                            phoneInfoData = data;
                        }
                        // A status other than 1, or an f of 0, both mean no notch; that answer
                        // carries no notchWight key, while the notch answer uses the status-bar
                        // height.
                        if (status != 1 || data.getInt("f") == 0) {
                            isOpenNotch = "false";
                            notchInfo.put("hasNotchScreen", isOpenNotch);
                            notchInfo.put("notchLocation", notchLocation);
                        } else {
                            notchInfo.put("hasNotchScreen", "true");
                            notchInfo.put("notchWight", getStatusBarHeight(activity));
                            notchInfo.put("notchLocation", notchLocation);
                        }
                        callBack.callBack("notchScreenInfo", notchInfo.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            notchInfo.put("hasNotchScreen", "false");
                            notchInfo.put("notchWight", 0);
                            notchInfo.put("notchLocation", notchLocation);
                            notchInfo.put("notchLocationDetail", "");
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                        callBack.callBack("notchScreenInfo", notchInfo.toString());
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up the platform's status_bar_height dimension; a resource id of 0 means it was not
     * found, and 0 is returned.
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    // 获取当前手机系统的型号
    private static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 获取设备信息
     */
    @Override
    public void getDeviceInfo() {
        // A stored entry is expected to hold an expirationTime in milliseconds and a data string;
        // a missing entry goes straight to the network.
        JSONObject json = SharePreferencesUtil.getDeviceInfo(activity);
        Logger.d(TAG, "getDeviceInfo json: " + json);

        if (json != null) {
            try {
                long expirationTime = json.getLong("expirationTime");
                // An expired entry is cleared before refetching, so a failed refetch leaves no
                // stale data behind.
                if (expirationTime < System.currentTimeMillis()) {
                    SharePreferencesUtil.clearDeviceInfo(activity);
                    Logger.d(TAG, "getDeviceInfo expirationTime: " + expirationTime + " System.currentTimeMillis(): " + System.currentTimeMillis());
                    getDeviceInfoNetwork();
                } else {
                    json.remove("expirationTime");
                    mMessageCallBack.callBack("deviceInfo", new JSONObject(json.getString("data")).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                getDeviceInfoNetwork();
            }
        } else {
            getDeviceInfoNetwork();
        }

    }


    /**
     * Sends the same fields to the same URL as requestNotchScreen, but answers on "deviceInfo",
     * code 701, with {"status":-1} on any failure.
     */
    public void getDeviceInfoNetwork() {
        try {
            HttpConnect httpConnect = new HttpConnect();
            Map<String, Object> map = new HashMap<>();
            map.put("unit_type", URLEncoder.encode(Notch.getSystemModel(), "utf-8"));
            map.put("cpu_type", NotchScreenManager.getInstance().getCpuName());
            map.put("resolution", NotchScreenManager.getInstance().ScreenWH(activity));
            map.put("is_shaped", hasNotch ? 1 : 0);

            for (String key : map.keySet()) {
                Logger.w("Notch", key + " " + map.get(key));
            }

            httpConnect.post(notchScreenUrl, map, new CallBack() {
                @Override
                public void callBack(String str) {
                    try {
                        Logger.d(TAG, "getDeviceInfo str: " + str);
                        JSONObject jsonObject = new JSONObject(str);
                        int status = jsonObject.getInt("status");

                        // A status other than 1 reports {"status":-1} and returns before anything
                        // is cached.
                        if (status != 1) {
                            try {
                                JSONObject json = new JSONObject();
                                json.put("status", -1);
                                mMessageCallBack.callBack("deviceInfo", json.toString());
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // data must be a JSON object here; it gets an isEmulator flag before it is
                        // cached and sent.
                        JSONObject json = jsonObject.getJSONObject("data");
                        boolean isEmulator = EmulatorDetector.detect(activity);
                        json.put("isEmulator", isEmulator);

                        // The expiry is now plus out_time seconds times 1000, so an out_time of
                        // "3600" expires 3,600,000 ms later. A missing or non-numeric out_time
                        // throws before saving, and the catch reports status -1.
                        SharePreferencesUtil.saveDeviceInfo(activity, json.toString(),
                                System.currentTimeMillis() + Long.parseLong(json.getString("out_time")) * 1000);
                        mMessageCallBack.callBack("deviceInfo", json.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            JSONObject json = new JSONObject();
                            json.put("status", -1);
                            mMessageCallBack.callBack("deviceInfo", json.toString());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            try {
                JSONObject json = new JSONObject();
                json.put("status", -1);
                mMessageCallBack.callBack("deviceInfo", json.toString());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Each call replaces the listener and builds a fresh dispatcher; commands are matched ignoring
     * case, and any other command is dropped.
     */
    @Override
    public void setListener(FastCommonCallback callback) {
        Logger.d(TAG, "setListener");
        mFastCommonCallback = callback;
        mMessageCallBack = new MessageCallBack() {
            @Override
            public void callBack(String cmd, String param) {
                if (cmd.equalsIgnoreCase("notchScreenInfo")) {
                    mFastCommonCallback.onResult(700, param);

                } else if (cmd.equalsIgnoreCase("deviceInfo")) {
                    mFastCommonCallback.onResult(701, param);

                } else if (cmd.equalsIgnoreCase(openNotchSuccess)) {
                    mFastCommonCallback.onResult(702, param);
                }
            }
        };

    }

    /**
     * Returns false for every method name.
     */
    @Override
    public boolean hasMethod(String method) {
        return false;
    }

    /**
     * Stores the value as given, unlike the constructor, which ignores an empty Fast_Notch_Url;
     * requests already posted keep the old URL.
     */
    @Override
    public void setCenterURl(String url) {
        notchScreenUrl = url;
    }
}
