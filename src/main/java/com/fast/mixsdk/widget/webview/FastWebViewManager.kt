/*
 * Turns a WebViewDialogConfig into a JSON string and back, using one fixed set of keys on both
 * sides, and keeps a single config in this singleton to display later. A caller sets the config
 * first, either as an object or as JSON that is parsed through configJson2Bean, and then calls
 * show. show reads isModal to choose how to display the page: a WebViewDialog over the given
 * activity, or ModelWebViewAct. The stored config stays in place across show calls until setConfig
 * replaces it.
 */
package com.fast.mixsdk.widget.webview

import android.app.Activity

import com.fast.mixsdk.utils.Logger

import java.util.ArrayList

import org.json.JSONObject

object FastWebViewManager {

    private const val WEBVIEW_EXIT_CODE: Int = 10001
    /**
     * The config that show will use, shared by every show call; null until one of the setConfig
     * overloads has run.
     */
    private var config: WebViewDialogConfig? = null

    /**
     * Writes every field under the same key that configJson2Bean reads back. If anything throws,
     * the stack trace is printed and an empty string is returned instead of JSON.
     */
    fun configBean2Json(config: WebViewDialogConfig): String {
        try {
            val json = JSONObject().apply {
                put("url", config.url)
                put("tittle", config.tittle)
                put("isModal", config.isModal)
                put("orientation", config.orientation)
                put("isNeedShowBar", config.isNeedShowBar)
                put("displayBtns", config.displayBtns)
                put("absoluteWidth", config.absoluteWidth)
                put("absoluteHeight", config.absoluteHeight)
                put("widthScale", config.widthScale)
                put("heightScale", config.heightScale)
                put("presetSize", config.presetSize)
            }
            return json.toString()
        }catch (t: Throwable){
            t.printStackTrace()
            return ""
        }
    }

    /**
     * Every key is required, because each getX call throws when its key is missing or has the
     * wrong type. result is assigned only after build succeeds, so any failure returns a default
     * WebViewDialogConfig() and never a partly filled one.
     */
    fun configJson2Bean(json: String): WebViewDialogConfig {
        Logger.i("WebViewConfigJson: $json")

        var result = WebViewDialogConfig()
        try {
            val jsonObject = JSONObject(json)
            // The button names are copied out first, so a missing displayBtns array ends the whole
            // parse and the default config is kept.
            val displayBtns = ArrayList<String>()
            val btnNameArr = jsonObject.getJSONArray("displayBtns")
            for (ind in 0 until btnNameArr.length()) {
                displayBtns.add(btnNameArr.getString(ind))
            }

            result = WebViewDialogConfig.Builder()
                .setUrl(jsonObject.getString("url"))
                .setTittle(jsonObject.getString("tittle"))
                .isModal(jsonObject.getBoolean("isModal"))
                .setOrientation(jsonObject.getInt("orientation"))
                .showBar(jsonObject.getBoolean("isNeedShowBar"))
                .setDisplayBtns(displayBtns)
                .setSize(jsonObject.getDouble("absoluteWidth"), jsonObject.getDouble("absoluteHeight"))
                .setScale(jsonObject.getDouble("widthScale"), jsonObject.getDouble("heightScale"))
                .setPresetSize(jsonObject.getString("presetSize"))
                .build()
        }catch (t:Throwable){
            t.printStackTrace()
            Logger.w("Parse WebViewConfig error ${t.message}")
        }
        return result
    }

    /**
     * Returns the manager so calls can be chained, as in setConfig(json).show(activity).
     */
    fun setConfig(config: WebViewDialogConfig): FastWebViewManager {
        this.config = config
        return this
    }

    fun setConfig(config: String): FastWebViewManager{
        setConfig(configJson2Bean(config))
        return this
    }

    fun show(context: Activity) {

        // With no config, show only logs an error and returns, so nothing is displayed.
        if(config == null){
            Logger.e("Must call setConfig() before call show()")
            return
        }

        Logger.i("$config")
        if(!config!!.isModal){//非模式窗口
            val dialog = WebViewDialog(context, config!!, object : WebViewDialog.EventListener {
                override fun clickCancel() {
                }
            })
            dialog.show()
        }else{  //模式窗口
            ModelWebViewAct().startModelWebView(context, config!!, object : WebViewDialog.EventListener {
                override fun clickCancel() {
                }
            })
        }
    }

}
