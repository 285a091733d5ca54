/*
 * Makes the navigation bar config fit the window and use light styling when passed as a bar
 * callback.
 */
package com.talvoria.nova.webview

import com.zackratos.ultimatebarx.ultimatebarx.bean.BarConfig
import kotlin.jvm.functions.Function1

internal object WebViewFragmentOnResumeClosure2 : Function1<BarConfig, Unit> {
    override fun invoke(navigationBar: BarConfig) {
        navigationBar.fitWindow = true
        navigationBar.light = true
    }
}
