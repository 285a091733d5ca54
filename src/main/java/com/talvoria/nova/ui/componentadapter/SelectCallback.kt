/*
 * Passes a chosen item and its position back to the caller.
 */
package com.talvoria.nova.ui.componentadapter

interface SelectCallback<T> {
    fun onSelect(position: Int, t: T)
}
