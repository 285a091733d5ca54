/*
 * Shared activity helpers: a TAG from the runtime class's simple name, show and hide for
 * NGBaseActivity's lazy loading dialog, and a debug-logged short Toast.
 */
package com.talvoria.nova.base

import android.app.Activity
import android.widget.Toast
import com.talvoria.app.shared.dao.platform.NGLog

/**
 * <pre>
 *      desc   : activity基类通用拓展方法
 * </pre>
 */

/**
 * 获取类名
 */
val Any.TAG: String
    get() = this.javaClass.simpleName


/*
自定义进度条加载
 */
fun NGBaseActivity.showProgressBar() {
    // Reading loading creates the dialog on first access.
    loading.show()
}

fun NGBaseActivity.hiddenProgressBar() {
    loading.dismiss()
}

fun NGBaseActivity.showLoading(isShowing: Boolean) {
    if (isShowing) showProgressBar() else hiddenProgressBar()
}

/**
 * Activity 的showToast
 */
fun Activity.showToast(content: String) {
    NGLog.debug(TAG, "showToast=$content")
    Toast.makeText(this, content, Toast.LENGTH_SHORT).show()
}
