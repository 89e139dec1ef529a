/*
 * Collects app and device parameters into a lazily created singleton and keeps them in memory.
 * init stores the activity and, only on the first call in the process, reads the asset config ids,
 * package name and version name. initPersonalInformation runs only once the stored protocol status
 * is true; it then gathers IMEI, Android id, MAC, IP, the emulator flag and the user agent, fills
 * XDataBean through setXData, and starts OAID retrieval by reflection. init must come first,
 * because the later steps use the stored activity and context. The user agent, a permission-gated
 * IMEI and the OAID can all arrive after setXData has run, and setOaid rebuilds the bean when the
 * OAID comes in.
 */
package com.brabevel.yysdk.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.webkit.WebView;

import com.brabevel.sdk.plugins.YYChannels;
import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.base.BaseMethodPasser;
import com.brabevel.yysdk.bean.XDataBean;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP用户的数据采集类
 * 手机参数获取
 * 敏感信息获取，用户手机的敏感信息的获取前需要先判断有没有获取到相关权限。
 * 参数进行内存级保存。
 */
public class PhoneParameterUtils implements PermissionUtil.PermissionCheckCallBack {
    /**
     * Created on the first getInstance call and returned from then on.
     */
    private static PhoneParameterUtils Instance = null;
    /**
     * Set by init and read by setXData and most obtain methods, which throw NullPointerException
     * if init has not run.
     */
    private Activity activity;

    private String SDK_VERSION = "1.8.5"; //sdk版本号
    private String IMEI = "";   //手机标识码
    private String IMSI = "";   //手机SIM卡
    private String packageName = ""; //包名
    private String appName = ""; //项目名称
    private String appVersionName = ""; //项目版本名称
    String userAgent = "";
    private String mac = "";
    private String ip = "";
    private String oaid = "";
    private String vaid = "";
    private String aaid = "";
    private String androidId = "";
    private String networkType = "";
    private String innerIp = "";
    private String wifiName = "";
    /**
     * Stays -1 until obtainIsMulator runs, which sets it to 1 for a suspected emulator and 0
     * otherwise.
     */
    private int isMulator = -1;
    /**
     * This field and the five after it keep "0" until obtainOtherID overwrites them from
     * otherconfig.json.
     */
    private String vestId = "0";
    private String planId = "0";
    private String statisticsAppId = "0";
    private String statisticsAppName = "0";
    private String statisticsSerialNumber = "0";
    private String txAppId = "0";
    /**
     * Static and assigned outside this class; setXData sends it as the game version, while
     * getGameVersion returns appVersionName.
     */
    public static String gameVersion = "";
    private boolean isPrivacy = false;

    /**
     * Static, so the one-time reads in init happen only on the first call, while the activity is
     * still replaced on every call.
     */
    private static boolean isObtain = true;

    public static PhoneParameterUtils getInstance() {
        if (Instance == null) {
            Instance = new PhoneParameterUtils();
        }
        return Instance;
    }

    /**
     * The text getters return "" in place of null, and getVestId through getTxAppId return "0", so
     * their values reach XDataBean without nulls.
     */
    public String getIMEI() {
        return IMEI == null ? "" : IMEI;
    }

    public String getIMSI() {
        return IMSI == null ? "" : IMSI;
    }

    public String getPackageName() {
        return packageName == null ? "" : packageName;
    }

    /**
     * Comes from the package manager and can be null when the package declares no version name.
     */
    public String getGameVersion() {
        return appVersionName;
    }

    public String getAppName() {
        return appName;
    }

    public String getUserAgent() {
        return userAgent == null ? "" : userAgent;
    }

    public String getMac() {
        return mac == null ? "" : mac;
    }

    public String getIp() {
        return ip == null ? "" : ip;
    }

    public String getOaid() {
        return oaid == null ? "" : oaid;
    }

    public String getVaid() {
        return vaid == null ? "" : vaid;
    }

    public String getAaid() {
        return aaid == null ? "" : aaid;
    }

