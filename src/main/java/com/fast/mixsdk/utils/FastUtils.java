/*
 * Static helpers for the SDK layer: they reshape product and server JSON, compare version strings,
 * build signing strings, load asset config files, query the device and build, and show dialogs and
 * toasts. Several methods read state held by the FastMixSDK singleton at call time: its current
 * activity, its channel cache and its main-thread runner. The version strings and the CPU
 * frequency are cached in static fields. The no-argument version getters only return what the
 * Context overloads last stored. getDeviceID persists its computed identifier, DES-encrypted,
 * through SharedPrefUtils, so later calls return the same value.
 */
package com.fast.mixsdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fast.mixsdk.FastMixSDK;
import com.fast.mixsdk.utils.crypto.AESUtil;
import com.fast.mixsdk.utils.crypto.DES;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FastUtils {
    private static final String TAG = "EvvoNorUtils";
    /**
     * Cache filled by getApkVersionName(Context); it stays an empty string until that method runs.
     */
    private static String apkVersionName = "";
    /**
     * Cache filled by getApkVersionCode(Context); it stays an empty string until that method runs.
     */
    private static String apkVersionCode = "";

    /**
     * DES key for the device ID stored in shared preferences. Changing it can make earlier stored
     * IDs fail to decrypt, and getDeviceID then returns the stored text unchanged.
     */
    private static String cryptoKey = "mydevice";
    /**
     * The value "N/A" marks the frequency as not yet read; getMaxCpuFreq returns any other value
     * from this cache.
     */
    private static String maxCpuFreq = "N/A";

    /**
     * 在指定json里面的product_list添加local内容
     *
     * @param jsonString
     * @param localMap
     * @return
     */
    public static JSONObject addLocal(String jsonString, HashMap<String, JSONObject> localMap) {
        // Starts empty and is returned as is when parsing fails, so malformed input yields an
        // object without product_list.
        JSONObject result = new JSONObject();
        try {
            JSONObject rawJsonObject = new JSONObject(jsonString);
            // Precondition: jsonString must hold a product_list array, because a missing one gives
            // null here and the loop does not guard against it.
            JSONArray rawJsonArray = rawJsonObject.optJSONArray("product_list");
            JSONArray resultJsonArray = new JSONArray();
            for (int i = 0; i < rawJsonArray.length(); i++) {
                JSONObject rawJsonObj = rawJsonArray.optJSONObject(i);
                String key = rawJsonObj.optString("product_id");
                // Products with no local entry are still copied into the result, only without a
                // local field.
                if (localMap.containsKey(key)) {
                    // Changes the parsed item in place before it is added to the new array.
                    rawJsonObj.put("local", localMap.get(key));
                } else {
                    Log.e(TAG, "addLocal localMap no contains key.key=" + key);
                }
                Logger.w(TAG, "resultProductList.put(item) = " + rawJsonObj);
                resultJsonArray.put(rawJsonObj);
            }
            result.put("product_list", resultJsonArray);
            Logger.w(TAG, "result = " + result);
        } catch (JSONException e) {
            Log.e(TAG, "拼装loacl内容出错！！");
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns 1, 0 or -1 by comparing the dot-separated numeric parts from left to right; extra
     * trailing parts only count when one is above zero. For example, "1.10" vs "1.9" gives 10-9 >
     * 0, so 1. "1.2" vs "1.2.0" matches on both shared parts, and the only extra part is 0, so 0.
     * Non-numeric parts throw NumberFormatException to the caller.
     */
    public static int compareVersion(String verTag1, String verTag2) {
        if (verTag1.equals(verTag2)) {
            return 0;
        }
        String[] tagParts1 = verTag1.split("\\.");
        String[] tagParts2 = verTag2.split("\\.");
        int length = Math.min(tagParts1.length, tagParts2.length);
        Log.d("HomePageActivity", "verTag2=2222=" + tagParts1[0]);
        int diff = 0;
        int i;
        for (i = 0; i < length; i++) {
            diff = Integer.parseInt(tagParts1[i]) - Integer.parseInt(tagParts2[i]);
            if (diff != 0) {
                break;
            }
        }
        // Every shared part was equal, so i now equals the shorter length and the remaining parts
        // of the longer tag decide the result.
        if (diff == 0) {
            for (int j = i; j < tagParts1.length; j++) {
                if (Integer.parseInt(tagParts1[j]) > 0) {
                    return 1;
                }
            }
            for (int j = i; j < tagParts2.length; j++) {
                if (Integer.parseInt(tagParts2[j]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }

    /**
     * @brief 判断数组中是否包含某一制定值
     */
    public static boolean contain(final Object[] objects, final Object obj) {
        if (objects == null || objects.length == 0) {
            return false;
        }
        // equals is called on each element, so the array must not hold null entries.
        for (Object o : objects) {
            if (o.equals(obj)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies each map entry into a JSONObject and returns its text; any exception yields an empty
     * string rather than null.
     */
    public static String createJsonDataFormHashMap(Map<String, Object> map) {
        JSONObject jsonObject = new JSONObject();
        try {
            Set<String> keySet = map.keySet();
            for (String s : keySet) {
                jsonObject.put(s, map.get(s));
            }
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Shows a cancelable confirm dialog on the given context. Confirming finishes the SDK's
     * current activity and then ends the process; the neutral button only closes the dialog.
     */
    public static void exitSDK(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("确定退出游戏?");
        builder.setCancelable(true);

        builder.setPositiveButton("确定", (dialog, which) -> {
            // The activity finished here is the one FastMixSDK holds, which need not be the
            // context the dialog was built on.
            FastMixSDK.getInstance().getContext().finish();
            // The process is killed after the activity is finished, with System.exit as a further
            // step; no code after this runs.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        });

        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }


    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取apk文件版本号code
     * @return
     */
    public static String getApkVersionCode() {
        // Returns only the value last stored by getApkVersionCode(Context), or an empty string
        // before that.
        return apkVersionCode;
    }

    /**
     * 获取apk文件版本号code
     * @param context
     * @return
     */
    public static String getApkVersionCode(Context context) {
        // Stores the code in the static cache as well as returning it. On API 28+ the long version
        // code is used, which includes the major version code. If the package lookup fails, the
        // previous cached value (initially empty) is returned.
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            //版本号
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    apkVersionCode = packInfo.getLongVersionCode() + "";
            } else {
                apkVersionCode = packInfo.versionCode + "";
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return apkVersionCode;
    }

    /**
     * 获取apk文件版本号name
     * @return
     */
    public static String getApkVersionName() {
        // Returns only the value last stored by getApkVersionName(Context), or an empty string
        // before that.
        return apkVersionName;
    }

    /**
     * 获取apk文件版本号name
     * @param context
     * @return
     */
    public static String getApkVersionName(Context context) {
        // Caches versionName as text, and a null versionName becomes the string "null" through
        // concatenation. If the lookup fails, the previous cached value is returned.
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            //版本号
            apkVersionName = packInfo.versionName + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return apkVersionName;
    }

    /**
     * 获取asset文件夹下的配置文件
     *
     * @param context
     * @param assetConfig 文件名
     * @return 内容
     */
    public static String getAssetConfigs(Context context, String assetConfig) {
        // Returns the whole asset decoded as UTF-8, or an empty string if it cannot be opened or
        // read; try-with-resources closes the stream.
        String result = "";
        try (InputStream in = context.getAssets().open(assetConfig)) {

            // The buffer is sized from available() and filled by one read, so the result relies on
            // the asset stream reporting its full length there.
            byte[] buffer = new byte[in.available()];

            in.read(buffer);

            result = new String(buffer, "utf8");

        } catch (Exception e) {

            e.printStackTrace();

        }
        return result;
    }

    /**
     * 获取assets下开发者配置文件的信息
     *
     * @return
     */
    public static Map<String, String> getAssetDeveloperConfig(Context context, String filePath) {
        Map<String, String> mapDeveloperConfig = new HashMap<>();
        // A missing or unreadable asset gives an empty string, which parses to an empty map.
        String strContent = getAssetConfigs(context, filePath);
        //尝试将文件内容进行AES解密，解密结果为空时使用原文
        String strContentAfterDecrypt = AESUtil.decrypt(strContent);
        if (strContentAfterDecrypt != null) {
            strContent = strContentAfterDecrypt;
        }
        // Parsed with java.util.Properties rules, so key=value lines, key:value lines and #
        // comments are all accepted.
        Properties properties = new Properties();
        try {
            properties.load(new StringReader(strContent));
        } catch (IOException exception) {
            exception.printStackTrace();
        }

        Set<Map.Entry<Object, Object>> set = properties.entrySet();
        for (Map.Entry<Object, Object> entry : set) {
            // Keys and values are trimmed. When two keys become equal after trimming, the one the
            // Hashtable iteration reaches first is kept, and that order is not fixed.
            String key = entry.getKey().toString().trim();
            String value = entry.getValue().toString().trim();
            if (!mapDeveloperConfig.containsKey(key)) {
                mapDeveloperConfig.put(key, value);
            }

        }

        return mapDeveloperConfig;
    }

    public static String getCommonData() {
        // Always returns the empty JSON object text and reads no state.
        return "{}";
    }

    /**
     * Picks the primary ABI (Build.CPU_ABI before Lollipop, SUPPORTED_ABIS[0] from Lollipop on)
     * and scans /proc/cpuinfo for the line that names the CPU on that architecture. It returns the
     * text after that line's first colon, or "N/A" when the file cannot be read, nothing matches,
     * or the ABI fits no branch.
     */
    public static String getCpuName() {
        String cpuInfoPath = "/proc/cpuinfo";
        String line = "";
        String cpuInfo = "N/A";
        String[] lineParts;
        BufferedReader reader = null;
        BufferedReader x86Reader = null;
        FileReader fileReader = null;
        String abi = getSDKVersion() < Build.VERSION_CODES.LOLLIPOP ? Build.CPU_ABI : Build.SUPPORTED_ABIS[0];
        if (abi.contains("arm") || abi.contains("ar")) {
            try {
                fileReader = new FileReader(cpuInfoPath);
                reader = new BufferedReader(fileReader);
                boolean first = true;
                while ((line = reader.readLine()) != null) {
                    if (line.contains("model name")) {
                        // The split limit of 2 keeps any further colons inside the value; the
                        // space after the colon is not trimmed.
                        cpuInfo = line.split(":", 2)[1];
                        break;
                    } else if (first) {
                        lineParts = line.split(":\\s+", 2);
                        first = false;
                        if (lineParts.length > 1) {
                            cpuInfo = lineParts[1];
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != fileReader) {
                    try {
                        fileReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else if (abi.contains("mip")) {
            try {
                reader = new BufferedReader(new FileReader(new File(cpuInfoPath)));
                // The scan does not stop at a match, so the last cpu model line wins.
                while ((line = reader.readLine()) != null) {
                    if (line.contains("cpu model")) {
                        cpuInfo = line.split(":", 2)[1];
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (abi.contains("x86") || abi.startsWith("i6")) {
            try {
                x86Reader = new BufferedReader(new FileReader(new File(cpuInfoPath)));
                while ((line = x86Reader.readLine()) != null) {
                    if (line.contains("model name")) {
                        x86Reader.close();
                        cpuInfo = line.split(":", 2)[1];
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The arm and mips branches set reader, and the x86 branch sets x86Reader; both are closed
        // here, after whichever branch ran.
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (x86Reader != null) {
            try {
                x86Reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cpuInfo;
    }

    /**
     * Resolves the login server's server_id through the cached server list. If either cache is
     * missing, the result is one of the explanatory message strings, not an ID.
     */
    public static String getCurrGameServerId() {
        String currServerId = getCurrServerId();
        return getGameServerId(currServerId);
    }

    public static String getCurrServerId() {
        // The cast assumes the channel cache entry is a String holding JSON text.
        String loginServerCache = (String) FastMixSDK.getInstance().getChannelCache("EvvoNor_Login_Server");
        if (loginServerCache != null) {
            try {
                // optString gives an empty string when server_id is absent.
                return new JSONObject(loginServerCache).optString("server_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.e(TAG, "未从缓存中获取到当前server_id（此功能需要在调用登录游戏服接口之后才能有值）");
        // Returns the same message it logs, so callers must not treat every non-empty result as a
        // valid ID.
        return "未从缓存中获取到当前server_id（此功能需要在调用登录游戏服接口之后才能有值）";
    }

    /**
     * Returns a stable UUID string for the device. Once computed, it is DES-encrypted with
     * cryptoKey and stored under device_id, and later calls decrypt and return that stored value
     * instead of recomputing.
     */
    public static String getDeviceID(Context context) {
        String deviceId = SharedPrefUtils.getInstance().getString("device_id", "");
        String deviceBrand, deviceModel, hardware, cpuABI, maxCpuFrequency;
        if (!TextUtils.isEmpty(deviceId)) {
            try {
                return DES.decrypt(deviceId, cryptoKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If decryption fails, the stored text is returned unchanged.
            return deviceId;
        }
        deviceId = getIMEI(context);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "";
        }
        String serial = getSerial();
        // The placeholder "unknown", in any letter case, is treated like a missing serial.
        if (TextUtils.isEmpty(serial) || serial.toLowerCase(Locale.getDefault()).equals("unknown")) {
            serial = "";
        }
        String androidID = getAndroidID(context);

        //品牌
        deviceBrand = getManufacturer();
        //手机型号
        deviceModel = getModel();

        hardware = getDeviceName();
        cpuABI = getCpuName();
        //CPU最大频率GHZ,只读取一次
        maxCpuFrequency = getMaxCpuFreq();

        // Identifiers and hardware descriptors are hashed separately; the hardware text includes
        // whatever getCpuName and getMaxCpuFreq return, including "N/A".
        String identifierText = deviceId + serial + androidID;
        String hardwareText = deviceBrand + deviceModel + hardware + cpuABI + maxCpuFrequency;
        // The most significant 64 bits come from the identifier hash, and the least significant
        // from the hardware hash shifted right by 10 with its sign kept. No UUID version bits are
        // set, so this is simply 128 bits in UUID text form.
        UUID uuid = new UUID(getStringHashCode(identifierText), getStringHashCode(hardwareText) >> 10);

        try {
            // The ID is stored only if encryption succeeds; otherwise nothing is saved and the
            // next call computes it again.
            SharedPrefUtils.getInstance().put("device_id", DES.encrypt(uuid.toString(), cryptoKey));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return uuid.toString();
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }

    public static HashMap<String, Object> getEmptyMap() {
        return new HashMap<>();
    }

    public static HashMap<String, Object> getEmptyMap(String uid, String token) {
        // Each call returns a fresh map with uid and token; HashMap keeps null arguments as null
        // values.
        HashMap<String, Object> paraMap = getEmptyMap();
        paraMap.put("uid", uid);
        paraMap.put("token", token);
        return paraMap;
    }

    /**
     * Flattens the top-level entries of a JSON object into strings, and treats null or empty input
     * as "{}". getString coerces non-string values, so {"level":5} gives "5".
     */
    public static HashMap<String, String> getExtensionMap(String extension) {
        if (extension == null || TextUtils.isEmpty(extension)) {
            extension = "{}";
        }
        HashMap<String, String> resultMap = new HashMap<>();

        try {
            JSONObject jsonObject = new JSONObject(extension);
            for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                String key = it.next();
                resultMap.put(key, jsonObject.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resultMap;
    }

    /**
     * Looks up serverId in the cached server_list array, matching server_id without regard to
     * case, and returns the first match's game_server_id (empty if that field is missing).
     * serverId must be non-null.
     */
    public static String getGameServerId(String serverId) {
        String serverListCache = (String) FastMixSDK.getInstance().getChannelCache("EvvoNor_Server_List");
        if (serverListCache != null) {
            try {
                JSONArray jsonArray = new JSONObject(serverListCache).optJSONArray("server_list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (serverId.equalsIgnoreCase(jsonObject.optString("server_id"))) {
                        return jsonObject.optString("game_server_id");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.e(TAG, "未从缓存中获取到game_server_id（此功能需要在调用获取区服列表接口之后才能有值）");
        return "未从缓存中获取到game_server_id（此功能需要在调用获取区服列表接口之后才能有值）";
    }

    /**
     * Uses getImei on API 26+ and getDeviceId below that. Any exception, such as a
     * SecurityException when the phone-state permission is missing, and any null result both
     * become an empty string.
     */
    public static String getIMEI(Context context) {
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    imei = telephonyManager.getImei();
                else
                    imei = telephonyManager.getDeviceId();
            } else {
                imei = "";
            }
            if (imei == null) {
                imei = "";
            }
        } catch (Exception e) {
            Log.w("MuYuanUtils", "--------------------getIMEI with exception!-------------");
            imei = "";
        }

        return imei;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Reads cpu0's maximum frequency from sysfs in kHz and converts it to GHz with two decimals.
     * For example, 1804800 / 1000 / 1000 = 1.8048, formatted as "1.80". If the file cannot be
     * read, the sentinel stays "N/A" and the next call tries again.
     */
    public static String getMaxCpuFreq() {
        if (!maxCpuFreq.equals("N/A")) {
            return maxCpuFreq;
        } else {
            String line = "";
            try {
                FileReader fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
                BufferedReader reader = new BufferedReader(fr);
                line = reader.readLine();
                // The raw text is assigned before parsing, so if parsing throws, this trimmed text
                // stays cached and is returned from then on.
                maxCpuFreq = line.trim();
                Float freqGHz = Float.valueOf(maxCpuFreq) / 1000 / 1000;
                // The pattern keeps at least one integer digit and exactly two decimals.
                DecimalFormat decimalFormat = new DecimalFormat(
                        "######0.00");
                String maxFreq = decimalFormat.format(freqGHz);
                reader.close();
                fr.close();
                maxCpuFreq = maxFreq.trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return maxCpuFreq;
        }
    }

    /**
     * Returns the manifest meta-data value as text, so an integer 100 becomes "100". Returns null
     * when the key is absent or the lookup throws.
     */
    public static String getMetaData(Context context, String key) {
        String result = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null && appInfo.metaData.containsKey(key)) {
                result = "" + appInfo.metaData.get(key);
            } else {
                Log.e(TAG, "The meta-data key is not exists." + key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * On API 26+ Build.getSerial throws a SecurityException without the required permission. Any
     * exception yields an empty string, which getDeviceID treats as no serial.
     */
    public static String getSerial() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return Build.getSerial();
            } else {
                return Build.SERIAL;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds a key=value&... string in ascending key order, skipping the signature key and null
     * values and trimming keys and values. For example, {b:"2", a:" 1", signature:"x"} gives
     * "a=1&b=2". At least one entry must be appended, because the last character is deleted to
     * drop the trailing '&'.
     */
    public static String getSignWithMap(Map<String, String> paraMap) {
        StringBuilder sb = new StringBuilder();
        TreeMap<String, String> sortedMap = sortMap(paraMap);
        for (String key : sortedMap.keySet()) {
            if (key.equals("signature")) {
                continue;
            }
            String value = sortedMap.get(key);
            if (value != null) {
                sb.append(key.trim());
                sb.append("=");
                sb.append(value.trim());
                sb.append("&");
            }
        }

        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Uses the same polynomial as String.hashCode (h = 31*h + c) but in a long that wraps on
     * overflow. For example, "ab" gives 31*97 + 98 = 3105, and null or empty input gives 0.
     */
    private static long getStringHashCode(String value) {
        long h = 0;
        if (value != null && !value.isEmpty()) {
            for (int i = 0; i < value.length(); i++) {
                try {
                    h = 31 * h + value.charAt(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return h;
    }

    /**
     * Runs the same shutdown sequence as confirming exitSDK, without asking: it finishes the SDK's
     * activity, then ends the process.
     */
    public static void killGame() {
        FastMixSDK.getInstance().getContext().finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public static void setFinishOnTouchOutside(Activity activity) {
        // setFinishOnTouchOutside exists from API 11 on, hence the check. Passing false keeps the
        // activity open when a touch lands outside its window.
        if (getSDKVersion() > Build.VERSION_CODES.GINGERBREAD_MR1) {
            // 3.0
            activity.setFinishOnTouchOutside(false);
        }
    }

    public static void showLogoutDialog(final Activity activity, final String title, final String message, final String yesText, final String noText, final DialogInterface.OnClickListener yesListener, final DialogInterface.OnClickListener noListener) {
        // Passes cancelable false, so back presses and outside touches cannot dismiss the dialog;
        // only its buttons close it.
        showLogoutDialog(activity, title, message, yesText, noText, yesListener, noListener, false);
    }

    public static void showLogoutDialog(final Activity activity, final String title, final String message, final String yesText, final String noText, final DialogInterface.OnClickListener yesListener, final DialogInterface.OnClickListener noListener, final boolean cancelable) {
        // The dialog is built and shown on the activity's UI thread, so callers may use any
        // thread. A null listener makes its button simply close the dialog.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder logoutBuilder = new AlertDialog.Builder(activity);
                logoutBuilder.setCancelable(cancelable);
                logoutBuilder.setTitle(title);
                logoutBuilder.setMessage(message);
                logoutBuilder.setPositiveButton(yesText, yesListener);
                logoutBuilder.setNegativeButton(noText, noListener);

                logoutBuilder.show();
            }
        });


    }

    public static void showTip(final String content) {
        // Shows a short toast on the SDK's current activity, posted through FastMixSDK's
        // main-thread runner. If no activity is set, the tip is dropped silently.
        final Activity context = FastMixSDK.getInstance().getContext();
        if (context == null) {
            return;
        }
        FastMixSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Copies into a TreeMap ordered by natural String order, so "B" sorts before "a"; the input
     * map is left unchanged.
     */
    public static TreeMap<String, String> sortMap(Map<String, String> oldMap) {
        TreeMap<String, String> sortedMap = new TreeMap<>();
        sortedMap.putAll(oldMap);
        return sortedMap;
    }

}
