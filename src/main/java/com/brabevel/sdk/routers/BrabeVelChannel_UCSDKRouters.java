/*
 * Registers a new UCSDK object under the key "UCSDK" in the channels map passed in; the ad and
 * statistics hooks add nothing.
 */
package com.brabevel.sdk.routers;

import com.brabevel.other.sdk.UCSDK;
import com.brabevel.sdk.connector.IRouteLoad;

import java.util.HashMap;

public class BrabeVelChannel_UCSDKRouters implements IRouteLoad {
    @Override
    public void onInitChannels(HashMap<String, Object> channels) {
        channels.put("UCSDK", new UCSDK());
    }

    @Override
    public void onInitADs(HashMap<String, Object> ads) {

    }

    @Override
    public void onInitStatistics(HashMap<String, Object> statistics) {

    }
}
