/*
 * Keeps one shared instance that maps plugin type numbers to class names read from the
 * fast_plugin_config.xml asset, and creates plugins from those names by reflection. loadPluginInfo
 * must run before isSupportPlugin or initPlugin can find anything, since the map starts empty. The
 * class also reads the developer properties asset into EvvoNorParams and returns the app's
 * manifest metadata.
 */
package com.fast.mixsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;

import com.fast.mixsdk.FastMixSDK;
import com.fast.mixsdk.model.EvvoNorParams;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PluginUtils {

    private static final String TAG = "PluginUtils";
    /**
     * 渠道插件配置文件
     */
    private static final String FILE_NAME_CONFIG_PLUGIN = "fast_plugin_config.xml";

    /**
     * 开发者基础配置文件
     */
    private static final String FILE_NAME_CONFIG_DEVELOPER = "fast_developer_config.properties";

    private static PluginUtils instance;

    /**
     * 渠道插件HashMap
     */
    private HashMap<Integer, String> supportedPlugins;

    private PluginUtils() {
        supportedPlugins = new HashMap<>();
    }

    /**
     * Created lazily on the first call, without locking.
     */
    public static PluginUtils getInstance() {
        if (instance == null) {
            instance = new PluginUtils();
        }
        return instance;
    }

    /**
     * Returns null for a type that loadPluginInfo never registered.
     */
    private String getPluginName(int pluginType) {
        if (supportedPlugins.containsKey(pluginType)) {
            return supportedPlugins.get(pluginType);
        }
        return null;
    }


    /**
     * Returns an empty Bundle instead of null when the package lookup fails or the app declares no
     * metadata.
     */
    public Bundle getMetaData(Context context) {
        Bundle metaData = null;
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (metaData != null) {
                return metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new Bundle();
    }

    /**
     * 获取SDK参数
     */
    public EvvoNorParams getSDKParams(Context context) {
        // Each call builds a new EvvoNorParams from the properties asset, so changes made to one
        // result do not affect the next.
        return new EvvoNorParams(FastUtils.getAssetDeveloperConfig(context, FILE_NAME_CONFIG_DEVELOPER));
    }

    public Object initPlugin(int pluginType) {
        if (isSupportPlugin(pluginType)) {
            try {
                try {
                    // Tries a constructor taking an Activity first, passing FastMixSDK's context,
                    // and falls back to the no-argument constructor only on NoSuchMethodException.
                    // setAccessible lets private constructors be used.
                    Constructor<?> constructor = Class.forName(getPluginName(pluginType)).getDeclaredConstructor(Activity.class);
                    constructor.setAccessible(true);
                    return constructor.newInstance(FastMixSDK.getInstance().getContext());
                } catch (NoSuchMethodException e) {
                    // 没有Activity参数的构造方法时使用无参构造
                    Constructor<?> constructor = Class.forName(getPluginName(pluginType)).getDeclaredConstructor();
                    constructor.setAccessible(true);
                    return constructor.newInstance();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ((pluginType == 1) || (pluginType == 2)) {
            Log.e(TAG, "The config of the FastMixSDK is not support plugin type:" + pluginType);
        } else {
            Log.w(TAG, "The config of the FastMixSDK is not support plugin type:" + pluginType);
        }
        return null;
    }

    public boolean isSupportPlugin(int pluginType) {
        return supportedPlugins.containsKey(pluginType);
    }

    /**
     * 读取plugin_config.xml插件信息
     */
    public void loadPluginInfo(Context context) {
        String content = FastUtils.getAssetConfigs(context, FILE_NAME_CONFIG_PLUGIN);
        // A missing asset leaves the map unchanged.
        if (content == null) {
            Log.e(TAG, "fail to load plugin_config.xml");
            return;
        }
        XmlPullParser xpp = Xml.newPullParser();
        try {
            xpp.setInput(new StringReader(content));
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && "plugin".equals(xpp.getName())) {
                    // Attributes are taken by position, not by name: the first is the class name
                    // and the second the type. For example, <plugin name="a.B" type="2"/> maps 2
                    // to a.B. A later plugin with the same type replaces the earlier one, and a
                    // non-numeric type throws NumberFormatException, which is not caught here.
                    String pluginName = xpp.getAttributeValue(0);
                    int type = Integer.parseInt(xpp.getAttributeValue(1));
                    supportedPlugins.put(type, pluginName);

                    Log.d(TAG, "Curr Supported Plugin: " + type + "; name:" + pluginName);
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
