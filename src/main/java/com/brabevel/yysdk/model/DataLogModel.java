/*
 * Declares the data-log uploads: role login, single and batch level records, quit, error and
 * device logs, plus a report sent to a caller-given url, each answered through an
 * OnDataLogDetailListener.
 */
package com.brabevel.yysdk.model;

import com.brabevel.yysdk.bean.ErrorDataBean;
import com.brabevel.yysdk.bean.LevelDataBean;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * 请求发送数据日志的模块接口
 * */
public interface DataLogModel {

    /**
     * Sends one role's login record, with the server's opening time.
     */
    void loadLoginRoleLog(String token,String roleId,String roleName,String serverId,String serverName,
                           int roleLevel, String serverTime, OnDataLogDetailListener onDataLogDetailListener);

    /**
     * Takes the same role fields as the login record, but without the server time.
     */
    void loadLevelLog(String token,String roleId,String roleName,String serverId,
                      String serverName, int roleLevel, OnDataLogDetailListener onDataLogDetailListener);

    /**
     * The batch upload takes a list of LevelDataBean records and an int type in place of the token
     * and role fields.
     */
    void loadBatchLevelLog(ArrayList<LevelDataBean> arrayList, int type, OnDataLogDetailListener onDataLogDetailListener);

    void loadQuitLog(String token, OnDataLogDetailListener onDataLogDetailListener);

    /**
     * Takes ErrorDataBean records like the one CrashHandler builds, with no token.
     */
    void loadErrorLog(ArrayList<ErrorDataBean> arrayList, OnDataLogDetailListener onDataLogDetailListener);

    void loadDeviceLog(OnDataLogDetailListener onDataLogDetailListener);

    /**
     * Takes a target url and string key-value pairs.
     */
    void loadReport(String url, HashMap<String, String> map,OnDataLogDetailListener onDataLogDetailListener);
}
