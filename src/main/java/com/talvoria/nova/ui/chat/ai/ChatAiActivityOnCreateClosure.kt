/*
 * Status bar setup used in onCreate: it makes the bar transparent, so the toolbar gets a top
 * margin.
 */
package com.talvoria.nova.ui.chat.ai

import com.zackratos.ultimatebarx.ultimatebarx.bean.BarConfig

internal object ChatAiActivityOnCreateClosure : (BarConfig) -> Unit {
    override fun invoke(p1: BarConfig) {
        p1.transparent()
    }
}
