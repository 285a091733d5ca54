/*
 * Enums for the default tab, the history sort order and the status display, where each constant
 * carries its display label.
 */
package com.talvoria.app.shared.domain

/**
 * 移动审批（MEA）个性化设置的取值
 */
enum class MEADefaultTab(val value: String) {
    TASK("待办"),
    HISTORY("已办")
}

enum class MEAHistorySort(val value: String) {
    DEFAULT("默认排序"),
    TIME("按时间排序")
}

enum class MEAStatus(val value: String) {
    SHOW_FIRST_LINE("显示首行"),
    SHOW_ALL("全部显示")
}
