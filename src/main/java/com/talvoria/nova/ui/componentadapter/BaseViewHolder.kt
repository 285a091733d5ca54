/*
 * Base holder that keeps the bound item, its adapter position and an optional select callback for
 * subclasses.
 */
package com.talvoria.nova.ui.componentadapter

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    constructor(itemView: ViewDataBinding) : this(itemView.root)

    var data: T? = null
    var selectCallback: SelectCallback<T>? = null
    /**
     * Stays -1 until an adapter sets it before binding.
     */
    var pos: Int = -1

    open fun showData(t: T) {
        this.data = t
    }
}
