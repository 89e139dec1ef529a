package com.demo;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import dalvik.system.DexFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part that Robolectric lacks: a device's DexFile lists the classes its APK packages, so this
 * one lists the classes the build packages (the folder com.brabevel.sdk.YYSDK was loaded from). With
 * the system property brabevel.own=true it leaves out com.brabevel.sdk.routers, as an own-channel build
 * that holds no channel router.
 */
@Implements(DexFile.class)
public class ShadowDexFile {
    public static final String OWN = "brabevel.own";

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() {
        List<String> names = new ArrayList<>();
        try {
            File yysdk = new File(ShadowDexFile.class.getClassLoader().getResource("com/brabevel/sdk/YYSDK.class").toURI());
            collect(yysdk.getParentFile().getParentFile().getParentFile().getParentFile(), "", names);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        if (Boolean.getBoolean(OWN)) {
            names.removeIf(name -> name.startsWith("com.brabevel.sdk.routers"));
        }
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() {
    }

    private static void collect(File dir, String prefix, List<String> names) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, prefix + file.getName() + ".", names);
            } else if (file.getName().endsWith(".class")) {
                names.add(prefix + file.getName().substring(0, file.getName().length() - ".class".length()));
            }
        }
    }
}
