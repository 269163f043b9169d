/*
 * Holds small helpers: a probe for whether a class can be loaded, a click debounce that shares one
 * last-click timestamp across all callers, and dp/px conversion by screen density.
 */
package com.ixtafen.easy.utils

import android.content.Context

object Tools {
    var CAN_ONCLICK_TIME: Long = 550
    private var lastClickTime: Long = 0

    fun containsClass(className: String): Boolean {
        return try {
            Class.forName(className)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    fun cantOnClick(): Boolean{
        return cantOnClick(CAN_ONCLICK_TIME)
    }

    fun cantOnClick(time: Long): Boolean {
        val nowTime = System.currentTimeMillis()
        val stamp = nowTime - lastClickTime
        // Blocked only when the gap is at least 1 ms and under time. A blocked tap leaves the
        // timestamp alone, so with 550 a tap 300 ms after an accepted one is refused.
        if (1L <= stamp && time > stamp) {
            return true
        }
        lastClickTime = nowTime
        return false
    }

    fun dpToPx(context: Context,dip:Float): Float {
        val scale = context.resources.displayMetrics.density
        return dip * scale + 0.5f
    }

    fun pxToDp(context: Context,px: Float): Float {
        val scale = context.resources.displayMetrics.density
        return (px - 0.5f)/scale
    }
}
