/*
 * Callback reporting a popup pick as a pair, name and optional extra.
 */
package com.brameria.hshhylyh.tencentIM.view

import kotlin.Pair

interface PopupWindowClick {
    fun click(pair: Pair<String, String>, name: String, any: Any? = null)
}
