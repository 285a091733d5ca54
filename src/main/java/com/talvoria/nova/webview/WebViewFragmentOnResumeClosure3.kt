/*
 * Turns off window fitting on the status bar config passed in, leaving its other settings
 * unchanged.
 */
package com.talvoria.nova.webview

import com.zackratos.ultimatebarx.ultimatebarx.bean.BarConfig
import kotlin.jvm.functions.Function1

internal object WebViewFragmentOnResumeClosure3 : Function1<BarConfig, Unit> {
    override fun invoke(statusBar: BarConfig) {
        statusBar.fitWindow = false
    }
}
