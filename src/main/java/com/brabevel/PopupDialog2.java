/*
 * Shows a non-cancelable dialog whose WebView loads the URL held in userData, with a close button
 * as the user's way out. It is opened through showWithCallBack, which shows the dialog so onCreate
 * builds the views, then stores the callback and loads the page. Dismissing reports onPass to that
 * callback, unless the close button is set to exit the game instead. The page can call a
 * JavaScript bridge that saves a PNG of the dialog window under the external storage's Pictures
 * folder and asks the media scanner to index it.
 */
package com.brabevel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.MethodPasserCallBack;
import com.brabevel.yysdk.utils.MappingDerUtil;

import java.io.File;
import java.io.FileOutputStream;

public class PopupDialog2 extends BaseDialog2 implements View.OnClickListener {
    public Activity activity;
    public WebView webView;
    public final UserDataBean userData;
    public MethodPasserCallBack callBack;

    public PopupDialog2(Activity context, int theme, UserDataBean userData) {
        super(context, theme);
        this.activity = context;
        this.userData = userData;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (callBack != null) {
            callBack.onPass();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(activity, "layout", "yy_popup_layout"));
        // Back presses and outside touches cannot close the dialog, so onClick is the user's only
        // exit path.
        setCancelable(false);
        initViews();
    }

    public final void initViews() {
        ImageView iv_popup_close = findViewById(MappingDerUtil.getResource(activity, "id",
                "iv_popup_close"));
        iv_popup_close.setOnClickListener(this);

        webView = findViewById(MappingDerUtil.getResource(activity, "id", "wv_popup_view"));
        // A transparent background, so the dialog's own layout shows behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);

        // Pages reach the bridge as WapJs, e.g. WapJs.screenShot('shot1').
        webView.addJavascriptInterface(new ScreenShotBridge(),
                "WapJs");
    }

    public class ScreenShotBridge {
        /**
         * WebView calls bridge methods off the UI thread, so the capture is posted to the UI
         * thread, where view drawing and toasts must run.
         */
        @JavascriptInterface
        public void screenShot(final String picName) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    saveScreenshot(picName);
                }
            });
        }

        /**
         * With picName 'shot1' the image goes to <external root>/Pictures/shot1.png; the folder is
         * created first when absent.
         */
        public void saveScreenshot(String picName) {
            String sdcardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
            String path = sdcardRoot + "/Pictures";
            
            File pathDir=new File(path);
            if (!pathDir.exists()){
                pathDir.mkdirs();
            }
            
            // Captures the dialog's own window, not the activity behind it; a null drawing cache
            // saves nothing and shows no toast.
            View v = getWindow().getDecorView();
            v.setDrawingCacheEnabled(true);
            v.buildDrawingCache();

            Bitmap bmp = v.getDrawingCache();
            String filename;
            if (bmp != null) {
                try {
                    filename = picName + ".png";
                    File imageFile = new File(path + File.separator + filename);
                    // The resolved file must stay inside Pictures: a picName of '../a' resolves to
                    // <root>/a.png, and the method returns without writing or showing any toast.
                    if (!imageFile.getCanonicalPath().startsWith(
                            pathDir.getCanonicalPath() + File.separator)) {
                        return;
                    }
                    try (FileOutputStream out = new FileOutputStream(imageFile)) {
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                    }
                    Toast.makeText(activity, "已截图，请前往手机图册查看",
                            Toast.LENGTH_SHORT).show();
                    
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // The scan request names the new file, so the gallery indexes it.
                    Uri contentUri = Uri.fromFile(imageFile);
                    mediaScanIntent.setData(contentUri);
                    activity.sendBroadcast(mediaScanIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "截图保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public final void loadUrl() {
        webView.loadUrl(userData.getOpen_url());
    }
    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }
    public void showWithCallBack(MethodPasserCallBack callBack) {
        // show runs first because the dialog's onCreate, called on its first show, is what assigns
        // webView; loading before that would use a null field.
        super.show();
        this.callBack = callBack;
        loadUrl();
    }

    @Override
    public void onClick(View view) {
        // When userData asks for it, the close button exits the game through the SDK and the
        // dialog is not dismissed, so onPass is not reported.
        if (userData.isIs_close_game()) {
            BrabeVelSDK.getInstance().exitGame(null);
        } else {
            dismiss();
        }
    }
}
