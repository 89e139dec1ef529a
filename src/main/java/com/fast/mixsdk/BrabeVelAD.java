/*
 * Adapts the framework's ad interface to the channel. init only stores the callback through
 * Companion. Preloading reports success at once without asking the channel. Showing an ad sends
 * the ad JSON to BrabeVelSDK on the main thread, and the channel's ad callbacks there report each
 * outcome. A status query parses the same JSON to get a goods id and asks Companion for it.
 * hasMethod answers true for every name.
 */
package com.fast.mixsdk;

import android.util.Log;

import com.fast.mixsdk.help.BrabeVelInfo;
import com.fast.mixsdk.interfaces.IAD;
import com.fast.mixsdk.listener.FastCommonCallback;
import com.fast.mixsdk.plugin.FastAD;
import com.google.gson.Gson;
import com.brabevel.yysdk.bean.ADDataBean;

public class BrabeVelAD implements IAD, BrabeVelInfo {
    private BrabeVelAD() {}
    /**
     * volatile makes other threads see a fully built instance once it is set, which the
     * double-checked lock in getInstance depends on.
     */
    private volatile static BrabeVelAD instance;
    public static BrabeVelAD getInstance() {
        // 双重检查锁定模式（Double-Checked Locking Pattern）
        if (instance == null) {
            synchronized (BrabeVelAD.class) {
                if (instance == null) {
                    instance = new BrabeVelAD();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(FastCommonCallback callback) {
        //在此方法中将callback保存，不要做其他操作
        Companion.setCallback(callback);
    }

    @Override
    public boolean hasMethod(String method) {
        // Every method name counts as supported, so the framework never skips an ad call because
        // of this check.
        return true;
    }

    @Override
    public void preloadRewardedAD(String extStr) {
        //此处无激励广告预加载功能，内部直接返回结果
        if (BrabeVelSDK.getInstance().isDebug()){
            Log.e("Plugin_Advertise","android native Log :preloadRewardedAD执行,游逸渠道默认返回：预加载激励广告成功");
        }
        // extStr is ignored; the result code is FastAD.AD_LOAD_SUC, and the JSON body carries code
        // 901.
        FastMixSDK.getInstance().onResult(FastAD.AD_LOAD_SUC,"{\"code\":901,\"meg\":\"预加载激励广告成功\"}");
    }

    @Override
    public void showRewardedAD(final String extStr) {
        // The channel's ad call runs on the main thread; extStr must hold the ad JSON that
        // BrabeVelSDK.showRewardVideoAd parses.
        FastMixSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.i("Plugin_Advertise",":showRewardedAD执行");
                BrabeVelSDK.getInstance().showRewardVideoAd(extStr);
            }
        });
    }

    @Override
    public  FastAdStatus getAdStatus(String args){
        Gson gson = new Gson();
        // args must be JSON that maps to ADDataBean; Gson returns null for null or empty input,
        // and the goods id lookup then throws.
        ADDataBean adDataBean = gson.fromJson(args, ADDataBean.class);
        return  Companion.getAdStatus(adDataBean.getGoods_id());
    }
}
