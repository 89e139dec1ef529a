package com.fast.mixsdk.widget.webview;

import android.webkit.JavascriptInterface;

/**
 * Exposed to the page as window.FastWebView: back(), forward(), refresh() and cancel() work the
 * web view's bar buttons. Calls arrive on the JS bridge thread.
 */
public class WebView2JSBridge {
    private final JSEventListener listener;

    public WebView2JSBridge(JSEventListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void back() {
        listener.jsInvokeBack();
    }

    @JavascriptInterface
    public void forward() {
        listener.jsInvokeForward();
    }

    @JavascriptInterface
    public void refresh() {
        listener.jsInvokeRefresh();
    }

    @JavascriptInterface
    public void cancel() {
        listener.jsInvokeCancel();
    }

    public interface JSEventListener {
        void jsInvokeBack();
        void jsInvokeCancel();
        void jsInvokeForward();
        void jsInvokeRefresh();
    }
}
