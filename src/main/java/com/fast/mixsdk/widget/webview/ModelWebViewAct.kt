/*
 * Hosts a WebViewDialog in a bare activity. onCreate reads the serialized config and listener from
 * the launching intent and builds the dialog. It then uses reflection to ask a notch library to
 * let the activity draw into the display cutout. The dialog is shown only from that library's
 * callback, so if the reflective call fails the dialog is built but not shown. Cancelling the
 * dialog finishes the activity.
 */
package com.fast.mixsdk.widget.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fast.mixsdk.utils.Logger
import java.lang.reflect.Method
import java.lang.reflect.Proxy

class ModelWebViewAct: Activity() {

    private lateinit var webViewDialog: WebViewDialog

    private fun initDialog(){
        Logger.d("initDialog")
        // Without the config extra there is nothing to build, so the activity finishes before any
        // dialog is created.
        if(!intent.hasExtra(KEY_CONFIG)){
            Logger.e("Can not Show ModelDialog, Cause extra:CONFIG_JSON is null")
            finish()
            return
        }
        Logger.i("Model WebView is Show")
        val config  = intent.getSerializableExtra(KEY_CONFIG) as WebViewDialogConfig
        // The casts throw if an extra is absent or is not of the expected type, so both extras
        // must have been put as these Serializable objects.
        val listener  = intent.getSerializableExtra(LISTENER) as WebViewDialog.EventListener
        webViewDialog = WebViewDialog(mContext = this, config = config, listener = listener)
        // Ties the activity's lifetime to the dialog: any cancel of the dialog ends the activity.
        webViewDialog.setOnCancelListener{
            finish()
        }
    }

    private fun initView() {
        // initDialog runs first in onCreate, so webViewDialog is already assigned when this
        // callback calls show().
        openNotch { url ->
            Logger.i("open notch success $url")
            webViewDialog.show()
        }
        actionBar?.hide()
        window.decorView.setPadding(0, 0, 0, 0)

    }

    private fun openNotch(callback: (String) -> Unit) {
        runCatching {
            val notchScreenManagerClass = Class.forName("com.ixnevio.notchlib.NotchScreenManager")
            val getInstanceMethod = notchScreenManagerClass.getMethod("getInstance")
            val notchScreenManagerInstance = getInstanceMethod.invoke(null)

            val callBackClass = Class.forName("com.fast.mixsdk.notch.util.net.CallBack")
            val setDisplayInNotchMethod = notchScreenManagerClass.getMethod(
                "setDisplayInNotch", Activity::class.java, callBackClass
            )

            // A dynamic proxy implements the library's callback interface without compiling
            // against it. A call named callBack passes its first argument, as a string, to the
            // caller. Every call on the proxy returns null.
            val proxy = Proxy.newProxyInstance(
                callBackClass.classLoader,
                arrayOf(callBackClass)
            ) { proxy: Any?, method: Method, args: Array<out Any> ->
                // 检查方法名是否为 "callBack"
                Logger.i("method, ${method.name}")
                if (method.name == "callBack") {
                    Logger.i("CallBack method was called with argument: ${args[0]}")
                    // 在这里处理回调逻辑
                    callback.invoke(args[0].toString())
                }
                null
            }


            setDisplayInNotchMethod.invoke(notchScreenManagerInstance, this, proxy)

        }.onFailure {
            // A missing class or method, or an exception thrown inside setDisplayInNotch, ends up
            // here, and the dialog stays hidden.
            Logger.i("open notch failed")
            it.printStackTrace()
        }


    }

    /**
     * The dialog is built and shown once, here; coming back to the foreground keeps it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialog()
        initView()
    }



    override fun onStart() {
        super.onStart()
    }

    /**
     * Starts this activity with the two extras that initDialog reads back.
     */
    fun startModelWebView(context: Context, config: WebViewDialogConfig, listener: WebViewDialog.EventListener){
        Logger.d("startModelWebView")
        val intent = Intent(context, ModelWebViewAct::class.java)
            .putExtra(KEY_CONFIG,config)
            .putExtra(LISTENER,listener)
        context.startActivity(intent)
    }

    companion object{
        val KEY_CONFIG = "config"
        val LISTENER = "listener"
        val eventlistener: WebViewDialog.EventListener? = null
    }


}
