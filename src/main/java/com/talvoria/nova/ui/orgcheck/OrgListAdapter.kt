/*
 * Renders SingleOrgInfo rows for the org picker through a ListAdapter that matches rows by orgId.
 * Tapping a name hands the item to the onOrgSelected callback. Rows whose hasLeaf is the string
 * true also show a sub-org button, which opens a new copy of the hosting page with that org's code
 * as its orgId argument.
 */
package com.talvoria.nova.ui.orgcheck

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talvoria.app.shared.api.response.SingleOrgInfo
import com.talvoria.nova.R
import com.talvoria.nova.databinding.ItemChangeOrgBinding

class OrgListAdapter(
    private val fragment: Fragment,
    private val onOrgSelected: (SingleOrgInfo) -> Unit
) : ListAdapter<SingleOrgInfo, OrgListAdapter.ViewHolder>(DiffCallback()) {

    class ViewHolder(binding: ItemChangeOrgBinding) : RecyclerView.ViewHolder(binding.root) {
        val orgName: TextView = binding.orgListName
        val subOrgButton: TextView = binding.orgListSubOrg
    }

    class DiffCallback : DiffUtil.ItemCallback<SingleOrgInfo>() {
        override fun areItemsTheSame(oldItem: SingleOrgInfo, newItem: SingleOrgInfo): Boolean {
            // Rows are matched by orgId, so a resubmitted list keeps the same rows for the same
            // orgs.
            return oldItem.orgId == newItem.orgId
        }

        override fun areContentsTheSame(oldItem: SingleOrgInfo, newItem: SingleOrgInfo): Boolean {
            return oldItem.orgId == newItem.orgId
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.item_change_org, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        //org which has sub org
        if(item.hasLeaf == "true") {
            holder.subOrgButton.visibility = View.VISIBLE
            holder.subOrgButton.setOnClickListener {
                val bundle = Bundle()
                // The code, not the orgId, becomes the next node to load.
                bundle.putString("orgId", item.code)
                NavHostFragment.findNavController(fragment)
                    .navigate(R.id.action_orgCheckFragment_self, bundle)
            }
        } else {
            // Needed because a recycled holder may still show the button from an earlier row.
            holder.subOrgButton.visibility = View.GONE
        }

        //org info
        holder.orgName.text = item.name
        // Set again on every bind so the click reports the row's current item.
        holder.orgName.setOnClickListener {
            onOrgSelected(item)
        }
    }
}
