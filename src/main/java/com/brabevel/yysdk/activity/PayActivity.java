/*
 * Shows a payment page in a WebView, or passes non-web addresses to another app, and closes itself
 * when the user comes back. onCreate reads the "url" and "referer" extras, sets up the WebView and
 * picks a route: addresses containing the WX_URL host load with a Referer header, http/https
 * addresses load plainly, and anything else goes out as a browsable ACTION_VIEW intent. The
 * WebViewClient applies the same routing to each later navigation. onPause sets isPay and onResume
 * finishes when it is set, so the first resume after any pause closes the page; page script can
 * also close it through the "WapJs" bridge.
 */
package com.brabevel.yysdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.utils.MappingDerUtil;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends Activity {

    private Activity activity;
    private WebView webView;//wap充值的H5界面

    private String referer;//附加referer

    private String url = "1";
    /**
     * Shared by the first load and the WebViewClient; each put replaces the single Referer entry
     * with the same referer value.
     */
    private final Map<String, String> extraHeaders = new HashMap<>();
    /**
     * Set by onPause and read by onResume, so a resume that follows a pause finishes the activity.
     */
    private boolean isPay = false;

    private final String WX_URL = "wx.tenpay.com";
    private final String HTTP = "http:";
    private final String HTTPS = "https:";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(PayActivity.this, "layout", "pay_layout"));
        activity = PayActivity.this;
        url = getIntent().getStringExtra("url");
        referer = getIntent().getStringExtra("referer");
        webView = findViewById(MappingDerUtil.getResource(PayActivity.this, "id", "wv_pay"));
        // Sets the SDK-wide isPayStatus flag as soon as the payment page is created.
        BrabeVelSDK.isPayStatus = true;

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);//不支持缩放
        webSettings.setUseWideViewPort(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webView.canGoBack();

        //原生与H5交互
        webView.addJavascriptInterface(new WapJsBridge(), "WapJs");

        // 加载WAP版支付页面
        LogUtil.d("Referer:" + referer);

        // Example: an https address on the WX_URL host takes this branch and gets the Referer
        // header, while a custom-scheme address falls through to the intent branch.
        if (url.contains(WX_URL)) {
            extraHeaders.put("Referer", referer);//附加referer
            webView.loadUrl(url, extraHeaders);
        } else {
            if (url.startsWith(HTTP) || url.startsWith(HTTPS)) {
                webView.loadUrl(url);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // If no installed app handles the scheme, startActivity throws and the address is
                // handed to the WebView instead.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    //启动失败，交给 WebView 加载
                    webView.loadUrl(url);
                }
            }

        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView this client handled the address, so it does not
                // load it a second time after the loadUrl call here.
                if (url.contains(WX_URL)) {
                    extraHeaders.put("Referer", referer);//附加referer
                    view.loadUrl(url, extraHeaders);
                } else {
                    try {
                        if (url.startsWith(HTTP) || url.startsWith(HTTPS)) {
                            view.loadUrl(url);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            startActivity(intent);
                        }
                        return true;
                    } catch (Exception e) {
                        //启动失败
                        return false;
                    }
                }
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 是否从第三方支付返回
        if (isPay) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 页面已离开，返回时关闭
        isPay = true;
    }

    public class PayCloseBridge {
        @JavascriptInterface
        public void Close() {
            activity.finish();
        }
    }

    /**
     * Registered under the name "WapJs", so page script calling WapJs.Close() finishes this
     * activity.
     */
    class WapJsBridge {
        @JavascriptInterface
        public void Close() {
            activity.finish();
        }
    }
}
