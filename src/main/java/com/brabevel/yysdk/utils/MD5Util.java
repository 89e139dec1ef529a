/*
 * Builds a request signature from sorted parameters and a shared key.
 */
package com.brabevel.yysdk.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.SortedMap;

/**
 * 参数签名：按键排序拼接 k=v&... 再加上 appKey 后取 MD5
 */
public class MD5Util {

    /**
     * Shared across the process and appended to every signature; if it is not set before md5 runs,
     * the text "null" is appended.
     */
    public static String key;

    public static String md5(SortedMap<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Entries with null values are left out, while empty strings are kept.
            if (entry.getValue() != null) {
                sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
        }
        if (sb.length() > 0) {
            // Drops the trailing &, so {a=1, b=2} becomes a=1&b=2 before the key is added.
            sb.setLength(sb.length() - 1);
        }
        sb.append(key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            // %032x pads the unsigned digest to 32 hex digits, so leading zero bytes are kept.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
