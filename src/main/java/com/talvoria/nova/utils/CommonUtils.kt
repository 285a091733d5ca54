/*
 * Debounces clicks by keeping each view's last accepted click time in a tag on that view, and
 * tests strings for plain signed decimal numbers.
 */
package com.talvoria.nova.utils

import android.view.View
import com.talvoria.nova.R

object CommonUtils {
    /**
     * 短时间 500ms
     */
    const val INTERNAL_SHORT_TIME = 500L

    /**
     * 长时间 1S
     */
    const val INTERNAL_LONG_TIME = 1000L

    fun isInvalidClick(target: View): Boolean {
        return isInvalidClick(target, INTERNAL_SHORT_TIME)
    }

    /**
     * Returns true when the click comes within internalTime ms of the last accepted one and leaves
     * the stored time unchanged: with 500 and a stored 1000, a click at 1400 is rejected and one
     * at 1500 passes. A first click, or any exception such as a tag of another type, counts as
     * valid.
     */
    fun isInvalidClick(target: View, internalTime: Long): Boolean {
        try {
            val curTime = System.currentTimeMillis()
            val lastClickTime = target.getTag(R.id.last_click_time) as Long?
            if (lastClickTime == null) {
                target.setTag(R.id.last_click_time, curTime)
                return false
            }

            val isInvalidClick = curTime - lastClickTime < internalTime
            if (!isInvalidClick) {
                target.setTag(R.id.last_click_time, curTime)
            }
            return isInvalidClick
        } catch (e: Exception) {
            return false
        }
    }

    fun isNumber(str: String): Boolean {
        // Accepts "-12" or "3.5", but not "+1", ".5" or "1e3".
        val regex = "-?\\d+(\\.\\d+)?".toRegex()
        return str.matches(regex)
    }

}
