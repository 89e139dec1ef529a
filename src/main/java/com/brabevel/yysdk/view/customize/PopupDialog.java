/*
 * Shows the web page at the bean's open_url in a non-cancelable dialog with a close icon. A
 * JavaScript bridge named "WapJs" lets the page ask for a PNG screenshot of the dialog.
 * show(callback) opens the dialog, which runs onCreate to configure the WebView, and only then
 * loads the URL. The close icon exits the game when is_close_game is set, and otherwise dismisses.
 * Dismissing runs the callback's onPass.
 */
package com.brabevel.yysdk.view.customize;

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
import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.MethodPasserCallBack;
import com.brabevel.yysdk.utils.MappingDerUtil;

import java.io.File;
import java.io.FileOutputStream;

public class PopupDialog extends BaseDialog implements View.OnClickListener {


    /**
     * The bean supplies both the URL to load and the close behaviour, and is fixed per instance.
     */
    private final UserDataBean userDataBean;
    private Activity activity;
    private MethodPasserCallBack methodPasserCallBack;
    private WebView wvPopupView;


    public PopupDialog(Activity activity, int themeResId, UserDataBean userDataBean) {
        super(activity, themeResId);
        this.activity = activity;
        this.userDataBean = userDataBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(activity, "layout", "yy_popup_layout"));

        setCancelable(false);
        bindView();
    }

    private void bindView() {
        ImageView ivPopupClose = findViewById(MappingDerUtil.getResource(activity, "id", "iv_popup_close"));
        ivPopupClose.setOnClickListener(this);
        wvPopupView = findViewById(MappingDerUtil.getResource(activity, "id", "wv_popup_view"));

        // A transparent colour lets the page show through to the dialog background.
        wvPopupView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = wvPopupView.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(false);
        // 设置WebView不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 启用或禁用DOM存储API
        webSettings.setDomStorageEnabled(true);
        // The page reaches the bridge as WapJs.screenShot(name).
        wvPopupView.addJavascriptInterface(new js(), "WapJs");
    }

    private void init() {
        wvPopupView.loadUrl(userDataBean.getOpen_url());
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // onPass runs on every dismissal once a callback has been given, including the close icon
        // path.
        if (methodPasserCallBack != null) {
            methodPasserCallBack.onPass();
        }
    }

    public void show(MethodPasserCallBack methodPasserCallBack) {
        super.show();
        this.methodPasserCallBack = methodPasserCallBack;
        // init needs wvPopupView, which only exists after super.show() has run onCreate.
        init();
    }

    @Override
    public void onClick(View v) {
        // No view check is made; the close icon is the only view that registers this listener.
        if (userDataBean.isIs_close_game()){
            BrabeVelSDK.getInstance().exitGame(null);
        }else {
            dismiss();
        }
    }

    class js {
        @JavascriptInterface
        public void screenShot(String name) {
            // Bridge methods are called on a WebView background thread, so the capture is posted
            // to the UI thread, where views may be touched.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    saveScreenPic(name);
                }
            });
        }

        public void saveScreenPic(String name) {
            String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures";
            //判断文件夹是否存在,如果不存在就创建，否则不创建
            File fileDir = new File(sdCardPath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();//如果有对应的sdcard就创建文件夹
            }

            //通过 view 获取 bitmap
            View decorView = getWindow().getDecorView();
            decorView.setDrawingCacheEnabled(true);
            decorView.buildDrawingCache();
            // The drawing cache of this dialog window's decor view is what gets saved.
            Bitmap bmp = decorView.getDrawingCache();//截全屏
            if (bmp != null) {
                try {
                    String filePath = sdCardPath + File.separator + name + ".png";
                    File file = new File(filePath);
                    // The resolved path must stay inside the Pictures folder. A name like "../x"
                    // resolves outside it, and the method returns without writing.
                    if (!file.getCanonicalPath().startsWith(fileDir.getCanonicalPath() + File.separator)) {
                        return;
                    }
                    try (FileOutputStream os = new FileOutputStream(file)) {
                        // PNG is lossless, so the quality value 100 has no effect.
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
                        os.flush();
                    }
                    Toast.makeText(activity, "已截图，请前往手机图册查看", Toast.LENGTH_SHORT).show();

                    // 发广播使刷新图库
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(file);
                    mediaScanIntent.setData(contentUri);
                    activity.sendBroadcast(mediaScanIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
