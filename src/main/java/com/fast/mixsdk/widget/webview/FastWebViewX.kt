/*
 * Provides a FrameLayout that holds a WebView, a toolbar with a title and back, forward, refresh
 * and cancel buttons, a separate cancel button, and a progress bar, all found by resource name
 * through ResourceUtil. The init block inflates the layout, hides the toolbar buttons, wires their
 * clicks, sets up the WebView and makes this view the SDK's activity-result callback. Page scripts
 * reach it through a bridge named FastWebView. Cancel requests from the buttons, from scripts or
 * from window.close all end in EventListener.clickCancel. For file choosers, the pending callback
 * is stored in uploadMessage and answered either from the activity result or with null when window
 * focus returns.
 */
package com.fast.mixsdk.widget.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.fast.mixsdk.FastMixSDK
import com.fast.mixsdk.adapter.FastActivityCallbackAdapter
import com.fast.mixsdk.utils.Logger
import com.fast.mixsdk.utils.ResourceUtil

class FastWebViewX(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet),
    WebView2JSBridge.JSEventListener {

    private val barBtnCancel: ImageView
    private val btnBack: ImageView
    private val btnForward: ImageView
    private val btnRefresh: ImageView
    private val btnMainCancel: ImageView
    private val progressBar: ProgressBar

    private val viewBar: View
    private val tvTittle: TextView

    private val mWebView: WebView
    private var eventListener: EventListener? = null
    /**
     * An explicit title from setUIConfig. While it is non-blank, titles reported by the loaded
     * page do not replace it.
     */
    private var tittle: String = ""

    constructor(context: Context): this(context, null)

    /**
     * The views must be looked up before bindBtnClick and initWebView run, because both use these
     * fields.
     */
    init {
        val v = View.inflate(context, ResourceUtil.getLayoutId(context, "fast_mixsdk_cus_webview"), this)

        mWebView = v.findViewById(ResourceUtil.getViewId(context, "fast_mixsdk_wv_cus"))
        progressBar = v.findViewById(ResourceUtil.getViewId(context, "fast_mixsdk_wv_progress_bar"))

        //无Bar时的取消按钮
        btnMainCancel = v.findViewById(ResourceUtil.getViewId(context, "fast_mixsdk_btn_main_cancel"))

        viewBar = v.findViewById(ResourceUtil.getViewId(context, "fast_mixsdk_webview_bar"))
        //状态栏的控件
        tvTittle = viewBar.findViewById(ResourceUtil.getViewId(context, "fast_mixsdk_tv_tittle"))
        btnBack = viewBar.findViewById(ResourceUtil.getViewId(context, "fast_mixsdk_btn_back"))
        btnBack.visibility = GONE
        btnForward = viewBar.findViewById(ResourceUtil.getViewId(context, "fast_mixsdk_btn_forward"))
        btnForward.visibility = GONE
        btnRefresh = viewBar.findViewById(ResourceUtil.getViewId(context, "fast_mixsdk_btn_refresh"))
        btnRefresh.visibility = GONE
        barBtnCancel = viewBar.findViewById(ResourceUtil.getViewId(context, "fast_mixsdk_btn_bar_cancel"))
        barBtnCancel.visibility = GONE

        bindBtnClick(btnMainCancel)
        bindBtnClick(barBtnCancel)
        bindBtnClick(btnBack)
        bindBtnClick(btnForward)
        bindBtnClick(btnRefresh)

        initWebView()

        //Activity的回调函数代理
        FastMixSDK.getInstance().activityCallback = onActivityResult()
    }

    /**
     * One listener serves every button. On each click it compares the clicked view's id with ids
     * looked up by name. Back and forward act only when the WebView's history allows it.
     */
    private fun bindBtnClick(btnView: View?) {
        btnView?.setOnClickListener { v ->
            val id = v.id
            if (id == ResourceUtil.getViewId(context, "fast_mixsdk_btn_main_cancel")
                || id == ResourceUtil.getViewId(context, "fast_mixsdk_btn_bar_cancel")
            ) {
                eventListener?.clickCancel()
            } else if (id == ResourceUtil.getViewId(context, "fast_mixsdk_btn_back")) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack()
                }
            } else if (id == ResourceUtil.getViewId(context, "fast_mixsdk_btn_forward")) {
                if (mWebView.canGoForward()) {
                    mWebView.goForward()
                }
            } else if (id == ResourceUtil.getViewId(context, "fast_mixsdk_btn_refresh")) {
                mWebView.reload()
            }
        }
    }

    private fun initWebView() {
        mWebView.settings.apply {
            // JavaScript is enabled so the page can call the bridge. File access is off, and http
            // content is never mixed into https pages.
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            allowFileAccess = false
            javaScriptEnabled = true
            loadWithOverviewMode = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            setSupportZoom(true)

            //DOM Storage开启
            domStorageEnabled = true
        }

        // Exposes the bridge to page scripts as window.FastWebView. Its calls arrive in the
        // jsInvoke methods of this class.
        mWebView.addJavascriptInterface(WebView2JSBridge(this), "FastWebView")

        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                Logger.e("Receive Error:\ncode: ${error?.errorCode}\ndescription: ${error?.description}", true)
            }

            override fun onReceivedHttpError(v: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(v, request, errorResponse)
                Logger.e("Http Error:\n code: ${errorResponse?.statusCode}", true)
            }

            //非http(s)的url交给系统处理
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url.toString()
                Logger.d("fast_web: $url")

                if(url.startsWith("https:") || url.startsWith("http:")){
                    view?.loadUrl(url)
                    return false
                }else{
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        context.startActivity(intent)
                    }catch (t: Throwable){
                        t.printStackTrace()
                    }
                    return true
                }
            }
        }
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onCloseWindow(window: WebView?) {
                super.onCloseWindow(window)

                eventListener?.clickCancel()
            }

            // Rather than creating a second window, this opens the current view's url with an
            // external handler. It then returns the default WebChromeClient result, which does not
            // create a window.
            override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                //新窗口直接拉起系统浏览器
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(view?.url))
                    context.startActivity(intent)
                }catch (t: Throwable){
                    t.printStackTrace()
                }
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
            }

            // Hides the bar at 100 and otherwise shows the value. For example, 40 shows the bar at
            // 40, and a later 100 hides it.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

                if(newProgress == 100){
                    progressBar.visibility = GONE
                }else{
                    progressBar.visibility = VISIBLE
                    progressBar.progress = newProgress
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)

                if(tittle.isBlank()){
                    tvTittle.text = title
                }
            }

            // Returning true means this class now owns filePathCallback and must answer it. The
            // callback is kept in uploadMessage until onActivityResult or onWindowFocusChanged
            // answers it.
            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
                Logger.i("onShowFileChooser", true)
                uploadMessage = filePathCallback
                val intent = fileChooserParams?.createIntent()
                FastMixSDK.getInstance().context.startActivityForResult(intent, requestCode)
                return true
            }
        }
    }


    /**
     * The pending chooser callback. It is set to null after each answer so that it is answered
     * only once.
     */
    private var uploadMessage: ValueCallback<Array<Uri>>? = null
    /**
     * Marks the activity result that belongs to this view's file chooser.
     */
    private val requestCode: Int = 3001
    private fun onActivityResult(): FastActivityCallbackAdapter {
        return object : FastActivityCallbackAdapter() {
            /**
             * Only an OK result with this request code is handled here. Any other result leaves
             * uploadMessage set, and onWindowFocusChanged then answers it with null.
             */
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                if (requestCode == this@FastWebViewX.requestCode && resultCode == Activity.RESULT_OK) {
                    Logger.i("onActivityResult from FileChooser", true)
                    val uri= data?.data
                    Logger.i("get uri: $uri", true)
                    // several files come as clip data; no file at all answers null, as a cancel does
                    val clip = data?.clipData
                    // For example, picking three files gives clip data with three items and an
                    // array of three Uris. A single pick gives a one-element array built from
                    // data.
                    uploadMessage?.onReceiveValue(if (clip != null) Array<Uri>(clip.itemCount) { clip.getItemAt(it).uri } else uri?.let { arrayOf(it) })
                    uploadMessage = null
                }
            }
        }
    }

    /**
     * When the window regains focus and a callback is still pending, the chooser closed without a
     * delivered result. The callback is answered with null so the page is not left waiting.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if(hasWindowFocus){
            Logger.i("onStart notnull")
            uploadMessage?.onReceiveValue(null)
            uploadMessage = null
        }
    }

    /**
     * Destroys the WebView, after which it must not be used again. release first turns off
     * JavaScript, while stop only turns it off and keeps the WebView alive.
     */
    fun cancel(){
        mWebView.destroy()
    }

    /**
     * Bridge calls arrive on a WebView background thread, so navigation is posted to the main
     * thread. jsInvokeCancel, by contrast, calls the listener on the calling thread.
     */
    override fun jsInvokeBack() {
        FastMixSDK.getInstance().runOnMainThread {
            if(mWebView.canGoBack()){
                mWebView.goBack()
            }
        }
    }

    override fun jsInvokeCancel() {
        eventListener?.clickCancel()
    }

    override fun jsInvokeForward() {
        FastMixSDK.getInstance().runOnMainThread {
            if(mWebView.canGoForward()){
                mWebView.goForward()
            }
        }
    }

    override fun jsInvokeRefresh() {
        FastMixSDK.getInstance().runOnMainThread {
            mWebView.reload()
        }
    }

    fun loadUrl(url: String) {
        Logger.d("fast_web: $url")
        mWebView.loadUrl(url)
    }

    fun release() {
        mWebView.settings.javaScriptEnabled = false //停止js执行
        mWebView.destroy()      //销毁
    }

    fun setEventListener(listener: EventListener) {
        eventListener = listener
    }

    /**
     * The cancel button for the no-toolbar layout is hidden first. With the toolbar shown, each
     * listed name makes its button visible, and unknown names are ignored. Without the toolbar,
     * only btnCancel matters and it shows that separate button. For example, displayBar false with
     * btnCancel and btnBack in the list shows the separate cancel button and no back button.
     */
    fun setUIConfig(tittle: String, displayBar: Boolean, isFull: Boolean, displayBtns: List<String>) {
        if(tittle.isNotBlank()) {
            this.tittle = tittle
            tvTittle.text = this.tittle
        }
        btnMainCancel.visibility = GONE //无Bar时的cancel

        if(displayBar){
            viewBar.visibility = View.VISIBLE
            displayBtns.forEach {
                when(it){
                    WebViewDialogConfig.btnBack    -> btnBack.visibility = View.VISIBLE
                    WebViewDialogConfig.btnForward -> btnForward.visibility = View.VISIBLE
                    WebViewDialogConfig.btnRefresh -> btnRefresh.visibility = View.VISIBLE
                    WebViewDialogConfig.btnCancel  -> barBtnCancel.visibility = View.VISIBLE
                }
            }
        }else{
            viewBar.visibility = View.GONE

            if(displayBtns.contains(WebViewDialogConfig.btnCancel)){
                btnMainCancel.visibility = View.VISIBLE
            }
        }
    }

    fun stop() {
        mWebView.settings.javaScriptEnabled = false //停止js执行
    }

    /**
     * The single callback through which every cancel request, whether from buttons, scripts or
     * window close, leaves this view.
     */
    interface EventListener{
        fun clickCancel()
    }

}
