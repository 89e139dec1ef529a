/*
 * Hooks through which a loader fills a plugin map for channels, statistics or ads; each default
 * does nothing.
 */
package com.brabevel.sdk.connector;

import java.util.HashMap;

public interface IRouteLoad {

    default void onInitChannels(HashMap<String, Object> channels) {
    }

    default void onInitStatistics(HashMap<String, Object> statistics) {
    }

    default void onInitADs(HashMap<String, Object> ads) {
    }
}
