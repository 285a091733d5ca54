/*
 * Exposes one process-wide Guava EventBus, created lazily under synchronization, through instance
 * and getInstance().
 */
package com.talvoria.nova.utils

import com.google.common.eventbus.EventBus

class NGEventBus {
    companion object {
        @get:JvmName("instanceValue") val instance: EventBus by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { EventBus() }

        fun getInstance(): EventBus = instance
    }
}
