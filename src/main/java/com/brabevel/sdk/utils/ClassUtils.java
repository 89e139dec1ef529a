/*
 * Lists the class names in the app's own installed APK files whose names begin with any of the
 * given prefixes. getSourcePaths gathers the base APK path plus any split APK paths.
 * getFileNameByPackageName opens each path as a DexFile and filters its class entries.
 */
package com.brabevel.sdk.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import dalvik.system.DexFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ClassUtils {

    /**
     * The base APK is always first. Split APK paths are added only on API 21 and above, and only
     * when the app has any.
     */
    private static List<String> getSourcePaths(Context context) throws PackageManager.NameNotFoundException {
        ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        List<String> sourcePaths = new ArrayList<>();
        sourcePaths.add(applicationInfo.sourceDir);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (null != applicationInfo.splitSourceDirs) {
                sourcePaths.addAll(Arrays.asList(applicationInfo.splitSourceDirs));
            }
        }
        return sourcePaths;
    }

    /**
     * <p> 根据包名获取该包名下的所有类名
     *
     * @param application 上下文对象
     * @param packageName 包名
     *
     * @return Set
     * @throws PackageManager.NameNotFoundException
     */
    public static Set<String> getFileNameByPackageName(Application application, String... packageName) throws PackageManager.NameNotFoundException {
        Set<String> classNames = new HashSet<>();
        List<String> paths = getSourcePaths(application);
        // A path that fails to open is printed and skipped, so the result can be partial rather
        // than an error; only a failed package lookup throws.
        for (String path : paths) {
            DexFile dexFile = null;
            try {
                dexFile = new DexFile(path); // 通过DexFile查找当前的APK中可执行文件
                Enumeration<String> dexEntries = dexFile.entries(); // 获取到class文件枚举
                while (dexEntries.hasMoreElements()) { // 循环获取class文件
                    String className = dexEntries.nextElement();
                    for (String name : packageName) {
                        // Plain string prefix test: the prefix com.a also matches com.ab.Foo. An
                        // empty prefix list matches nothing and yields an empty set, and the set
                        // drops names seen in more than one APK.
                        if (className.startsWith(name)) {
                            classNames.add(className);
                            break;
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closes the DexFile even when enumeration threw; a failure to close is only
                // printed.
                if (null != dexFile) {
                    try {
                        dexFile.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return classNames;
    }

}
