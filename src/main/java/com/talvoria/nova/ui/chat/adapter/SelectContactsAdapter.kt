/*
 * Shows contacts as person or group rows for selection, and every row shares one map of selected
 * contacts held in selectLiveData. Each holder gets that map and the single-select and forward
 * flags when it is created. Each bind gives the holder its position and selectCallback. selectAll
 * toggles the whole current list into or out of the map, then rebinds it.
 */
package com.talvoria.nova.ui.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.talvoria.app.shared.api.response.Contact
import com.talvoria.app.shared.api.response.ContactNodeType
import com.talvoria.nova.databinding.ItemSelectContactsGroupBinding
import com.talvoria.nova.databinding.ItemSelectContactsPersonBinding
import com.talvoria.nova.ui.chat.viewholder.SelectContactsGroupViewHolder
import com.talvoria.nova.ui.chat.viewholder.SelectContactsPersonViewHolder
import com.talvoria.nova.ui.componentadapter.BaseViewHolder
import com.talvoria.nova.ui.componentadapter.SelectCallback

class SelectContactsAdapter(private val isSingleSelect: Boolean = false) :
    ListAdapter<Contact, BaseViewHolder<Contact>>(ItemCallback()) {
    var selectCallback: SelectCallback<Contact>? = null
    /**
     * Starts as an empty map, and every holder is given this same instance; selectAll edits it in
     * place.
     */
    var selectLiveData =
        MutableLiveData<MutableMap<String, Contact>>().apply { this.value = mutableMapOf() }

    /**
     * Sets the direction of the next selectAll call: false adds, true removes.
     */
    var isAll = false
    /**
     * Read only when a holder is created, so holders already built keep the value they got.
     */
    var isForward = false


    override fun getItemViewType(position: Int): Int {
        val data = getItem(position)
        // Only PERSON nodes get the person layout; every other node type uses the group layout.
        return if (data.enumNodeType == ContactNodeType.PERSON) {
            SELECT_CONTACTS_PERSON
        } else {
            SELECT_CONTACTS_GROUP
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Contact> {
        val inflater = LayoutInflater.from(parent.context)

        val viewHolder = if (SELECT_CONTACTS_PERSON == viewType) {
            SelectContactsPersonViewHolder(
                ItemSelectContactsPersonBinding.inflate(inflater, parent, false),
                isSingleSelect, isForward, selectLiveData
            )
        } else {
            SelectContactsGroupViewHolder(
                ItemSelectContactsGroupBinding.inflate(inflater, parent, false),
                isSingleSelect, isForward, selectLiveData
            )
        }
        return viewHolder
    }

    fun selectAll() {
        val dataList = currentList;

        // An empty list returns before isAll flips, so the next call still goes the same way.
        if (dataList.isEmpty()) return

        val map = selectLiveData.value ?: return

        for (it in dataList) {
            // Keys join the lowercased number and the node type name, so no "AB1" of type PERSON
            // becomes "ab1_PERSON".
            val value = map.get("${it.no.lowercase()}_${it.enumNodeType.name}")
            if (!isAll) {
                // Existing entries are left as they are; only missing keys get the item.
                if (value == null)
                    map["${it.no.lowercase()}_${it.enumNodeType.name}"] = it
            } else {
                // entries flagged with this user id stay selected when deselecting all
                if (value?.userId != "-9999") {
                    map.remove("${it.no.lowercase()}_${it.enumNodeType.name}")
                }
            }
        }

        isAll = !isAll

        // Reassigning the same map makes observers run again, and the range change rebinds every
        // row so it redraws its selection.
        selectLiveData.value = map
        notifyItemRangeChanged(0, dataList.size)
    }


    override fun onBindViewHolder(holder: BaseViewHolder<Contact>, position: Int) {
        val data = getItem(position)
        holder.showData(data)
        holder.pos = position
        holder.selectCallback = selectCallback
    }

    class ItemCallback : DiffUtil.ItemCallback<Contact>() {
        override fun areItemsTheSame(oldItem: Contact, newItem: Contact): Boolean {
            return oldItem.no == newItem.no
        }

        override fun areContentsTheSame(oldItem: Contact, newItem: Contact): Boolean {
            return oldItem.no == newItem.no
        }
    }

    companion object {
        const val SELECT_CONTACTS_PERSON = 1
        const val SELECT_CONTACTS_GROUP = 2
    }
}
