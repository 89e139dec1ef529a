/*
 * Shows a popup window holding two WebViews: a customer-service page and a pay page, with one
 * visible at a time. The constructor builds a double-tap timer and then the popup. show() then
 * builds the service URL with the login token and device query parameters and loads it. Scripts in
 * either page call back through the WapJs bridge to close the popup, bind a phone, open links
 * externally or switch to the pay view. Both link handlers and show_pay_json share the tap
 * counter, the extraHeaders map and the pending file-chooser callback.
 */
package com.brabevel.yysdk.view.customize;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.BrabeVel;
import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.activity.ImageChooserActivity;
import com.brabevel.yysdk.base.BasePopupWindow;
import com.brabevel.yysdk.callback.ImageDataCallBack;
import com.brabevel.yysdk.callback.MethodPasserCallBack;
import com.brabevel.yysdk.callback.ViewOnClickCallback;
import com.brabevel.yysdk.commons.Urls;
import com.brabevel.yysdk.other.ImageTransfer;
import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.utils.PhoneParameterUtils;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详细客服浮窗页面
 */
class FloatViewDetailedCustomerServicePopupWindow {
    public       WebView                    wv_customer_service_page; //详细客服
    public       WebView                    wv_pay_page;  //充值界面
    private      BasePopupWindow            basePopupWindow; //页面提示框
    private      RelativeLayout             rl_pay_view;
    private      View                       inflate;
    public       String                     serviceUrl  = "";
    private      Button                     wv_pay_canncel;
    /**
     * Defines the window of TOTAL_TIME ms during which a second tap on the background closes the
     * popup; only its onFinish does any work.
     */
    private      CountDownTimer             countDownTimer;
    private final long                      TOTAL_TIME  = 3000;
    private final long                      INTERVAL_TIME = 500;
    /**
     * Counts background taps inside the timer window; it is reset to 0 both by the timer's
     * onFinish and by dismiss().
     */
    private       int                       count       = 0;


    private final Activity                  activity;
    private static final String             TAG          = "BRABEVEL_SDK | popWindow";
    private static final String             WX_URL       = "wx.tenpay.com";
    private static final String             HTTP         = "http:";
    private static final String             HTTPS        = "https:";
    private final ViewOnClickCallback       viewOnClickCallback;
    private ModifyInformationDialog         modifyInformationDialog;
    /**
     * File-chooser results that arrive with any other request code are ignored by
     * onActivityResultAboveL.
     */
    private static final int                FILE_CHOOSER_RESULT_CODE = 100100;  // 文件选择结果的请求码
    /**
     * One map shared by both WebViews' link handlers and show_pay_json, so a Referer put by one
     * path is still present for later loads on either view.
     */
    private final Map<String, String>       extraHeaders = new HashMap<>();
    /**
     * Pending upload callback from the service page's file chooser; it is held until
     * onActivityResultAboveL delivers a result and sets it back to null.
     */
    private ValueCallback<Uri[]>            uploadMessageAboveL;

    public FloatViewDetailedCustomerServicePopupWindow(Activity activity, ViewOnClickCallback viewOnClickCallback) {
        this.activity             = activity;
        this.viewOnClickCallback = viewOnClickCallback;
        // init runs inside the constructor, so the layout is inflated and both WebViews are
        // configured as soon as the object exists.
        init();
    }

    private void init() {
        countDownTimer = new CountDownTimer(TOTAL_TIME, INTERVAL_TIME) {
            // 计时过程显示
            @Override
            public void onTick(long millisUntilFinished) {

            }
            // 计时完毕的方法
            @Override
            public void onFinish() {

                // After 3000 ms with no second tap the counter drops back to 0, so the next tap
                // starts a new pair instead of closing.
                count = 0;
            }
        };
        initPop();
    }

