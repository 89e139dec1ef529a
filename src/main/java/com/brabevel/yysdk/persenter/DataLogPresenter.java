package com.brabevel.yysdk.persenter;

import java.util.HashMap;

/**
 * 数据统计相关接口
 */
public interface DataLogPresenter {
    /**
     * 角色等级上报
     * @param token token
     * @param roleId 角色ID
     * @param roleName 昵称
     * @param serverId 区服ID
     * @param serverName 区服名
     * @param level 角色等级
     * @param deviceId 设备ID
     */
    void loadLevelLog(String token, String roleId, String roleName, String serverId, String serverName, int level, String deviceId);

    /**
     * 角色登录上报
     * @param token token
     * @param roleId 角色ID
     * @param roleName 昵称
     * @param serverId 区服ID
     * @param serverName 区服名
     * @param level 角色等级
     * @param startServerTime 开区时间
     */
    void loadLoginRoleLog(String token, String roleId, String roleName, String serverId, String serverName, int level, String startServerTime);

    /**
     * 上报设备
     */
    void loadDeviceLog(String deviceId);

    /**
     * 提交错误日志
     */
    void loadErrorLog();

    /**
     * 提交等级日志
     */
    void loadBatchLevelLog(int type);

    /**
     * 提交退出日志
     * @param token
     */
    void loadQuitLog(String token);

    /**
     * 上报数据到指定地址
     */
    void loadReport(String url, HashMap<String, String> data);
}
