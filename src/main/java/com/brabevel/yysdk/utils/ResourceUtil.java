/*
 * Finds a custom attribute by name in the app package, reads it from an AttributeSet and converts
 * the value according to its type.
 */
package com.brabevel.yysdk.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 按名称读取自定义 XML 属性
 */
public class ResourceUtil {

    /**
     * @param attrName     属性名
     * @param type         值的类型（整数）
     * @param defaultValue 未设置时的默认值
     * @return 引用返回资源ID，尺寸返回像素值，颜色和整数返回其 int 值；属性不存在时返回默认值
     */
    public static Object getAttributeSetValue(Context context, AttributeSet attrs, String attrName, Class<?> type, int defaultValue) {
        // Attribute ids are resolved by name at runtime, so an undeclared name gives 0, and the
        // default is returned.
        int attrId = MappingDerUtil.getResource(context, "attr", attrName);
        if (attrs == null || attrId == 0) {
            return defaultValue;
        }
        // The styled lookup also takes the current theme and styles into account, not only the raw
        // XML.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{attrId});
        try {
            TypedValue value = typedArray.peekValue(0);
            if (value == null) {
                return defaultValue;
            }
            if (value.type == TypedValue.TYPE_DIMENSION) {
                // Dimensions become whole pixels for this screen; 20dp at density 2.0 gives 40.
                return typedArray.getDimensionPixelSize(0, defaultValue);
            }
            // Integers, booleans and colors all fall in the int type range, so their raw data is
            // returned.
            if (value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT) {
                return value.data;
            }
            // Any other value, such as a reference, gives its resource id, or the default when it
            // has none.
            return value.resourceId != 0 ? value.resourceId : defaultValue;
        } finally {
            // Recycled in finally, so the array is released even on an early return.
            typedArray.recycle();
        }
    }
}
