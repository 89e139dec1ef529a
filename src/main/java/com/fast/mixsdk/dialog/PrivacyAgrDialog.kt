/*
 * Shows a dialog that loads a privacy agreement page in a WebView and reports the user's choice
 * through CallBack. The constructor sets window options. onCreate inflates the layout and binds
 * the views. show() starts the page load only after the dialog is up, so loadUrl never touches an
 * unbound mWebView. A load or HTTP error of the page itself swaps in a bundled asset page, and
 * retryCount caps those swaps. onStart sizes the window from the orientation read at construction
 * and turns JavaScript back on, which onStop turns off.
 */
package com.fast.mixsdk.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import com.fast.mixsdk.utils.Logger
import com.fast.mixsdk.utils.ResourceUtil
import com.fast.mixsdk.utils.ScreenUtil

class PrivacyAgrDialog(
    private val mContext: Context,
    private val url: String,
    private val mCallback: CallBack
) :
    Dialog(mContext, ResourceUtil.getStyle(mContext, "fast_mixsdk_custom_dialog_fullScreen")) {
    /**
     * The lateinit views are assigned in initView from onCreate. Reading any of them before the
     * first show() throws UninitializedPropertyAccessException.
     */
    private lateinit var mWebView: WebView
    private lateinit var btnAgree: Button
    private lateinit var btnDenied: Button
    private lateinit var vPb: ProgressBar
    private lateinit var tvTittle: TextView
    /**
     * Counts asset-page loads over the dialog's whole life and is never reset, so the cap also
     * holds across repeated shows.
     */
    private var retryCount = 0
    /**
     * Read once here. onStart keeps using this value even if the device rotates while the dialog
     * exists.
     */
    private var orientation: Int

    init {
        orientation = mContext.resources.configuration.orientation
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
    }

    private fun bindClickBtn(id: Int) {
        // Both buttons share this listener, which dispatches on the clicked view's id. Each branch
        // reports to the callback before dismissing, and an id matching neither does nothing.
        findViewById<View>(id).setOnClickListener { v: View ->
            val clickedId = v.id
            if (clickedId == ResourceUtil.getViewId(mContext, "fast_mixsdk_btn_agree")) {
                mCallback.onAgree()
                dismiss()
            } else if (clickedId == ResourceUtil.getViewId(mContext, "fast_mixsdk_btn_denied")) {
                mCallback.onDenied()
                dismiss()
            }
        }
    }


    private fun initView() {
        mWebView = findViewById(ResourceUtil.getViewId(mContext, "fast_mixsdk_wv_privacy"))
        vPb =
            findViewById(ResourceUtil.getViewId(mContext, "fast_mixsdk_privacy_progress_bar"))
        tvTittle =
            findViewById(ResourceUtil.getViewId(mContext, "fast_mixsdk_privacy_tittle"))
        btnAgree = findViewById(ResourceUtil.getViewId(mContext, "fast_mixsdk_btn_agree"))
        btnDenied = findViewById(ResourceUtil.getViewId(mContext, "fast_mixsdk_btn_denied"))
        bindClickBtn(ResourceUtil.getViewId(mContext, "fast_mixsdk_btn_agree"))
        bindClickBtn(ResourceUtil.getViewId(mContext, "fast_mixsdk_btn_denied"))
        initWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        val settings = mWebView.settings
        //允许https和http混合加载
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        //禁止访问file协议资源
        settings.allowFileAccess = false
        //启用javascript
        settings.javaScriptEnabled = true
        //自适应屏幕
        settings.loadWithOverviewMode = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        //启用DOM存储
        settings.domStorageEnabled = true
        //禁用缩放
        settings.setSupportZoom(false)
        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                Logger.e("Receive Error:\ncode: ${error?.errorCode}\ndescription: ${error?.description}", true)
                // A load error of the page itself, not of one of its resources, swaps the page for
                // the bundled asset page.
                if (request?.isForMainFrame == true) loadHtmlFromAssets(view)
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                Logger.e("Http Error:\n code: ${errorResponse?.statusCode}, reason: ${errorResponse?.reasonPhrase}", true)
                // An HTTP error on a subresource, such as an image, is only logged. A main-frame
                // error falls back the same way onReceivedError does.
                if (request?.isForMainFrame == true) loadHtmlFromAssets(view)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // A null request yields the text "null", which takes the non-http branch below.
                val url = request?.url.toString()
                Log.d("fast_web", url)
                // Other schemes, such as mailto: or tel:, go to an outside app via ACTION_VIEW. A
                // failure to start one is caught and printed, and returning true keeps the WebView
                // from loading the link itself.
                if (!url.startsWith("https:") && !url.startsWith("http:")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        mContext.startActivity(intent)
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                    return true
                }
                view?.loadUrl(url)
                return false
            }
        }
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar is hidden once loading completes and otherwise shows the current
                // percentage.
                if (newProgress == 100) {
                    vPb.visibility = View.GONE
                } else {
                    vPb.visibility = View.VISIBLE
                    vPb.progress = newProgress
                }
            }
        }
    }

    //加载本地页面，最多尝试三次
    private fun loadHtmlFromAssets(webView: WebView?) {
        // If the asset page itself fails, onReceivedError calls back here. Counts 0, 1 and 2 pass,
        // so the third load is the last, and the fourth call returns before loading.
        if (retryCount > 2) return
        webView?.loadUrl("file:///android_asset/www/index.html")
        retryCount++
    }

    private fun loadUrl() {
        Logger.d("url: $url")
        // A blank url, whether empty or only whitespace, skips the network and counts against the
        // same retry cap.
        if (url.isNotBlank()) {
            mWebView.loadUrl(url)
        } else {
            loadHtmlFromAssets(mWebView)
        }
    }

    override fun cancel() {
        super.cancel()
        // The buttons call dismiss(), which does not pass through this override. The WebView is
        // destroyed only on cancel, such as from the back key.
        mWebView.destroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResourceUtil.getLayoutId(mContext, "fast_mixsdk_dialog_privacy_agr"))
        initView()
    }

    override fun onStart() {
        super.onStart()
        // onStop turned JavaScript off; a dialog shown again does not run onCreate
        mWebView.settings.javaScriptEnabled = true
        // In portrait on a 1080x2340 screen the window becomes 918 wide by 1638 high. In landscape
        // on 2340x1080 it becomes 1872 by 864. In any other orientation the size and gravity stay
        // as they are.
        val scHeight = ScreenUtil.getScreenHeight(mContext)
        val scWidth = ScreenUtil.getScreenWidth(mContext)
        val window = window
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        val wHeight: Int
        val wWidth: Int
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            wHeight = (scHeight * 0.7).toInt()
            wWidth = (scWidth * 0.85).toInt()
            lp?.apply {
                width = wWidth
                height = wHeight
                gravity = Gravity.CENTER
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            wHeight = (scHeight * 0.8).toInt()
            wWidth = (scWidth * 0.8).toInt()
            lp?.apply {
                width = wWidth
                height = wHeight
                gravity = Gravity.CENTER
            }
        }
        // The dim applies in every orientation. Assigning the attributes back to the window is
        // what makes these changes take effect.
        lp?.dimAmount = 0.80f
        window?.attributes = lp
    }

    override fun onStop() {
        super.onStop()
        mWebView.settings.javaScriptEnabled = false
    }

    /**
     * A null or empty argument keeps the layout's own text. Call this only after the first show(),
     * since the views are bound in onCreate.
     */
    fun setTittleAndBtnText(tittle: String?, agreeText: String?, deniedTest: String?) {
        if (!tittle.isNullOrEmpty()) {
            tvTittle.text = tittle
        }
        if (!agreeText.isNullOrEmpty()) {
            btnAgree.text = agreeText
        }
        if (!deniedTest.isNullOrEmpty()) {
            btnDenied.text = deniedTest
        }
    }

    /**
     * On the first call super.show() runs onCreate and onStart before loadUrl. Every later show
     * also reloads the page.
     */
    override fun show() {
        super.show()
        loadUrl()
    }

    /**
     * One of these is called per button press before the dialog dismisses. Neither is called when
     * the dialog is cancelled.
     */
    interface CallBack {
        fun onAgree()
        fun onDenied()
    }
}
