/*
 * A single-method listener that receives screenshot status information as one string.
 */
package com.brabevel.yysdk.callback;

public interface ScreenshotCallBack {
    void screenshotStatusInformation(String data);
}
