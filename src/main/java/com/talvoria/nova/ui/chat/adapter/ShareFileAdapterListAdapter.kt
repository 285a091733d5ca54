/*
 * Lists shared files. Each row is built with the owner flag and a LiveData that every row shares
 * for delete events. Holders receive both only when they are created, and each bind sets the row
 * position before showing the item.
 */
package com.talvoria.nova.ui.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.talvoria.app.shared.api.response.ShareFileBean
import com.talvoria.nova.databinding.ItemShareFileBinding
import com.talvoria.nova.ui.componentadapter.BaseViewHolder

class ShareFileAdapterListAdapter :
    ListAdapter<ShareFileBean, BaseViewHolder<ShareFileBean>>(ShareFileItemCallback()) {


    /**
     * Created on first use and given to every holder, so observers of this one object see deletes
     * from any row.
     */
    val deleteLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    /**
     * Read only when a holder is created, so existing rows keep the value they were built with.
     */
    var isOwner = false
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<ShareFileBean> {
        return ShareFileViewHolder(
            ItemShareFileBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            isOwner,
            deleteLiveData
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ShareFileBean>, position: Int) {
        holder.pos = position
        holder.showData(getItem(position))
    }


    class ShareFileItemCallback : DiffUtil.ItemCallback<ShareFileBean>() {
        override fun areItemsTheSame(
            oldItem: ShareFileBean,
            newItem: ShareFileBean
        ): Boolean {
            // Rows are matched by fileId, so items with the same id count as the same row across
            // list updates.
            return oldItem.fileId == newItem.fileId
        }

        override fun areContentsTheSame(
            oldItem: ShareFileBean,
            newItem: ShareFileBean
        ): Boolean {
            return oldItem.fileId == newItem.fileId
        }
    }
}
