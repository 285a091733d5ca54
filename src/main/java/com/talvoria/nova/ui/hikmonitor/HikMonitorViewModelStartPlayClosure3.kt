package com.talvoria.nova.ui.hikmonitor

import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles errors raised while starting playback by printing the stack trace.
 */
internal class HikMonitorViewModelStartPlayClosure3 : suspend (FlowCollector<Boolean>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>, e: Throwable) {
        // Nothing is emitted to the collector and the error is not rethrown.
        e.printStackTrace()
    }
}
