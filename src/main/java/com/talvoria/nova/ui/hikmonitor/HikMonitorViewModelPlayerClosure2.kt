/*
 * A no-argument factory returning a new DefaultHatomPlayer on every invocation.
 */
package com.talvoria.nova.ui.hikmonitor

import com.hikvision.hatomplayer.DefaultHatomPlayer

internal object HikMonitorViewModelPlayerClosure2 : () -> DefaultHatomPlayer {
    override fun invoke(): DefaultHatomPlayer = DefaultHatomPlayer()
}
