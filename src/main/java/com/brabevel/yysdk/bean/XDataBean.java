/*
 * Collects device, app and session fields in one shared instance and flattens them into the
 * parameter map built by getHashMap. setData overwrites every field except os_type and is_root in
 * one call, trimming the free-text values and turning their null into "". setSDKHashMap merges
 * extra entries that getHashMap applies last. getHashMap also reads channel strings from DataBean,
 * a time from PhoneParameterUtils and a token from SharedPreferencesUtil, and first calls
 * PhoneParameterUtils.setXData when vest_id is shorter than three characters.
 */
package com.brabevel.yysdk.bean;

import com.brabevel.yysdk.utils.PhoneParameterUtils;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;

import java.util.HashMap;

public class XDataBean {
    /**
     * Created when the class loads; the private constructor makes this the only instance.
     */
    private static XDataBean xDataBean = new XDataBean();
    private String game_id = "";            // 游戏名称 | 字符串 | true
    private String device_id = "";          // 设备id | 字符串 | true
    private String os_type = "android";     // 设备类型(iOS/Android) | 字符串 | true
    private String android_imei = "";       // IMEI
    private String imsi = "";               // IMSI
    private String oaid = "";               // OAID
    private String vaid = "";               // VAID
    private String aaid = "";               // AAID
    private String mac = "";                // MAC
    private String brand = "";              // 品牌
    private String model = "";              // 型号
    private String cpu_type = "";           // CPU型号
    private String android_id = "";         // 设备id
    private String device_name = "";        // 设备名称
    private String os_version = "";         // 操作系统版本
    private String sdk_version = "";        // SDK版本
    private String gameVersion = "";        // 游戏版本
    private String package_name = "";       // 包名
    private String net_type = "";           // 网络类型
    private String client_time_zone = "";   // 时区
    /**
     * Int fields start at -1 so an unset reading differs from a real 0; is_root starts at 0 and
     * nothing in this class changes it.
     */
    private int battery_level = -1;         // 电池电量
    private String inner_ip = "";           // ip
    private int screen_brightness = -1;     // 屏幕亮度
    private int screen_height = -1;         // 屏幕高度
    private int screen_width = -1;          // 屏幕宽度
    private String user_agent = "";         // user_agent
    private String wifi_name = "";          // wifi名称
    private int is_simulator = -1;          // 是否模拟器
    private String simulator = "";          // 模拟种类
    private int is_root = 0;                // 是否root | 整型
    private String vest_id = "";            // 母包id
    private String plan_id = "";            // 版本方案id
    /**
     * Entries accumulate across setSDKHashMap calls because putAll merges rather than replaces; a
     * repeated key keeps the newest value.
     */
    private HashMap<String, Object> sdkHashMap = new HashMap<>();

    private XDataBean() {
    }

    public static XDataBean getInstance() {
        return xDataBean;
    }

    public void setSDKHashMap(HashMap<String, Object> sdkHashMap) {
        // putAll copies the entries, so later changes to the caller's map do not reach this one; a
        // null argument throws NullPointerException.
        this.sdkHashMap.putAll(sdkHashMap);
    }

