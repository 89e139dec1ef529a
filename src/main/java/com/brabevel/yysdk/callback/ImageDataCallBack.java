package com.brabevel.yysdk.callback;

import android.content.Intent;

/**
 * Same parameters as Activity.onActivityResult, so a result can be passed straight through.
 */
public interface ImageDataCallBack {

    /**
     *
     * @param requestCode   请求码
     * @param resultCode    返回码
     * @param data          数据
     */
    void onImageData(int requestCode, int resultCode, Intent data);

}
