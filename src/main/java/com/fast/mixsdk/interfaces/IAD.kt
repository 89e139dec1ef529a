package com.fast.mixsdk.interfaces

import com.fast.mixsdk.listener.FastCommonCallback

/**
 * Rewarded-ad plugin (type 10). Its companion keeps the callback the plugin is given and the last
 * ad result seen for each goods id.
 */
interface IAD : IPlugin {
    fun init(callback: FastCommonCallback)
    fun preloadRewardedAD(extStr: String)
    fun showRewardedAD(extStr: String)
    fun getAdStatus(args: String): FastAdStatus

    /**
     * code is the last ad result for goodsId (0 while none has come).
     */
    data class FastAdStatus(val goodsId: String?, val code: Int)

    companion object {
        private var callback: FastCommonCallback? = null
        private val statusMap = HashMap<String?, Int>()

        fun setCallback(callback: FastCommonCallback) {
            this.callback = callback
        }

        fun getAdStatus(goodsId: String?): FastAdStatus = FastAdStatus(goodsId, statusMap[goodsId] ?: 0)

        fun setAdStatus(goodsId: String?, code: Int) {
            statusMap[goodsId] = code
        }
    }
}
