/*
 * Gives subclasses a RequestAPI proxy built on the current server address, rebuilt at most once
 * per instance after a domain change is flagged, and a helper that joins request parameters with a
 * raw data JSON string.
 */
package com.brabevel.yysdk.base;

import com.brabevel.yysdk.commons.RequestAPI;
import com.brabevel.yysdk.commons.Urls;
import com.brabevel.yysdk.utils.JsonUtil;

import java.util.SortedMap;
import java.util.TreeMap;

import retrofit2.Retrofit;

/**
 * Description: model 基类
 */
public class BaseModel {

    protected RequestAPI requestAPI;

    protected Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.getInstance().SERVER_ADDRESS).build();

    private boolean isReinitialize = false;

    {
        // Runs after the field initializers above, so retrofit is already built here.
        requestAPI = retrofit.create(RequestAPI.class);
    }

    protected String conversionData(SortedMap<String, Object> map, String data) {
        SortedMap<String, String> dataSortMap = new TreeMap<>();

        // Null values are skipped and the others are stored by toString, sorted by key.
        for (String key : map.keySet()) {
            if (map.get(key) != null) {
                dataSortMap.put(key, map.get(key).toString());
            }
        }

        // A "data" entry is dropped so that the data argument is appended after the last brace as
        // raw JSON, not as a quoted string.
        dataSortMap.remove("data");

        // 去掉结尾的 "}" 后拼接原始 data 字段
        String result= JsonUtil
                .serialize(dataSortMap);
        result=result.substring(0, result.length() - 1);

        return result+ ",\"data\":" + data +"}";
    }

    protected void detectDomainNameChanges(){
        if(Urls.getDomainNameChangeStatus() ){
            // isReinitialize is never reset, so only the first flagged domain change rebuilds the
            // client.
            if(!isReinitialize){
                reinitialize();
            }
        }
    }

    protected void reinitialize() {
        isReinitialize = true;
        retrofit = new Retrofit.Builder().baseUrl(Urls.getInstance().SERVER_ADDRESS).build();
        requestAPI = retrofit.create(RequestAPI.class);
    }


}
