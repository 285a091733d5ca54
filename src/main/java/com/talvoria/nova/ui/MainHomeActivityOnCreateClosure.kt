/*
 * Bar configuration that keeps the status bar out of window fitting and marks it light.
 */
package com.talvoria.nova.ui

import com.zackratos.ultimatebarx.ultimatebarx.bean.BarConfig

internal object MainHomeActivityOnCreateClosure : (BarConfig) -> Unit {
    override fun invoke(statusBar: BarConfig) {
        statusBar.fitWindow = false
        statusBar.light = true
    }
}
