/*
 * Reads a whole asset file into one UTF-8 string.
 */
package com.brabevel.yysdk.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 读取 assets 下的配置文件
 */
public class FileObtainUtil {

    /**
     * @return 文件内容，文件不存在时返回 ""
     */
    public static String getAssetConfigs(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Copies up to 1 KB per read until read returns -1; a 2500-byte asset needs at least
            // three reads.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, not only a missing file, gives an empty string, so callers cannot tell
            // an empty asset from an error.
            return "";
        }
    }
}
