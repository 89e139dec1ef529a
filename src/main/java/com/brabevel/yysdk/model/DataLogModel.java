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
     * Sends one role's login record, with dtype as an int here, unlike loadReport where dtype is a
     * String.
     */
    void loadLoginRoleLog(String serverid,String userid,String rolenname,String roleid,String rolever,
                           int dtype, String typename, OnDataLogDetailListener onDataLogDetailListener);

    void loadLevelLog(String serverid,String userid,String rolenname,String roleid,
                      String token, int type, OnDataLogDetailListener onDataLogDetailListener);

    /**
     * Takes a list of LevelDataBean entries with one shared type, rather than one role's fields as
     * loadLevelLog does.
     */
    void loadBatchLevelLog(ArrayList<LevelDataBean> mList, int type, OnDataLogDetailListener onDataLogDetailListener);

    void loadQuitLog(String data, OnDataLogDetailListener onDataLogDetailListener);

    void loadErrorLog(ArrayList<ErrorDataBean> errdtlist, OnDataLogDetailListener onDataLogDetailListener);

    /**
     * Takes only the listener, so any device data must be gathered by the implementation.
     */
    void loadDeviceLog(OnDataLogDetailListener onDataLogDetailListener);

    void loadReport(String dtype, HashMap<String, String> data,OnDataLogDetailListener onDataLogDetailListener);
}
