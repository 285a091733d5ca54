/*
 * Two-value enum whose ordinals are SET as 0 and ADD as 1.
 */
package com.talvoria.app.shared.dao

enum class DataChangeAction {
    SET,
    ADD
}