    public String getVestId() {
        return vestId == null ? "0" : vestId;
    }

    public String getPlanId() {
        return planId == null ? "0" : planId;
    }

    public String getStatisticsAppId() {
        return statisticsAppId == null ? "0" : statisticsAppId;
    }

    public String getStatisticsAppName() {
        return statisticsAppName == null ? "0" : statisticsAppName;
    }

    public String getStatisticsSerialNumber() {
        return statisticsSerialNumber == null ? "0" : statisticsSerialNumber;
    }

    public String getTxAppId() {
        return txAppId == null ? "0" : txAppId;
    }

    public String getSDK_VERSION() {
        return SDK_VERSION;
    }

    /**
     * 获取设备ID
     * 如果存储本地有值，优先存储本地的值
     * 否则依次为 IMEI -> MAC -> OAID -> AndroidId
     * 都为空时生成一个随机的值
     */
    public String getDeviceId() {
        // A stored id always wins, and the fallbacks are tried in order. With no stored id, an
        // empty IMEI and mac set to "02:00:00:00:00:00", the result is that placeholder, because
        // it is non-empty. randomId persists what it generates, so later calls return it from
        // storage.
        return !TextUtils.isEmpty(SharedPreferencesUtil.getDeviceId())
                ? SharedPreferencesUtil.getDeviceId()
                : !TextUtils.isEmpty(IMEI) ? IMEI
                : !TextUtils.isEmpty(mac) ? mac
                : !TextUtils.isEmpty(oaid) ? oaid
                : !TextUtils.isEmpty(androidId) ? androidId
                : randomId();
    }

    public boolean isPrivacy() {
        return this.isPrivacy;
    }

    /**
     * Marks the sensitive collection as done, so initPersonalInformation does its work at most
     * once.
     */
    private boolean initCert = false;
    private Context context;

    /**
     * Each call replaces the activity, but the config, package and version reads happen only on
     * the first call.
     */
    public void init(Activity activity) {
        this.activity = activity;
        if (isObtain) {
            obtainOtherID(activity);
            obtainPackageName(activity);
            obtainVersionName(activity);
            isObtain = false;
        }
    }

