/*
 * Holds one version constant; as a static final int it is inlined into callers.
 */
package com.fast.mixsdk.constants;

public class Constants {
    /** 中间层版本号，与版本名 2.0.2 对应 */
    public static final int SDK_VERSION_CODE = 202;
}
