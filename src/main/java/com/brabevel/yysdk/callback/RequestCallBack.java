/*
 * Handles the result of one Retrofit call. A readable body is decrypted from its data field with
 * RSAUtils.publicDecrypt, parsed, and sent by code either to UserDataCallBack.onSuccess or to
 * BaseOnDetailListener.onFailure. A transport failure switches domain through Urls and asks for a
 * retry while the static Urls.retryNumber stays below three, then reports failure. Request 4004
 * skips parsing.
 */
package com.brabevel.yysdk.callback;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.base.BaseOnDetailListener;
import com.brabevel.yysdk.bean.CallbackDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.commons.Urls;
import com.brabevel.yysdk.utils.JsonUtil;
import com.brabevel.yysdk.utils.RSAUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for one request. interfaceId is the request code given by the caller, not a
 * server code.
 */
public class RequestCallBack implements Callback<ResponseBody> {
    private final UserDataCallBack userDataCallBack;
    private final BaseOnDetailListener baseOnDetailListener;
    private final String ERROR_MESSAGE = "网络错误，请稍后重试";
    private final int interfaceId;
    /** code and message keep the last decoded server values. */
    int code = -1;
    String message = "";

    public RequestCallBack(int interfaceId, BaseOnDetailListener baseOnDetailListener, UserDataCallBack userDataCallBack) {
        this.interfaceId = interfaceId;
        this.baseOnDetailListener = baseOnDetailListener;
        this.userDataCallBack = userDataCallBack;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        String json = getJsonData(response);
        // getJsonData returns null for bodies under five characters, such as "{}", so this reports
        // ERROR_MESSAGE with the current code, which is -1 on a fresh instance.
        if (json == null || json.length() < 5) {
            baseOnDetailListener.onFailure(interfaceId, code, ERROR_MESSAGE);
            return;
        }
        // For request 4004, any body of five or more characters counts as success, and an empty
        // UserDataBean is passed on without decryption.
        if (interfaceId == 4004) {
            userDataCallBack.onSuccess(new UserDataBean());
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String data = RSAUtils.publicDecrypt(jsonObject.getString("data"));
            LogUtil.d("response data: " + data);
            JSONObject jsonData = new JSONObject(data);
            // code and message are set before the branch, so a failed deserialization reports
            // them; if decryption or parsing fails earlier, the catch reports the previous values.
            code = jsonData.getInt("code");
            message = jsonData.getString("message");
            if (code == 0) {
                CallbackDataBean callbackDataBean = JsonUtil.deserialize(data, CallbackDataBean.class);
                userDataCallBack.onSuccess(callbackDataBean.getData());
            } else {
                baseOnDetailListener.onFailure(interfaceId, code, message);
            }
        } catch (Exception e) {
            baseOnDetailListener.onFailure(interfaceId, code, message);
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        // retryNumber is static, so all requests share the three retries, and nothing here resets
        // it.
        if (Urls.retryNumber < 3) {
            if (Urls.getDomainNameChangeStatus()) {
                // With domain change status on, only requests 0 (game config) and 5004 (device log)
                // retry; the others fail at once.
                if (interfaceId == 0 || interfaceId == 5004) {
                    Urls.retryNumber++;
                    Urls.getInstance().domainNameChange();
                    // onRetry lets the caller re-send the request to the new domain; the
                    // UserDataCallBack default does nothing.
                    userDataCallBack.onRetry();
                } else {
                    baseOnDetailListener.onFailure(interfaceId, -1, throwable.getMessage() + "\n请确认网络权限是否打开，授权后重新打开应用");
                }
            } else {
                Urls.retryNumber++;
                Urls.getInstance().domainNameChange();
                userDataCallBack.onRetry();
            }
        } else {
            baseOnDetailListener.onFailure(interfaceId, -1, throwable.getMessage() + "\n请确认网络权限是否打开，授权后重新打开应用");
        }
    }

    /**
     * 获得返回的json字符串
     */
    private String getJsonData(Response<ResponseBody> response) {
        String data = "";
        try {
            // Any exception, including a null body on an error response, leaves data as "", which
            // then yields null.
            data = response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data == null || data.length() < 5) {
            return null;
        }

        return data;
    }
}