    private void initPop() {
        basePopupWindow = new BasePopupWindow(activity);
        // Orientation is read once here, so a later rotation does not switch to the other layout.
        if (BrabeVelSDK.getInstance().getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            inflate = LayoutInflater.from(activity)
                    .inflate(MappingDerUtil.getResource(activity, "layout", "floating_window_detailed_customer_service_landscape_layout"), null);
        } else {
            inflate = LayoutInflater.from(activity)
                    .inflate(MappingDerUtil.getResource(activity, "layout", "floating_window_detailed_customer_service_portrait_layout"), null);
        }
        basePopupWindow.setContentView(inflate);
        //显示客服
        wv_customer_service_page = inflate.findViewById(MappingDerUtil.getResource(activity, "id", "wv_customer_service_page"));
        rl_pay_view = inflate.findViewById(MappingDerUtil.getResource(activity, "id", "rl_pay_view"));  //整体页面
        wv_pay_page = inflate.findViewById(MappingDerUtil.getResource(activity, "id", "wv_pay_page"));  //充值的页面
        //wv_pay_canncel 取消充值事件
        wv_pay_canncel = inflate.findViewById(MappingDerUtil.getResource(activity, "id", "wv_pay_canncel"));
        // The cancel button closes the whole popup rather than returning to the service view.
        wv_pay_canncel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }

        });
        RelativeLayout rl_customer_service_background = inflate.findViewById(MappingDerUtil.getResource(activity, "id", "rl_customer_service_background"));
        //计时内连点两次关闭
        rl_customer_service_background.setOnClickListener(view -> {
            // Example: first tap sees count 0, raises it to 1, starts the timer and shows the
            // toast; a second tap within 3 s sees 1, stops the timer and closes; if 3 s pass
            // first, onFinish resets count and the next tap only raises it again.
            if (count == 1) {
                countDownTimer.cancel();
                dismiss();
            } else {
                count++;
                countDownTimer.start();
                Toast.makeText(activity, "再点一下退出页面", Toast.LENGTH_SHORT).show();
            }
        });
        //主动绑定的dialog
        modifyInformationDialog = new ModifyInformationDialog(activity, activity, MappingDerUtil.getResource(activity, "style", "common_dialog"));

        WebSettings webSettings = wv_customer_service_page.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        webSettings.setJavaScriptEnabled(true);  //JavaScript是否可以执行  android下默认禁用
        webSettings.setSupportZoom(false);  //android下 是否可以缩放
        webSettings.setUseWideViewPort(false);  //是否支持 viewport 使webview支持meta标签
        // With no caching, each show() fetches the service page fresh.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  //不使用缓存
        webSettings.setDomStorageEnabled(true);

        // Each WebView gets its own JS instance, but both are inner objects of this window, so
        // calls from either page act on the same popup.
        wv_customer_service_page.addJavascriptInterface(new JS(), "WapJs");//与JS交互

        wv_customer_service_page.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads for the WeChat pay host are given a Referer of the SDK domain, which is
                // stored in the shared map and reused by later loads.
                if (url.contains(WX_URL)) {
                    extraHeaders.put("Referer", Urls.getInstance().DOMAIN_NAME);//微信收银台需要带上自己域名的referer
                    view.loadUrl(url, FloatViewDetailedCustomerServicePopupWindow.this.extraHeaders);
                    return true;
                }
                try {
                    // 客服页之外的页面交给浏览器打开，不带 WapJs（其中有 access_token）
                    Uri page = Uri.parse(serviceUrl);
                    // The allowed prefix is the service URL's scheme, "://", authority and "/";
                    // any link outside that host goes to an external handler, while same-host
                    // links load inside this view.
                    if (!url.startsWith(page.getScheme() + "://" + page.getEncodedAuthority() + "/")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        activity.startActivity(intent);
                    } else {
                        view.loadUrl(url);
                    }
                    // Returning true in both branches stops the WebView from also loading the URL
                    // itself.
                    return true;
                } catch (Exception e) {
                    // If parsing or startActivity throws, for example when no app handles the
                    // Intent, false lets the WebView load the URL normally.
                    return false;
                }
            }
        });

        wv_customer_service_page.setWebChromeClient(new WebChromeClient() {

            @Override   // js -> java 输出
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Page console output is forwarded to logcat, tagged with the vest id, level and
                // source position.
                String consoleMsg = "{vest_id=" + BrabeVel.getInstance().getVestId() + "}  [" + consoleMessage.messageLevel() + "] " +
                        consoleMessage.message() + " (" + consoleMessage.sourceId() + ": " + consoleMessage.lineNumber() + ")";
                Log.d(TAG, consoleMsg);
                return super.onConsoleMessage(consoleMessage);
            }


            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true tells the WebView the chooser is handled, so the stored callback
                // must be answered later for the page to get a result.
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }
        });

        WebSettings open_pay_web_settings = wv_pay_page.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            open_pay_web_settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        open_pay_web_settings.setJavaScriptEnabled(true);  //JavaScript是否可以执行  android下默认禁用
        open_pay_web_settings.setSupportZoom(false);  //android下 是否可以缩放
        open_pay_web_settings.setUseWideViewPort(false);  //是否支持 viewport 使webview支持meta标签
        // Unlike the service view, the pay view keeps the default cache and allows file access.
        open_pay_web_settings.setCacheMode(WebSettings.LOAD_DEFAULT);  //默认缓存策略
        open_pay_web_settings.setDomStorageEnabled(true);
        open_pay_web_settings.setAllowFileAccess(true);

        wv_pay_page.addJavascriptInterface(new JS(), "WapJs");//与JS交互
        wv_pay_page.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Reuses whatever Referer is already in the shared map, set either by the service
                // view's WeChat branch or by show_pay_json.
                if (url.contains(WX_URL)) {
                    view.loadUrl(url, extraHeaders);
                    return true;
                }
                try {
                    // Non-http(s) schemes go to the system through ACTION_VIEW, while http and
                    // https pages stay inside the pay view.
                    if (!(url.startsWith(HTTP) || url.startsWith(HTTPS))) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        activity.startActivity(intent);
                    } else {
                        view.loadUrl(url);
                    }
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });

        // Back notifies the host callback before closing; the key listener sits on the popup's
        // content view.
        basePopupWindow.getContentView().setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                //回调客户端
                viewOnClickCallback.onClick();
                dismiss();
                return true;
            }
            return false;
        });
        // The popup starts with the service page visible and the pay area hidden.
        show_web_view(true);


    }

    private void openImageChooserActivity() {

            // The callback is registered before the chooser activity starts, so the picked image
            // returns through onImageData into onActivityResultAboveL; the host activity is then
            // told its window has focus again.
            ImageTransfer.getInstance().initImageUri(new ImageDataCallBack() {
                @Override
                public void onImageData(int requestCode, int resultCode, Intent intent) {
                    onActivityResultAboveL(requestCode, resultCode, intent);
                    activity.onWindowFocusChanged(true);
                }
            });
            Intent intent = new Intent(activity, ImageChooserActivity.class);
            activity.startActivity(intent);
    }

    //文件选择结果回传给网页
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Without a pending callback there is nothing to answer, and results for other request
        // codes are not this chooser's.
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        // Stays null when the user cancels or no Intent comes back, and the page receives null as
        // "nothing chosen".
        Uri[] results = null;
        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multiple selections arrive as ClipData and become one Uri per item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // When a data string is also present it replaces the ClipData array with a single
                // Uri.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        // Clearing the callback lets the next chooser request store a new one; answering the same
        // callback twice is not allowed by WebView.
        uploadMessageAboveL = null;
    }


    public void show(String url) {

        // The popup is shown first and the page loads into it afterwards.
        basePopupWindow.showAtLocation(inflate, Gravity.CENTER_VERTICAL, 0, 0);
        // The built URL is also kept for the service view's link filter, which compares later
        // links against its scheme and host.
        this.serviceUrl = url + "?access_token=" + SharedPreferencesUtil.getToken() +
                "&game_id=" + BrabeVelSDK.gameId +
                "&vest_id=" + PhoneParameterUtils.getInstance().getVestId() +
                "&plan_id=" + PhoneParameterUtils.getInstance().getPlanId() +
                "&sv=" + PhoneParameterUtils.getInstance().getSDK_VERSION() +
                "&gv=" + PhoneParameterUtils.getInstance().getGameVersion() +
                "&role_id=" + BrabeVelSDK.getInstance().roleId;
        LogUtil.d("url:" + url);
        wv_customer_service_page.loadUrl(this.serviceUrl);

    }


    public void dismiss() {
        //重置连点计数
        count = 0;
        // Resetting the counter here means a reopened popup again needs two taps to close from the
        // background.
        basePopupWindow.dismiss();
    }

    ///////////////////////////////////////////////////////////////////////////
    // js 调用
    ///////////////////////////////////////////////////////////////////////////
    private void show_web_view(boolean isServicePage) {
        Log.w(TAG, "show_web_view");
        // Posted to the UI thread because bridge calls arrive on a WebView background thread; when
        // already on the UI thread, runOnUiThread runs the block at once.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isServicePage) {
                    wv_customer_service_page.setVisibility(View.VISIBLE);
                    rl_pay_view.setVisibility(View.INVISIBLE);
                } else {
                    wv_customer_service_page.setVisibility(View.INVISIBLE);
                    rl_pay_view.setVisibility(View.VISIBLE);
                }
            }
        });
    }



    /**
     * 切换到充值页面并加载地址
     * @param url 充值页面地址
     */
    private void open_wap_pay(String url) {
        Log.w(TAG, "open_wap_pay: url=" + url);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread, so the nested show_web_view switches visibility
                // immediately, before the pay URL starts loading.
                show_web_view(false);
                wv_pay_page.loadUrl(url);
            }
        });

    }

    //由 WapJs.showPayJson 调用
    private void show_pay_json(String json) {
        Log.w(TAG, "show_pay_json: json=" + json);

        try {
            // A missing key or a wrong type throws JSONException, which is caught below, so the
            // view is left unchanged.
            JSONObject j = new JSONObject(json);
            String url = j.getString("url");
            String referer = j.getString("referer");
            int isbrowser = j.getInt("isbrowser");
            int autoRemove = j.getInt("autoRemove");

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A nonzero isbrowser sends the URL to an external app; zero loads it in the
                    // pay view with the Referer supplied in the JSON.
                    if (isbrowser != 0) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        activity.startActivity(intent);
                    } else {
                        show_web_view(false);
                        extraHeaders.put("Referer", referer);
                        wv_pay_page.loadUrl(url, extraHeaders);
                        // autoRemove 秒后自动关闭充值页面
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, "show_pay_json: auto_off_pay_webview");
                                wv_pay_page.clearCache(true);
                                wv_pay_page.clearHistory();
                                wv_pay_page.loadUrl("");
                                dismiss();
                            }
                        }, autoRemove * 1000);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    class JS {

        @JavascriptInterface
        public void close(int type) {

            // Type 1 only closes; type 2 notifies the host callback and then closes; any other
            // value does nothing. Both actions hop to the UI thread because bridge methods run off
            // it.
            switch (type) {
                case 1:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    });
                    break;
                case 2:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            viewOnClickCallback.onClick();
                            dismiss();
                        }
                    });
                    break;
                default:
                    break;
            }
        }

        @JavascriptInterface
        public String getAccessToken() {
            // Hands the stored login token to page script on request.
            return SharedPreferencesUtil.getToken();
        }

        @JavascriptInterface
        public void bindPhone() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //弹主动绑定的dialog
                    modifyInformationDialog.show(ModifyInformationDialog.BIND_PHONE, BrabeVelSDK.getInstance().loginCallBack, new MethodPasserCallBack() {
                        @Override
                        public void onPass() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    wv_customer_service_page.reload();
                                }
                            });
                        }
                    });
                }
            });

        }


        @JavascriptInterface
        public void openWap(String url) {
            Log.w(TAG, "openWap: url=" + url);

            // Starts the external view straight from the bridge thread, without posting to the UI
            // thread.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        }

        @JavascriptInterface
        public void openWapPay(String url) {
            Log.w(TAG, "openWapPay: url=" + url);

            // Delegates to the outer window, which switches to the pay view and loads the URL on
            // the UI thread.
            FloatViewDetailedCustomerServicePopupWindow.this.open_wap_pay(url);
        }

        @JavascriptInterface
        public void showPayJson(String json) {
            Log.w(TAG, "showPayJson: json=" + json);

            // Parsing and the choice between browser and in-app pay view happen in show_pay_json.
            FloatViewDetailedCustomerServicePopupWindow.this.show_pay_json(json);
        }

    }

}
