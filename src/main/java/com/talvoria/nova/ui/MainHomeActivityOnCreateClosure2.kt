/*
 * Bar configuration that keeps the navigation bar out of window fitting and marks it light.
 */
package com.talvoria.nova.ui

import com.zackratos.ultimatebarx.ultimatebarx.bean.BarConfig

internal object MainHomeActivityOnCreateClosure2 : (BarConfig) -> Unit {
    override fun invoke(navigationBar: BarConfig) {
        navigationBar.fitWindow = false
        navigationBar.light = true
    }
}
