/*
 * Collects plugin objects per plugin kind and returns them as lists. registerPlugin loads each
 * named class reflectively, lets it fill one shared map through the IRouteLoad hook matching the
 * kind, and stores that map under the kind. getPluginInstance reads the map back by the same class
 * key, so registration must come first.
 */
package com.brabevel.sdk.plugins;

import android.util.Log;

import com.brabevel.sdk.base.MWADs;
import com.brabevel.sdk.base.MWChannels;
import com.brabevel.sdk.base.MWStatistics;
import com.brabevel.sdk.connector.IRouteLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PluginFactory {

    /**
     * Keyed by the exact Class given to registerPlugin, so lookups must pass that same class;
     * registering a key again replaces its map.
     */
    private static HashMap<Class, HashMap<String, Object>> registerMap = new HashMap<>();

    public static void registerPlugin(Class plugin, Set<String> classNames) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        if (null != plugin && null != classNames) {
            Log.d("BRABEVEL_SDK", "plugin:" + plugin);
            HashMap<String, Object> initHashMap = new HashMap<>();
            Iterator<String> iterator = classNames.iterator();
            while (iterator.hasNext()) {
                String className = iterator.next();
                Log.d("BRABEVEL_SDK", "className:" + className);
                // A class that fails to load or instantiate throws out of the method before
                // registerMap is updated; a class that is not an IRouteLoad is skipped.
                Class<?> c = Class.forName(className);
                if (IRouteLoad.class.isAssignableFrom(c)) {
                    IRouteLoad iRouteLoad = (IRouteLoad) c.newInstance();
                    // Kinds are tested in this order, so a plugin class that is several kinds at
                    // once gets only the first matching hook.
                    if (MWStatistics.class.isAssignableFrom(plugin)) {
                        Log.d("BRABEVEL_SDK", "register plugin| 头条");
                        iRouteLoad.onInitStatistics(initHashMap);
                        continue;
                    }
                    if (MWChannels.class.isAssignableFrom(plugin)) {
                        Log.d("BRABEVEL_SDK", "register plugin| 渠道");
                        iRouteLoad.onInitChannels(initHashMap);
                        continue;
                    }
                    if (MWADs.class.isAssignableFrom(plugin)) {
                        Log.d("BRABEVEL_SDK", "register plugin| 广告");
                        iRouteLoad.onInitADs(initHashMap);
                    }
                }
            }
            registerMap.put(plugin, initHashMap);
        }
    }

    @SuppressWarnings("unchecked")
    public static <Plugin> List<Plugin> getPluginInstance(Class<Plugin> plugin) {
        HashMap<String, Object> map = registerMap.get(plugin);
        if (map == null || map.isEmpty()) {
            return null;
        }
        return (List<Plugin>) toPluginList(map);
    }

    private static <Plugin> List<Plugin> toPluginList(HashMap<String, Plugin> map) {
        List<Plugin> pluginList = new ArrayList<Plugin>();
        for (Plugin value : map.values()) {
            pluginList.add(value);
        }
        return pluginList;
    }

}
