package com.fast.mixsdk.model;

import java.util.Map;

/**
 * The developer params read from fast_developer_config.properties, with FastChannelCache's typed
 * getters.
 */
public class EvvoNorParams extends FastChannelCache {

    public EvvoNorParams(Map<String, String> params) {
        super(params);
    }
}
