/*
 * Base for popups built from a layout resource. The view is inflated and measured at construction,
 * then handed to the subclass's initView before the popup is shown. showAtLocation dims the host
 * activity's window, and the dismiss listener undoes that before calling the optional caller
 * listener. showAtUp uses the measured size to place the popup above an anchor.
 */
package com.brameria.hshhylyh.tencentIM.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import com.brameria.hshhylyh.R

abstract class MyPopupWindow(
    val context: Context,
    val layoutRes: Int,
    private val dismissListener: PopupWindow.OnDismissListener? = null
) {
    private val view = LayoutInflater.from(context).inflate(layoutRes, null, false)
    var popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        isTouchable = true
        // activity is only set by showAtLocation, so a popup shown only as a drop-down skips the
        // restore.
        setOnDismissListener {
            // Restore the host window's brightness once the popup closes
            if (::activity.isInitialized) {
                val attributes = activity.window.attributes
                attributes.alpha = 1f
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                activity.window.attributes = attributes
            }
            dismissListener?.onDismiss()
        }
    }
    private var popupHeight = 0
    private var popupWidth = 0
    abstract fun initView(view: View)
    fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) {
        popupWindow.showAsDropDown(anchor, xoff, yoff)
    }

    /**
     * Taken from the inflated view's context, which must be an Activity or the cast in
     * showAtLocation throws.
     */
    private lateinit var activity: Activity
    fun showAtLocation(parent: View, gravity: Int, x: Int = 0, y: Int = 0) {
        if (gravity == Gravity.BOTTOM) {
            popupWindow.animationStyle = R.style.BasePopupWindow_Translate
        }
        popupWindow.showAtLocation(parent, gravity, x, y)
        // Dim the host window while the popup is shown
        activity = view.context as Activity
        val attributes = activity.window.attributes
        attributes.alpha = 0.8f
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        activity.window.attributes = attributes
    }

    init {
        // A spec of 0 is UNSPECIFIED, so this gives the layout's natural size, measured before
        // initView runs.
        view.measure(0, 0)
        popupHeight = view.measuredHeight
        popupWidth = view.measuredWidth
        initView(view)
    }

    fun showAtUp(v: View) {
        val location = IntArray(2)
        v.getLocationOnScreen(location)
        // Example: anchor at x=100 with width 200 and popup width 80 gives x=160, centred; the
        // popup's bottom ends 15 px above the anchor's top.
        showAtLocation(
            v,
            Gravity.NO_GRAVITY,
            location[0] + v.width / 2 - popupWidth / 2,
            location[1] - popupHeight - 15
        )
    }
}
