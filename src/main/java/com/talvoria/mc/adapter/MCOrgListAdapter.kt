/*
 * Shows organisations as tappable rows and passes the tapped ProjCuResponse to the constructor
 * callback. DiffUtil matches rows by orgId, and each bind fills in the name label and sets a click
 * listener.
 */
package com.talvoria.mc.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talvoria.app.R
import com.talvoria.app.shared.api.response.ProjCuResponse
import com.talvoria.nova.databinding.ItemChangeOrgBinding

class MCOrgListAdapter(private val onOrgSelected: (ProjCuResponse) -> Unit) : ListAdapter<ProjCuResponse, MCOrgListAdapter.ViewHolder>(
    DiffCallback()
) {


    class ViewHolder(val binding: ItemChangeOrgBinding) : RecyclerView.ViewHolder(binding.root)

    class DiffCallback : DiffUtil.ItemCallback<ProjCuResponse>() {
        override fun areItemsTheSame(oldItem: ProjCuResponse, newItem: ProjCuResponse): Boolean {
            return oldItem.orgId == newItem.orgId
        }

        override fun areContentsTheSame(oldItem: ProjCuResponse, newItem: ProjCuResponse): Boolean {
            // Contents count as equal whenever orgId matches, so an item that keeps its orgId but
            // gets a new name is not rebound.
            return oldItem.orgId == newItem.orgId
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ItemChangeOrgBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_change_org,
            parent,
            false
        )

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val org = getItem(position)
        // Hidden on every bind because holders are recycled.
        holder.binding.orgListSubOrg.visibility = View.GONE
        // A null part becomes empty. For example, projCuName "A", adminCuName null and orgName "X"
        // give "A-X".
        holder.binding.orgListName.text = "${org.projCuName ?: ""}${org.adminCuName ?: ""}-${org.orgName}"
        // Replaced on each bind, so the listener reports this position's item.
        holder.binding.orgListName.setOnClickListener {
            onOrgSelected.invoke(org)
        }
    }

}
