/*
 * Converts objects to JSON text and back through one shared Gson instance that both static methods
 * use.
 */
package com.brabevel;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class GsonUtil {
    public static Gson gson = new Gson();

    //转成json
    public static <T> String toJson(T data){
        return gson.toJson(data);
    }

    //转成特定的类型数据
    public static <T> T fromJson(String json, Class<T> type) throws
            JsonSyntaxException {
        return gson.fromJson(json, type);
    }
}