    /**
     * 私密信息初始化，需要判断是否接受条款
     */
    public void initPersonalInformation(String cert) {
        if (initCert) {
            return;
        }
        // Read again on each call until it is accepted, so a call made before acceptance collects
        // nothing and can be retried later.
        isPrivacy = SharedPreferencesUtil.getProtocolStatus();
        if (isPrivacy) {
            // IMEI is requested only on the BrabeVelSDK channel. It may arrive later through the
            // permission callback.
            if (YYChannels.getInstance().isBrabeVelSDK()) {
                // On SDK level 23 and above the permission may still be pending, so the IMEI can
                // arrive later through the permission callback.
                obtainIMEI(activity);
            }
            // Set before the remaining steps, so an exception thrown by any of them still leaves
            // collection marked as done.
            initCert = true;

            obtainAndroidId();
            obtainMac(activity);
            obtainIp();
            obtainIsMulator();
            obtainUserAgent(activity);
            // Builds the bean with what is known at this point; the user agent is set
            // asynchronously, and the OAID fields are filled later by setOaid.
            setXData();

            // Looked up by name, so the build can leave OaidUtils out. Every reflective failure is
            // only printed. context is the one stored by obtainOtherID.
            try {
                Class<?> oaidUtilsClass = Class.forName("com.brabevel.yysdk.utils.OaidUtils");
                Method obtainOAIdMethod = oaidUtilsClass.getMethod("obtainOAId",String.class,Context.class);
                obtainOAIdMethod.invoke(null, cert, context);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the context later passed to OaidUtils. getString throws on a missing key, so the keys
     * read before that failure keep their new values and the rest stay "0".
     */
    public void obtainOtherID(Context mContext) {
        context = mContext;
        String json = FileObtainUtil.getAssetConfigs(mContext,"otherconfig.json");
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            vestId = jsonObject.getString("vId");
            planId = jsonObject.getString("pId");
            statisticsAppId = jsonObject.getString("statisticsAppId");
            statisticsAppName = jsonObject.getString("statisticsAppName");
            statisticsSerialNumber = jsonObject.getString("statisticsSerialNumber");
            txAppId = jsonObject.getString("txAppId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置通用参数
     */
    public void setXData() {
        TimeZone tz = TimeZone.getDefault();
        // Combines the short display name with the zone id; for a zone with id Europe/Paris the
        // text ends with "Timezon id :: Europe/Paris".
        String client_time_zone = "TimeZone   " + tz.getDisplayName(false, TimeZone.SHORT) + " Timezon id :: " + tz.getID();

        BatteryManager batteryManager = (BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE);
        // The capacity property is the remaining charge as a percentage.
        int battery_level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

        ContentResolver cr = activity.getContentResolver();
        // Keeps -1 when the brightness setting cannot be found.
        int screen_brightness = -1;
        try {
            screen_brightness = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            LogUtil.e("亮度获取失败");
        }

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        // getSize reports the area available to the app, so on some devices the height is smaller
        // than the physical panel.
        display.getSize(outSize);
        int screen_width = outSize.x;
        int screen_height = outSize.y;
        // Arguments are matched by position, so their order must follow the setData parameter
        // list. Build.MODEL fills three slots, and SUPPORTED_ABIS[0] is the preferred ABI.
        XDataBean.getInstance().setData(
                BrabeVelSDK.gameId,
                getDeviceId(),
                getIMEI(),
                getIMSI(),

                getOaid(),
                getVaid(),
                getAaid(),

                getMac(),
                Build.BRAND,
                Build.MODEL,
                Build.SUPPORTED_ABIS[0],
                androidId,
                Build.MODEL,
                Build.VERSION.RELEASE,
                SDK_VERSION,

                gameVersion,
                getPackageName(),

                networkType,
                client_time_zone,

                battery_level,

                innerIp,

                screen_brightness,
                screen_height,
                screen_width,
                getUserAgent(),

                wifiName,
                isMulator,

                Build.MODEL,
                getVestId(),
                getPlanId()

        );
    }

    /**
     * 获取本地时间戳
     */
    public String getUserLocalTime() {
        long timeStamp = System.currentTimeMillis();
        // A 13-digit millisecond value keeps its first 10 digits, which gives whole seconds, the
        // same result as dividing by 1000.
        return String.valueOf(timeStamp).substring(0, 10);
    }

    private void obtainIMEI(Activity activity) {
        /*
         * 系统版本号大于等于23时，进行动态权限请求
         * 23 = Build.VERSION_CODES.M
         * */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onHasPermission();
        } else if (PermissionUtil.checkPermission(activity, Manifest.permission.READ_PHONE_STATE)) {
            obtainIMEI();
        } else {
            PermissionUtil.requestPermission(activity
                    , new String[]{Manifest.permission.READ_PHONE_STATE}, ""
                    , new BaseMethodPasser() {
                        @Override
                        public void onPass() {
                            obtainIMEI();
                        }

                        @Override
                        public void onFail() {
                            SharedPreferencesUtil.setPermissionStatus(false);
                        }
                    });
        }
    }

    public void obtainMac(Activity activity) {
        if (activity == null) {
            // With no activity the fixed placeholder is used, which counts as a non-empty id in
            // getDeviceId.
            mac = "02:00:00:00:00:00";
            return;
        }
        // From SDK 23 on, the WifiManager path returns a placeholder address, so the network
        // interface is read first and WifiManager is used only when that yields nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mac = getMacBySystemInterface(activity);
        } else {
            mac = getMacByJavaAPI();
            if (TextUtils.isEmpty(mac)) {
                mac = getMacBySystemInterface(activity);
            }
        }
    }

    private void obtainPackageName(Activity activity) {
        packageName = activity.getPackageName();
    }

    /**
     * 获取版本名称
     */
    private void obtainVersionName(Activity activity) {
        PackageManager manager = activity.getPackageManager();
        PackageInfo info;
        try {
            // If the package is not found, both appVersionName and appName keep their earlier
            // values.
            info = manager.getPackageInfo(activity.getPackageName(), 0);
            appVersionName = info.versionName;
            appName = String.valueOf(manager.getApplicationLabel(activity.getApplicationInfo()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 在UI线程中获取，这个方法返回后，值可能还是空的。
     */
    private void obtainUserAgent(final Activity activity) {
        // Posted to the UI thread because WebView must be created there, so userAgent can still be
        // empty when this method returns.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                userAgent = new WebView(activity).getSettings().getUserAgentString();
            }
        });
    }

    /**
     * 获取IMEI，IMSI 需要读取设备标识符权限
     */
    final void obtainIMEI() {
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // On SDK 29 and above, getImei is called by reflection for slot 0 and IMSI is left
        // unchanged. A SecurityException thrown inside getImei reaches this code wrapped in
        // InvocationTargetException, which is caught, so IMEI keeps its earlier value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                Method method = telephonyManager.getClass().getMethod("getImei", int.class);
                IMEI = (String) method.invoke(telephonyManager, 0);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            IMEI = telephonyManager.getDeviceId();
            IMSI = telephonyManager.getSubscriberId();
        }
    }

    public void setOaid(String oaid, String vaid, String aaid) {
        // Null values are stored as they are; the getters turn them into "" before setXData uses
        // them.
        this.oaid = oaid;
        this.vaid = vaid;
        this.aaid = aaid;

        // Rebuilds the bean so the new ids reach XDataBean; this needs init to have stored an
        // activity.
        setXData();
    }

    /**
     * 获取AndroidId
     * Settings.Secure.ANDROID_ID
     */
    private void obtainAndroidId() {
        androidId = Settings.System.getString(
                activity.getContentResolver(),
                Settings.Secure.ANDROID_ID
        );
        // A null or one-character value is replaced by the persisted random id, so androidId is
        // never empty after this.
        if (androidId == null || androidId.length() < 2) {
            androidId = randomId();
        }
    }

    private String randomId() {
        String id;
        // Reuses a stored id longer than 5 characters. Otherwise it builds "r_", the random double
        // times one million and the seconds timestamp; a random value of 0.5 gives "r_500000.0"
        // followed by 10 digits. The new id is persisted, so later calls return the same id.
        if (SharedPreferencesUtil.getDeviceId().length() > 5) {
            id = SharedPreferencesUtil.getDeviceId();
        } else {
            id = "r_" + (Math.random() * 1000000) + getUserLocalTime();
            SharedPreferencesUtil.setDeviceId(id);
        }
        return id;
    }

    /**
     * 判断是否已有权限，并且在通过权限后，回调obtainIMEI()；
     */
    @Override
    public void onHasPermission() {
        // Called for a permission that is already granted, and on SDK levels below 23.
        obtainIMEI();
    }

    /**
     * Denials leave IMEI and IMSI unchanged.
     */
    @Override
    public void onUserHasAlreadyTurnedDown(String... permission) {

    }

    @Override
    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {

    }

    /**
     * Android 6.0 及以上，通过 wlan0/eth0 网络接口读取硬件地址
     */
    private static String getMacByJavaAPI() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // The first interface named wlan0 or eth0 decides the result; if it has no hardware
            // address, null is returned without checking the others.
            while (interfaces.hasMoreElements()) {
                NetworkInterface netInterface = interfaces.nextElement();
                if ("wlan0".equals(netInterface.getName()) || "eth0".equals(netInterface.getName())) {
                    byte[] addr = netInterface.getHardwareAddress();
                    if (addr == null || addr.length == 0) {
                        return null;
                    }
                    StringBuilder buf = new StringBuilder();
                    for (byte b : addr) {
                        // Each byte becomes two uppercase hex digits and a colon. The last colon
                        // is then removed and the text lowercased, so bytes 0x0A and 0x1B give
                        // "0a:1b".
                        buf.append(String.format("%02X:", b));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    return buf.toString().toLowerCase(Locale.getDefault());
                }
            }
        } catch (Throwable e) {
        }
        // Any exception is swallowed and also ends here with null.
        return null;
    }

    /**
     * 通过 WifiManager 获取
     * 必须的权限  <uses-permission android:name="android.permission.ACCESS_WIFI_STATE" />
     */
    private static String getMacBySystemInterface(Context context) {
        if (context == null) {
            return "";
        }
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // The cast throws for a context that is not an Activity. That exception, like a null
            // connection info, falls into the catch and gives "".
            if (PermissionUtil.checkPermission((Activity) context, Manifest.permission.ACCESS_WIFI_STATE)) {
                @SuppressLint("MissingPermission")
                WifiInfo info = wifi.getConnectionInfo();
                return info.getMacAddress();
            } else {
                return "";
            }
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * 获取网络
     */
    public void obtainIp() {
        try {
            ConnectivityManager conMann = (ConnectivityManager) activity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo mobileNetWorkInfo = conMann
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetWorkInfo = conMann
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Mobile is checked first, so with both networks connected the type is "4G" whatever
            // the mobile generation. With neither connected, every field keeps its earlier value.
            if (mobileNetWorkInfo != null && mobileNetWorkInfo.isConnected()) {
                networkType = "4G";
                // Only ip is set on mobile; innerIp and wifiName keep their earlier values.
                ip = getLocalIpAddress();
                System.out.println("本地ip-----" + ip);
            } else if (wifiNetWorkInfo != null && wifiNetWorkInfo.isConnected()) {
                networkType = "WIFI";
                //获取wifi服务
                WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();

                // On Wi-Fi, ip is cleared, innerIp comes from the Wi-Fi integer address, and
                // wifiName is the SSID.
                ip = "";
                innerIp = intToIp(ipAddress);
                wifiName = wifiInfo.getSSID();

                System.out.println("wifi_ip地址为------" + ip);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取ip地址（适用于4G网络）
     */
    public String getLocalIpAddress() {
        try {
            // Returns the first IPv4 address that is not loopback, taking interfaces in
            // enumeration order, so it can be any active interface. Returns null when there is
            // none or the scan fails.
            ArrayList<NetworkInterface> nilist = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : nilist) {
                ArrayList<InetAddress> ialist = Collections.list(ni.getInetAddresses());
                for (InetAddress address : ialist) {
                    String ipv4;
                    if (!address.isLoopbackAddress() && InetAddressUtils.isIPv4Address(ipv4 = address.getHostAddress())) {
                        return ipv4;
                    }
                }
            }
        } catch (SocketException ex) {
            LogUtil.e("getLocalIpAddressException: " + ex.toString());
        }
        return null;
    }

    /**
     * 将获取的int转为真正的ip地址
     */
    public static String intToIp(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    public void obtainIsMulator() {
        boolean qemuKernel = false;
        boolean emulatorPhone = false;
        boolean isEmulator;
        //第一步，检测能否处理拨号 Intent，无法处理则视为模拟器
        String url = "tel:123456";
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        intent.setAction(Intent.ACTION_DIAL); //调用telephoneprovider判定
        // When no app can handle the dial intent, the device is treated as an emulator.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            qemuKernel = true;
        }
        //第二步，检测设备信息
        if (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.SERIAL.equalsIgnoreCase("android")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)) {
            emulatorPhone = true;
        }
        //第三步，设备信息未判定为模拟器时，检测运营商名字
        if (!emulatorPhone) {
            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            String operatorName = telephonyManager.getNetworkOperatorName();//运营商名字
            if (operatorName.toLowerCase().equals("android")) {
                qemuKernel = true;
            }
        }
        // Each check adds to the others: one positive result sets isMulator to 1.
        isEmulator = qemuKernel || emulatorPhone;

        if (isEmulator) {
            isMulator = 1;
        } else {
            isMulator = 0;
        }
    }


}
