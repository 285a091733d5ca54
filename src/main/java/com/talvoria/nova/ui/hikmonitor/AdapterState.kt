/*
 * Lists the two loading states a list adapter can switch on.
 */
package com.talvoria.nova.ui.hikmonitor

/**
 * 列表加载状态
 */
enum class AdapterState {
    LOADING_COMPLETE,
    FINISH
}
