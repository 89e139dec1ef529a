package com.brabevel.yysdk.utils;

import android.content.Context;

/**
 * 按名称获取应用包内的资源ID
 */
public class MappingDerUtil {

    /**
     * @param context 上下文
     * @param type    资源类型，如 layout、id、style、mipmap
     * @param name    资源名称
     * @return 资源ID，找不到时为0
     */
    public static int getResource(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
