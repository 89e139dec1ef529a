/*
 * Holds one shared image-result callback so that a result from an activity can be delivered to it.
 */
package com.brabevel.yysdk.other;

import android.content.Intent;

import com.brabevel.yysdk.callback.ImageDataCallBack;

/*
 *传输图片回调数据的对象
 * */
public class ImageTransfer {

    private static final ImageTransfer imageTransfer=new ImageTransfer();
    private ImageDataCallBack imageDataCallBack;

    private ImageTransfer(){

    }

    public static ImageTransfer getInstance(){
        return imageTransfer;
    }

    /**
     * Replaces any earlier callback; only the latest one receives results.
     */
    public void initImageUri(ImageDataCallBack imageDataCallBack){
        this.imageDataCallBack=imageDataCallBack;
    }

    /**
     * Needs a callback set by initImageUri beforehand.
     */
    public void setImageUri(int requestCode, int resultCode, Intent data){
        imageDataCallBack.onImageData(requestCode, resultCode, data);
    }
}
