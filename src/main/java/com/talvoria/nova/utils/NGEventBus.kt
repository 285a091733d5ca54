package com.talvoria.nova.utils

import com.google.common.eventbus.EventBus

class NGEventBus {
    companion object {
        val instance: EventBus by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { EventBus() }
    }
}
