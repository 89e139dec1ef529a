/*
 * Holds the settings for a dialog that shows a web page: URL, title, modality, orientation,
 * toolbar visibility and buttons, and a size given as a parent-relative scale, absolute pixels or
 * a named preset. Builder collects these with chained setters, and build() passes them
 * positionally to the data class constructor. Button choices are stored as one "|"-joined string
 * that getBtns splits back into names. Preset names map to "WxH" fraction strings that are parsed
 * into a width or a height on demand.
 */
package com.fast.mixsdk.widget.webview

import java.io.Serializable

data class WebViewDialogConfig(
        val url: String = "",
        val tittle: String = "",
        /**
         * 是否是模态窗口；（false时，背景可以滑动）默认false
         */
        val isModal: Boolean = false,
        /**
         * 内容摆放方式，跟随，竖屏，横屏
         */
        val orientation: Int = contentFollow,
        /**
         * 是否需要显示导航条，默认显示
         */
        val isNeedShowBar: Boolean = true,
        /**
         * 展示哪些导航条按钮，默认展示组件自带的按钮：关闭， 刷新，返回，前进；
         * 输入参数规则：按钮中间用"|"符号隔开，例如："BACK|FORWARD|CANCEL"
         */
        val displayBtns: String = "${btnBack}|${btnForward}|${btnRefresh}|${btnCancel}",
        /**
         * 窗口大小，宽相对于父视图的比例，以父视图为基准0-1.0
         */
        val widthScale: Double = 0.0,
        val heightScale: Double = 0.0,

        /**
         * 绝对值，单位像素
         */
        val absoluteWidth: Double = 0.0,
        val absoluteHeight: Double = 0.0,
        /**
         * 预设尺寸
         * 可选值：FULL LARGE MEDIUM(默认) SMALL
         */
        val presetSize: String = medium) : Serializable {

    companion object {
        const val btnRefresh = "REFRESH"
        const val btnCancel = "CANCEL"
        const val btnForward = "FORWARD"
        const val btnBack = "BACK"

        const val contentFollow = 0
        const val contentPortrait = 1
        const val contentLandscape = 2

        /**
         * Each value is "width x height" as fractions of the parent, for example MEDIUM gives 0.75
         * wide and 0.8 high.
         */
        private val presetSizeMap = mapOf(
                full to "1.0x1.0",
                large to "0.9x0.9",
                medium to "0.75x0.8",
                small to "0.6x0.75")

        /**
         * The reverse of the Builder's joining. An empty string yields a list with one empty
         * element, not an empty list.
         */
        fun getBtns(btns: String) = btns.split("|")

        fun getPresetSizeWidth(key: String): Double {
            // An unknown key such as "HUGE" falls back to MEDIUM and gives 0.75. Because of this
            // fallback the !! below cannot fail.
            val realKey = if (!presetSizeMap.containsKey(key)) medium else key
            return presetSizeMap[realKey]!!.parseSizeMap()[0]
        }

        /**
         * Same fallback as the width lookup. "LARGE" gives index 1 of [0.9, 0.9], which is 0.9.
         */
        fun getPresetSizeHeight(key: String): Double {
            val realKey = if (!presetSizeMap.containsKey(key)) medium else key
            return presetSizeMap[realKey]!!.parseSizeMap()[1]
        }

        /**
         * Splits on "x" and parses each part, so "0.6x0.75" becomes [0.6, 0.75]. Index 0 is the
         * width and index 1 the height.
         */
        private fun String.parseSizeMap() = run {
            val size = arrayListOf<Double>()
            split("x").forEach { size.add(it.toDouble()) }
            size
        }

        const val full = "FULL"
        const val large = "LARGE"
        const val medium = "MEDIUM"
        const val small= "SMALL"
    }


    /**
     * Field defaults repeat the constructor defaults, so an unset field builds the same value as
     * the data class default.
     */
    class Builder {
        private var url = ""
        private var tittle = ""
        private var isModal = false
        private var orientation = WebViewDialogConfig.contentFollow
        private var isNeedShowBar = true
        private var displayBtns = "${btnBack}|${btnForward}|${btnRefresh}|${btnCancel}"
        private var widthScale = 0.0
        private var heightScale = 0.0
        private var absoluteWidth = 0.0
        private var absoluteHeight = 0.0
        private var presetSize = medium

        /**
         * Arguments are positional and must follow the constructor's parameter order. Swapping two
         * Doubles or two Strings would still compile.
         */
        fun build() = WebViewDialogConfig(
                url, tittle, isModal,
                orientation, isNeedShowBar,
                displayBtns, widthScale, heightScale,
                absoluteWidth, absoluteHeight,
                presetSize)

        fun setUrl(url: String): Builder {
            this.url = url
            return this
        }

        fun setTittle(tittle: String): Builder {
            this.tittle = tittle
            return this
        }

        fun isModal(isModal: Boolean): Builder {
            this.isModal = isModal
            return this
        }

        fun setOrientation(orientation: Int): Builder {
            this.orientation = orientation
            return this
        }

        fun showBar(isNeedShowBar: Boolean): Builder {
            this.isNeedShowBar = isNeedShowBar
            return this
        }

        /**
         * Joins the names with "|", so ["BACK", "CANCEL"] becomes "BACK|CANCEL". An empty list
         * gives "".
         */
        fun setDisplayBtns(btns: ArrayList<String>): Builder {
            val tempBtns = StringBuilder()
            btns.forEach { tempBtns.append(it).append("|") }
            // Drops the trailing "|". The isNotEmpty guard avoids deleteCharAt(-1) when the list
            // is empty.
            if (tempBtns.isNotEmpty()) tempBtns.deleteCharAt(tempBtns.lastIndex)
            displayBtns = tempBtns.toString()
            return this
        }

        /**
         * Vararg form of the list overload, with the same joining and the same behaviour on empty
         * input.
         */
        fun setDisplayBtns(vararg displayBtns: String): Builder {
            val tempBtns = StringBuilder()
            displayBtns.forEach { tempBtns.append(it).append("|") }
            if (tempBtns.isNotEmpty()) tempBtns.deleteCharAt(tempBtns.lastIndex)
            this.displayBtns = tempBtns.toString()
            return this
        }

        fun setScale(widthScale: Double, heightScale: Double): Builder {
            this.widthScale = widthScale
            this.heightScale = heightScale
            return this
        }

        fun setSize(absoluteWidth: Double, absoluteHeight: Double): Builder {
            this.absoluteWidth = absoluteWidth
            this.absoluteHeight = absoluteHeight
            return this
        }

        /**
         * The value is stored unchecked; lookups later map unknown names to MEDIUM.
         */
        fun setPresetSize(presetSize: String): Builder {
            this.presetSize = presetSize
            return this
        }
    }
}
