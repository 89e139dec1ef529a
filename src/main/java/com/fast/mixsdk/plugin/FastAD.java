/*
 * init loads plugin type 10, routes the plugin's callback to the facade's onResult, and registers
 * an SDK listener that writes codes 900 to 999 into IAD's companion status map. preloadRewardedAD
 * and showRewardedAD first store the goods_id read from their JSON argument, so each result is
 * filed under the newest call's id.
 */
package com.fast.mixsdk.plugin;

import com.fast.mixsdk.FastMixSDK;
import com.fast.mixsdk.interfaces.IAD;
import com.fast.mixsdk.interfaces.IEvvoNorCallback;
import com.fast.mixsdk.listener.FastCommonCallback;
import com.fast.mixsdk.utils.PluginUtils;

import org.json.JSONObject;

/**
 * Wrapper of the rewarded-ad plugin (type 10), loaded on init result 101. Results in the 900s are
 * recorded in IAD's status under the goods id of the ad last preloaded or shown.
 */
public class FastAD {
    public static final int AD_LOAD_SUC = 901;
    public static final int AD_SHOWN = 902;
    public static final int AD_CLICKED = 903;
    public static final int AD_COMPLETE = 904;
    public static final int AD_EARNED = 905;

    private static FastAD instance;
    /**
     * Null until init finds the plugin; while it is null, each call below does nothing or returns
     * null.
     */
    private IAD mAD;
    /**
     * Every preload or show overwrites this, so a result is filed under whichever id was set last.
     */
    private String mGoodsId;

    private FastAD() {
    }

    public static FastAD getInstance() {
        if (instance == null) {
            instance = new FastAD();
        }
        return instance;
    }

    public void init() {
        mAD = (IAD) PluginUtils.getInstance().initPlugin(10);
        if (mAD == null) {
            return;
        }
        mAD.init(new FastCommonCallback() {
            @Override
            public void onResult(int code, String msg) {
                FastMixSDK.getInstance().onResult(code, msg);
            }
        });
        // For example, code 905 after showRewardedAD with {"goods_id":"g1"} stores g1 -> 905, and
        // IAD's getAdStatus("g1") then reports 905.
        FastMixSDK.getInstance().setSDKListener(new IEvvoNorCallback() {
            @Override
            public void onResult(int stateCode, String msg) {
                // Keeps 901 to 905 and any other 9xx code, and drops results outside that range,
                // such as the notch 700s.
                if (stateCode >= 900 && stateCode < 1000) {
                    IAD.Companion.setAdStatus(mGoodsId, stateCode);
                }
            }
        });
    }

    public void preloadRewardedAD(String extStr) {
        if (mAD != null) {
            mGoodsId = goodsId(extStr);
            mAD.preloadRewardedAD(extStr);
        }
    }

    public void showRewardedAD(String extStr) {
        if (mAD != null) {
            mGoodsId = goodsId(extStr);
            mAD.showRewardedAD(extStr);
        }
    }

    private static String goodsId(String extStr) {
        try {
            // Text that does not parse as a JSON object ends in the catch and yields a null goods
            // id.
            return new JSONObject(extStr).optString("goods_id");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Asks the plugin rather than reading the companion map directly, and gives null when no
     * plugin was loaded.
     */
    public IAD.FastAdStatus getAdStatus(String args) {
        return mAD == null ? null : mAD.getAdStatus(args);
    }
}
