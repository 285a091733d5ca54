/*
 * Observer that shows each received string as a toast on the given activity.
 */
package com.talvoria.nova.ui

import android.app.Activity

import com.talvoria.nova.base.showToast

internal class MainHomeActivityInitObserveClosure4(private val activity: Activity) : (String) -> Unit {
    override fun invoke(message: String) {
        activity.showToast(message)
    }
}
