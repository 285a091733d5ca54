/*
 * Status bar setup for the login screen: sets fitWindow to false on the given BarConfig.
 */
package com.talvoria.nova.ui.login

import com.zackratos.ultimatebarx.ultimatebarx.bean.BarConfig

/**
 * LoginFragmentOnViewCreatedClosure
 *
 * 配置状态栏
 */
internal object LoginFragmentOnViewCreatedClosure : Function1<BarConfig, Unit> {
    override fun invoke(configurer: BarConfig) {
        configurer.fitWindow = false
    }
}
