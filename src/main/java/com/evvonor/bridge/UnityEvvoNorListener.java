/*
 * Builds a JSON object from each SDK result's state code and message and hands its text to the
 * Unity context under the result callback id.
 */
package com.evvonor.bridge;

import com.fast.mixsdk.interfaces.IEvvoNorCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends every SDK result to Unity's OnAndroidResult as {"code":stateCode,"msg":msg}.
 */
public class UnityEvvoNorListener implements IEvvoNorCallback {
    private final FastUnityContext mContext;

    public UnityEvvoNorListener(FastUnityContext context) {
        mContext = context;
    }

    @Override
    public void onResult(int stateCode, String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", stateCode);
            // A null msg leaves the msg key out of the JSON, because JSONObject.put with a null
            // value removes that name.
            jsonObject.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even if building the JSON threw, so Unity still gets whatever fields were set.
        mContext.sendCallback(FastUnityContext.CALLBACK_NOR_RESULT, jsonObject.toString());
    }
}