    /**
     * Strings without a null check here, such as game_id, device_id and vest_id, are stored
     * exactly as passed, null included.
     */
    public void setData(String game_id, String device_id, String android_imei, String imsi, String oaid, String vaid, String aaid,
                        String mac, String brand, String model, String cpu_type, String android_id,
                        String device_name, String os_version, String sdk_version, String gameVersion,
                        String package_name, String net_type, String client_time_zone, int battery_level,
                        String inner_ip, int screen_brightness, int screen_height, int screen_width,
                        String user_agent, String wifi_name, int is_simulator, String simulator,
                        String vest_id, String plan_id) {
        this.game_id = game_id;
        this.device_id = device_id;
        this.android_imei = android_imei;
        this.imsi = imsi;
        this.oaid = oaid;
        this.vaid = vaid;
        this.aaid = aaid;
        this.mac = mac;
        // Trimming covers only the free-text fields, brand through simulator; for example " ABC "
        // is stored as "ABC".
        this.brand = brand == null ? "" : brand.trim();
        this.model = model == null ? "" : model.trim();
        this.cpu_type = cpu_type == null ? "" : cpu_type.trim();
        this.android_id = android_id;
        this.device_name = device_name == null ? "" : device_name.trim();
        this.os_version = os_version;
        this.sdk_version = sdk_version;
        this.gameVersion = gameVersion == null ? "" : gameVersion.trim();
        this.package_name = package_name;
        this.net_type = net_type;
        this.client_time_zone = client_time_zone == null ? "" : client_time_zone.trim();
        this.battery_level = battery_level;
        this.inner_ip = inner_ip;
        this.screen_brightness = screen_brightness;
        this.screen_height = screen_height;
        this.screen_width = screen_width;
        this.user_agent = user_agent == null ? "" : user_agent.trim();
        this.wifi_name = wifi_name == null ? "" : wifi_name.trim();
        this.is_simulator = is_simulator;
        this.simulator = simulator == null ? "" : simulator.trim();
        this.vest_id = vest_id;
        this.plan_id = plan_id;
    }

    public HashMap<String, Object> getHashMap() {
        // Needs vest_id to be non-null. The initial "" or any value under three characters
        // triggers setXData before any field is read, so whatever that call changes shows up in
        // this map.
        if (vest_id.length() < 3) {
            PhoneParameterUtils.getInstance().setXData();
        }
        // A new map is built on each call, so callers may modify the result without touching this
        // instance.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("game_id", game_id);
        hashMap.put("device_id", device_id);
        hashMap.put("os_type", os_type);
        hashMap.put("android_imei", android_imei);
        hashMap.put("imsi", imsi);
        hashMap.put("oaid", oaid);
        hashMap.put("vaid", vaid);
        hashMap.put("aaid", aaid);
        hashMap.put("mac", mac);
        hashMap.put("brand", brand);
        hashMap.put("model", model);
        hashMap.put("cpu_type", cpu_type);
        hashMap.put("android_id", android_id);
        hashMap.put("device_name", device_name);
        hashMap.put("os_version", os_version);
        // sdk_version and gameVersion go out under the short keys sv and gv; every other field
        // uses its own name as the key.
        hashMap.put("sv", sdk_version);
        hashMap.put("gv", gameVersion);
        hashMap.put("package_name", package_name);
        hashMap.put("net_type", net_type);
        hashMap.put("client_time_zone", client_time_zone);
        hashMap.put("battery_level", battery_level);
        hashMap.put("inner_ip", inner_ip);
        hashMap.put("screen_brightness", screen_brightness);
        hashMap.put("screen_height", screen_height);
        hashMap.put("screen_width", screen_width);
        hashMap.put("user_agent", user_agent);
        hashMap.put("wifi_name", wifi_name);
        hashMap.put("is_simulator", is_simulator);
        hashMap.put("simulator", simulator);
        hashMap.put("is_root", is_root);
        hashMap.put("vest_id", vest_id);
        hashMap.put("plan_id", plan_id);
        // These are read at call time, not cached, so a later DataBean setter or token change
        // appears in the next map; hmsjh_data is not included.
        hashMap.put("toutiao_channel", DataBean.getInstance().getToutiao_channel());
        hashMap.put("hms_data", DataBean.getInstance().getHms_data());
        hashMap.put("time", PhoneParameterUtils.getInstance().getUserLocalTime());
        hashMap.put("access_token", SharedPreferencesUtil.getToken());
        // Applied last, so an sdkHashMap entry with the same key, for example "time", overrides
        // the value computed above.
        if (sdkHashMap.size() > 0){
            hashMap.putAll(sdkHashMap);
        }
        return hashMap;
    }

}
