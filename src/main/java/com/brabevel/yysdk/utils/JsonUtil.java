/*
 * Thin wrappers that pass JSON conversion straight to GsonUtil.
 */
package com.brabevel.yysdk.utils;

import com.brabevel.GsonUtil;

/**
 * JSON 序列化与反序列化
 */
public class JsonUtil {

    public static String serialize(Object object) {
        return GsonUtil.toJson(object);
    }

    public static <T> T deserialize(String json, Class<T> type) {
        return GsonUtil.fromJson(json, type);
    }
}
