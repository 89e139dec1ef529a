/*
 * Keeps SDK state in one private SharedPreferences file. That state covers the token, account and
 * device identifiers, the order id, display and consent flags, and a recent-accounts map capped at
 * five entries. init must run first, because every other method uses the static preferences and
 * editor fields it sets. Each setter puts one value through the shared editor and calls apply, so
 * the in-memory value is visible at once while the disk write happens asynchronously. The accounts
 * map is stored as a Base64 string of a serialized LinkedHashMap through SerializationUtil.
 */
package com.brabevel.yysdk.utils;

import android.app.Activity;
import android.content.SharedPreferences;

import com.brabevel.yysdk.bean.AccountDataBean;

import java.util.LinkedHashMap;

/**
 * SharedPreferences文件存储方法
 */
public class SharedPreferencesUtil {

    /**
     * Set by init; every getter reads through it.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * A single editor, created once in init, is reused by every setter.
     */
    private static SharedPreferences.Editor editor;

    /**
     * 初始化方法
     * @param activity activity
     */
    public static void init(Activity activity) {
        // Calling init again replaces both fields, but it opens the same file, so stored values
        // carry over.
        sharedPreferences = activity.getSharedPreferences("BrabeVelData", Activity.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * 设置Token
     * @param token token
     */
    public static void setToken(String token) {
        editor.putString("token", token);
        editor.apply();
    }

    /**
     * 获取Token
     * @return String
     */
    public static String getToken() {
        // String getters return the empty string for a key that was never written.
        return sharedPreferences.getString("token", "");
    }

    /**
     * 设置随机账号数据
     * @param randomAccount 随机账号
     */
    public static void setRandomAccount(String randomAccount){
        editor.putString("randomAccount",randomAccount);
        editor.apply();
    }

    /**
     * 获取SDK随机账号
     * @return 随机账号数据
     */
    public static String getRandomAccount(){
        return sharedPreferences.getString("randomAccount","");
    }

    /**
     * 设置SDK用户姓名
     * @param name sdk用户姓名
     */
    public static void setName(String name){
        editor.putString("name",name);
        editor.apply();
    }

    /**
     * 获取SDK用户姓名
     * @return 姓名
     */
    public static String getName(){
        return sharedPreferences.getString("name","");
    }

    /**
     * 设置设备id
     * @param deviceId 设备id
     */
    public static void setDeviceId(String deviceId){
        editor.putString("deviceId",deviceId);
        editor.apply();
    }

    /**
     * 获取设备id
     * @return 返回设备id
     */
    public static String getDeviceId(){
        return sharedPreferences.getString("deviceId", "");
    }

    /**
     * 设置订单号
     * @param orderId 订单号
     */
    public static void setOrderId(String orderId){
        editor.putString("orderId", orderId);
        editor.apply();
    }

    /**
     * 获取订单号
     * @return 订单号
     */
    public static String getOrderId(){
        return sharedPreferences.getString("orderId", "");
    }

    /**
     * 保存可选帐号(5个)
     * @param object 传入账号实体类
     */
    @SuppressWarnings("unchecked")
    public static void setOptionalAccount(AccountDataBean object) {
        // A null bean, or a bean whose account is null or empty, is ignored and nothing is
        // written.
        if (object != null && object.getAccount() != null && object.getAccount().length() > 0) {
            LinkedHashMap<String, AccountDataBean> accountList = getOptionalAccount();
            // Re-putting an existing key does not change its position in a LinkedHashMap. Removing
            // it first moves the account to the end, which marks it as the most recent.
            accountList.remove(object.getAccount());
            accountList.put(object.getAccount(),object);
            // Above five entries, the first entry is the oldest and is dropped. Example: with
            // A,B,C,D,E stored, saving F gives B,C,D,E,F. Saving C instead gives A,B,D,E,C with no
            // eviction.
            if (accountList.size()>5){
                accountList.remove(accountList.entrySet().iterator().next().getKey());
            }
            // The whole map is serialized again on every change.
            editor.putString("optionalAccount", SerializationUtil.getSerializationString(accountList));
            editor.apply();
        }
    }

    /**
     * 删除可选帐号
     */
    public static void deleteOptionalAccount(String account){
        // Removing an account that is not present still rewrites the unchanged map.
        LinkedHashMap<String, AccountDataBean> accountList = getOptionalAccount();
        accountList.remove(account);
        editor.putString("optionalAccount", SerializationUtil.getSerializationString(accountList));
        editor.apply();
    }

    /**
     * 获取可选账号map
     * @return 账号map
     */
    @SuppressWarnings("unchecked")
    public static LinkedHashMap<String, AccountDataBean> getOptionalAccount() {
        // A missing key reads as the empty string, which deserializes to null and becomes a new
        // empty map. Each call returns a freshly deserialized map, so changes to it persist only
        // through the setter or delete methods.
        Object object = SerializationUtil.getDeserializationObject(sharedPreferences.getString("optionalAccount", ""));
        if (object == null) {
            return new LinkedHashMap<>();
        } else {
            return (LinkedHashMap<String, AccountDataBean>) object;
        }
    }

    /**
     * 设置不允许显示红包
     * @param roleId 角色id
     */
    public static void setShowRedEnvelopeStatus(String roleId){
        // Only one role id is kept. A new call replaces the previous one.
        editor.putString("roleIdRedEnvelopeStatus", roleId);
        editor.apply();
    }


    /**
     *获取该角色是否为已记录的不允许显示红包角色
     * @param roleId 角色id
     * @return 是否为已记录的角色
     */
    public static boolean getShowRedEnvelopeStatus(String roleId){
        // True only when roleId equals the single stored id. A null roleId yields false.
        return sharedPreferences.getString("roleIdRedEnvelopeStatus", "").equals(roleId);
    }

    /**
     * 设置代金券是否允许显示
     * @param VoucherStatus 代金券显示状态
     */
    public static void setShowVoucherStatus(boolean VoucherStatus){
        editor.putBoolean("VoucherStatus", VoucherStatus);
        editor.apply();
    }

    /**
     *获取代金券是否允许显示
     * @return 是否允许显示代金券
     */
    public static boolean getShowVoucherStatus(){
        return sharedPreferences.getBoolean("VoucherStatus",false);
    }

    /**
     * 设置是否需要显示协议
     * @param status 是否显示协议
     */
    public static void setProtocolFirstShow(boolean status){
        editor.putBoolean("protocolFirstShow", status);
        editor.apply();
    }

    /**
     *获取是否需要显示协议
     * @return 是否需要显示协议
     */
    public static boolean getProtocolFirstShow(){
        // protocolFirstShow, permissionStatus and gamePortRequest default to true when unset. The
        // other boolean flags default to false.
        return sharedPreferences.getBoolean("protocolFirstShow",true);
    }

    /**
     * 设置是否已同意协议
     * @param status 是否已同意协议
     */
    public static void setProtocolStatus(boolean status){
        editor.putBoolean("protocolStatus", status);
        editor.apply();
    }

    /**
     *获取是否已同意协议
     * @return 是否已同意协议
     */
    public static boolean getProtocolStatus(){
        return sharedPreferences.getBoolean("protocolStatus",false);
    }

    /**
     * 设置注册时是否已同意协议
     * @param status 是否已同意协议
     */
    public static void setRegisterProtocolStatus(boolean status){
        editor.putBoolean("registerProtocolStatus", status);
        editor.apply();
    }

    /**
     *获取注册时是否已同意协议
     * @return 是否已同意协议
     */
    public static boolean getRegisterProtocolStatus(){
        return sharedPreferences.getBoolean("registerProtocolStatus",false);
    }

    /**
     * 设置是否是第一次获取权限
     * @param status 是否第一次获取权限
     */
    public static void setPermissionStatus(boolean status){
        editor.putBoolean("permissionStatus", status);
        editor.apply();
    }

    /**
     * 获取是否第一次获取权限
     * @return 是否第一次获取权限
     */
    public static boolean getPermissionStatus(){
        return sharedPreferences.getBoolean("permissionStatus",true);
    }


    /**
     * 设置游戏端口接口是否需要请求
     * @param status 设置游戏端口接口是否需要请求
     */
    public static void setGamePortRequest(Boolean status){
        editor.putBoolean("gamePortRequest", status);
        editor.apply();
    }


    /**
     * 获取游戏端口接口是否需要请求
     * @return 游戏端口接口是否需要请求
     */
    public static boolean getGamePortRequest(){
        return sharedPreferences.getBoolean("gamePortRequest",true);
    }


    /**
     * 设置游戏端口接口是否需要关闭
     * @param status 游戏端口接口是否需要关闭
     */
    public static void setGamePort(Boolean status){
        editor.putBoolean("gamePort", status);
        editor.apply();
    }


    /**
     * 获取游戏端口接口是否需要关闭
     * @return 游戏端口接口是否需要关闭
     */
    public static boolean getGamePort(){
        return sharedPreferences.getBoolean("gamePort",false);
    }
}
