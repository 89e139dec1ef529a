/*
 * A full-screen dialog that hosts a FastWebViewX and sizes, orients and loads it from a
 * WebViewDialogConfig. onCreate inflates the layout and wires the web view's close button to
 * cancel(). Dialog.show() runs onStart, which hides the system bars, sets the orientation and
 * computes the window and content sizes, in that order; show() then loads the configured URL.
 * cancel() stops the web view, restores the activity orientation saved in initOrientation and
 * notifies the listener. fastWebView is assigned in onCreate, so the helpers that touch it work
 * only after that.
 */
package com.fast.mixsdk.widget.webview

import android.app.Activity
import android.app.Dialog
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowInsets
import com.fast.mixsdk.utils.Logger
import com.fast.mixsdk.utils.OrientationSensorManager
import com.fast.mixsdk.utils.ResourceUtil
import com.fast.mixsdk.utils.ScreenUtil

class WebViewDialog(
  private val mContext: Activity,
  private val config: WebViewDialogConfig,
  private val listener: EventListener
) : Dialog(
    mContext,
    ResourceUtil.getStyle(mContext, "fast_mixsdk_custom_dialog_fullScreen")
) {

    /**
     * Last device orientation reported by the sensor; only "landscape" and "reverse_landscape" are
     * compared against it.
     */
    private var sensorOrientation = "landscape"
    /**
     * The activity's requestedOrientation, saved before this dialog changes it and written back in
     * cancel().
     */
    private var screenOrientation = 0
    private lateinit var fastWebView: FastWebViewX

    // Init
    init {
        // The init block runs before onCreate's setContentView, which keeps requestWindowFeature
        // ahead of the content as the Dialog API requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        setCanceledOnTouchOutside(false)
    }

    // inner Method
    private fun applySize(
        mWidth: Int,
        mHeight: Int,
        widthScale: Double = 1.0,
        heightScale: Double = 1.0,
        isPxMode: Boolean = false,
        isScale: Boolean = false
    ) {
        // Sets the window to the scaled container size and the web view to the content size. When
        // the screen orientation differs from the wanted one, content width and height are swapped
        // so a 90-degree-rotated web view fills the window. Example: with a 1920x1080 landscape
        // screen, portrait content and scales 0.5 x 0.8 (isScale), the container is 0.8*1920=1536
        // by 0.5*1080=540 and the content is 540 by 1536.
        Logger.i("screen size: width:$mWidth, height:$mHeight")

        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        val configuration = mContext.resources.configuration
        var containerWidth = (widthScale * mWidth).toInt()
        var containerHeight = (heightScale * mHeight).toInt()
        var contentWidth = containerWidth
        var contentHeight = containerHeight

        // 屏幕横竖屏不一致的时候
        // config.orientation: 1 = 竖屏, 2 = 横屏
        if(configuration.orientation != config.orientation){
            if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && config.orientation == WebViewDialogConfig.contentPortrait){
                // 当前旋转后变得横屏了 但是 config要求竖屏
                if(isPxMode){
                    // In px mode the absolute size is swapped, so 800x600 gives a 600x800
                    // container and, after the swap below, 800x600 content.
                    containerWidth = (widthScale * mHeight).toInt()
                    containerHeight = (heightScale * mWidth).toInt()
                }
                if(isScale){
                    containerWidth = (heightScale * mWidth).toInt()
                    containerHeight = (widthScale * mHeight).toInt()
                }

                // Swapping makes the content's unrotated size the transpose of the container.
                contentWidth = containerHeight
                contentHeight = containerWidth

            }else if(configuration.orientation == Configuration.ORIENTATION_PORTRAIT && config.orientation == WebViewDialogConfig.contentLandscape){
                // 当前旋转后变成竖屏了 但是 config要求横屏
                if(isPxMode){
                    containerWidth = (widthScale * mHeight).toInt()
                    containerHeight = (heightScale * mWidth).toInt()
                }
                if(isScale){
                    containerWidth = (heightScale * mWidth).toInt()
                    containerHeight = (widthScale * mHeight).toInt()
                }

                contentWidth = containerHeight
                contentHeight = containerWidth
            }
        }


        Logger.i("containerWidth: $containerWidth, containerHeight: $containerHeight")
        lp?.width = containerWidth
        lp?.height = containerHeight
        lp?.gravity = Gravity.CENTER
        // 内容尺寸
        fastWebView.layoutParams = fastWebView.layoutParams.apply {
            width = contentWidth
            height = contentHeight
        }

        lp?.dimAmount = 0.8f

        // Writing the attributes back applies the size, gravity and dim changes made to lp.
        window?.attributes = lp
    }

    // inner Class
    private fun bindEventListener() =
        object : FastWebViewX.EventListener {
            override fun clickCancel() {
                // cancel runs on the activity's UI thread, since it changes the dialog and its
                // views.
                mContext.runOnUiThread {
                    this@WebViewDialog.cancel()
                }
            }
        }

    // inner Method
    private fun initOrientation(){
        // Saved before any change below, so cancel() can restore it.
        screenOrientation = mContext.requestedOrientation
        // config.orientation: 0 = 跟随当前屏幕, 1 = 竖屏, 2 = 横屏
        if(config.isModal) {
            // Modal dialogs force the activity itself into the wanted orientation; contentFollow
            // locks the current one instead.
            when (config.orientation) {
                WebViewDialogConfig.contentFollow -> ScreenUtil.lockScreenOrientation(mContext)
                WebViewDialogConfig.contentPortrait -> {
                    mContext.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                WebViewDialogConfig.contentLandscape -> {
                    mContext.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }
        }else if(config.orientation == WebViewDialogConfig.contentFollow){
            ScreenUtil.lockScreenOrientation(mContext)
        }else{
            // Non-modal dialogs with a fixed orientation leave the activity alone. They read the
            // device orientation once from the sensor and rotate the web view to match. Portrait
            // content on a landscape screen turns -90 degrees, or +90 when the sensor reports
            // reverse_landscape. Landscape content on a portrait screen turns +90.
            val orientationSensorManager = OrientationSensorManager()
            orientationSensorManager.getOrientation(mContext, object : OrientationSensorManager.CallBack {
                override fun onSuccess(orientation: String) {
                    sensorOrientation = orientation
                    Logger.i("sensor: $orientation")
                    // Released after the first reading, so each initOrientation call decides the
                    // rotation once.
                    orientationSensorManager.releaseSensor()

                    val configuration = mContext.resources.configuration

                    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                        &&
                        config.orientation == WebViewDialogConfig.contentPortrait
                    ) {
                        val rotation =
                            if (sensorOrientation == "landscape") {
                                -90f
                            } else {
                                if (sensorOrientation == "reverse_landscape") 90f else -90f
                            }
                        fastWebView.rotation = rotation
                    }else
                        if ((configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                                &&
                                (config.orientation == WebViewDialogConfig.contentLandscape)
                                ) {
                            fastWebView.rotation = 90f
                }
                    Logger.i("screenOrientation: $screenOrientation,configuration: ${
                        configuration.orientation
                    } contentOrientation: ${config.orientation}")
            }})


        }

    }

    // inner Method
    private fun initSizeMode() {
        // Picks the first matching size mode: modal, then absolute when both absolute values are
        // nonzero after toInt, then percentage when both scales are positive, else the configured
        // preset. Example: widthScale 0.5 with heightScale 0 and no absolute size falls through to
        // the preset.
        val screenHeight = ScreenUtil.getScreenHeight(mContext)
        val screenWidth = ScreenUtil.getScreenWidth(mContext)
        // Model
        if(config.isModal){
            val width = WebViewDialogConfig.getPresetSizeWidth(WebViewDialogConfig.full)
            val height = WebViewDialogConfig.getPresetSizeHeight(WebViewDialogConfig.full)
            Logger.i("Size Mode: Modal")
            // Both flags are false here, so on an orientation mismatch only the content width and
            // height are exchanged.
            applySize(screenWidth, screenHeight, width, height, false)
            return
        }
        // Absolute
        if(config.absoluteWidth.toInt() != 0 && config.absoluteHeight.toInt() != 0){
            Logger.i("Size Mode: AbsSize width:${config.absoluteWidth}, height:${config.absoluteHeight}")
            // The absolute pixel values become the base size at scale 1.0, with px mode enabling
            // the container swap.
            applySize(config.absoluteWidth.toInt(), config.absoluteHeight.toInt(),1.0,1.0,true,false)
            return
        }

        // Percentage
        if(config.widthScale > 0 && config.heightScale > 0){
            Logger.i("Size Mode: Percentage width:${config.widthScale}, height:${config.heightScale}")
            // Scale mode: on a mismatch each scale is applied to the other screen side.
            applySize(screenWidth, screenHeight, config.widthScale, config.heightScale, false,true)
            return
        }

        // Preset
        val width = WebViewDialogConfig.getPresetSizeWidth(config.presetSize)
        val height = WebViewDialogConfig.getPresetSizeHeight(config.presetSize)
        Logger.i("Size Mode: Preset ${config.presetSize}")
        applySize(screenWidth, screenHeight, width, height, false)
    }

    // inner Method
    private fun initView() {
        // On Android 11 and later the system bars are hidden through the insets controller. On
        // older versions the legacy flags are set again whenever system UI visibility changes,
        // which hides bars that reappear.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {

                window?.setDecorFitsSystemWindows(false)
                window?.insetsController?.hide(WindowInsets.Type.systemBars())

            }

            else -> {
                window?.decorView?.apply {
                            setOnSystemUiVisibilityChangeListener {
                                window?.decorView?.systemUiVisibility =  View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                        View.SYSTEM_UI_FLAG_FULLSCREEN
                            }
                }
            }
        }
    }

    // override Method
    override fun cancel() {
        // super.cancel() dismisses the dialog and triggers its cancel listener. The web view is
        // then stopped, the saved orientation restored and the listener told.
        super.cancel()
        fastWebView.cancel()
        mContext.requestedOrientation = screenOrientation
        listener.clickCancel()
    }

    // override method
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout and view id come from ResourceUtil by resource name; the view found must be a
        // FastWebViewX.
        setContentView(ResourceUtil.getLayoutId(mContext, "fast_mixsdk_dialog_cus_webview"))
        fastWebView = findViewById(ResourceUtil.getViewId(mContext, "fast_mixsdk_view_fastwebview"))
        fastWebView.setUIConfig(
            config.tittle,
            config.isNeedShowBar,
            config.presetSize == WebViewDialogConfig.full,
            WebViewDialogConfig.getBtns(config.displayBtns)
        )
        // Connects the web view's close click to cancel() through bindEventListener.
        fastWebView.setEventListener(bindEventListener())


    }

    // override method
    override fun onStart() {
        // Runs on every start, so orientation and size are recomputed each time the dialog
        // reappears. initSizeMode runs last, after initOrientation has read the current screen
        // orientation.
        super.onStart()
        initView()
        initOrientation()
        initSizeMode()
    }

    // override method
    override fun onStop() {
        super.onStop()
        // Runs whenever the dialog stops; cancel() calls fastWebView.cancel separately.
        fastWebView.stop()
    }

    // override method
    override fun show() {
        super.show()
        Logger.i("WV-contentWidth: ${fastWebView.width}, WV-contentHeight: ${fastWebView.height}")
        Logger.i("showDialog: ${window?.decorView?.layoutParams?.width}, ${window?.decorView?.layoutParams?.height}")
        // The URL is loaded on every show() call, after super.show() has run onCreate and onStart.
        fastWebView.loadUrl(config.url)
    }

    // inner interface
    interface EventListener : java.io.Serializable {
        fun clickCancel()
    }

}
