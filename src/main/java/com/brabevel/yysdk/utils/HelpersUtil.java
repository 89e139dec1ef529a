/*
 * Reports whether a class with the given fully qualified name can be loaded, returning false when
 * it is absent.
 */
package com.brabevel.yysdk.utils;

public class HelpersUtil {

    public static boolean isClass(String path) {
        boolean rs = false;
        try {
            Class.forName(path);
            rs = true;
        } catch (ClassNotFoundException e) {
        }
        return rs;
    }

}
