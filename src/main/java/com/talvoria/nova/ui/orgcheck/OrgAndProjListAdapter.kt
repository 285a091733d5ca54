/*
 * Shows OrgProEntity rows with a type badge, a selection marker and a drill-down arrow. Selection
 * lives in selectId and selectData, which both binding and click handling read and write. Tapping
 * the text selects a leaf; on a row with children it opens the same destination again, passing the
 * children as JSON, the growing path and the current selectId. This lets the selection carry
 * across levels.
 */
package com.talvoria.nova.ui.orgcheck

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talvoria.app.shared.api.response.OrgAndProjListInfoResponse
import com.talvoria.app.shared.api.response.SystemOrgType
import com.talvoria.app.shared.defaultJson
import com.talvoria.nova.R
import com.talvoria.nova.databinding.ItemChangeOrgAndProjBinding
import kotlinx.serialization.encodeToString

/**
 * selectId identifies the selected item; an empty string matches no row unless an item's id is
 * empty.
 */
class OrgAndProjListAdapter(private val fragment: Fragment, private val handler: OrgAndProjHandler, var selectId: String = "") :
    ListAdapter<OrgProEntity, OrgAndProjListAdapter.ViewHolder>(DiffCallback()) {

    /**
     * Set during binding when a row matches the selection, so it stays stale until that row has
     * been bound.
     */
    var selectData: OrgProEntity? = null


    class ViewHolder(val binding: ItemChangeOrgAndProjBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ItemChangeOrgAndProjBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_change_org_and_proj,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.apply {
            // An item that matches neither selectData nor selectId becomes the selection; in every
            // other case only selectData is cleared.
            fun selectItem() {
                if (item.id != selectData?.id && item.id != selectId) {
                    selectId = item.id
                    selectData = item
                } else {
                    clearSelectData()
                }
                // Every row is rebound because the previously marked row may be anywhere, and
                // DiffCallback cannot see a change in selection.
                notifyItemRangeChanged(0, itemCount)
            }
            when (item.systemOrgType) {
                SystemOrgType.CU,
                SystemOrgType.ORG -> {
                    orgOrProjSign.setText(R.string.org)
                    orgOrProjSign.setBackgroundResource(R.drawable.shape_org_org_item)
                }
                SystemOrgType.PROJ -> {
                    orgOrProjSign.setText(R.string.proj)
                    orgOrProjSign.setBackgroundResource(R.drawable.shape_org_project_item)
                }
                else -> {}
            }
            // Only leaves can be selected from the text. For other rows the text acts like the
            // arrow, while the orgSelect marker selects any row.
            orgOrProjText.setOnClickListener {
                if (item.leaf) {
                    selectItem()
                } else {
                    item.org?.let { navNextPage(it) }
                }
            }
            // 如果没有下级应该隐藏箭头
            if (item.leaf) {
                orgSelectNext.visibility = View.GONE
            } else {
                orgSelectNext.visibility = View.VISIBLE
                orgSelectNext.setOnClickListener {
                    item.org?.let { navNextPage(it) }
                }
            }
            orgOrProjText.text = item.name
            // A row is marked when its id matches selectId or selectData. Binding then points
            // selectData at this instance, so after a new list it refers to the new object.
            if (selectId != item.id) {
                if (selectData == null || selectData?.id != item.id) {
                    orgSelect.setBackgroundResource(R.drawable.ic_org_item_unselect)
                } else {
                    orgSelect.setBackgroundResource(R.drawable.ic_org_item_select)
                    selectData = item
                }
            } else {
                orgSelect.setBackgroundResource(R.drawable.ic_org_item_select)
                selectData = item
            }
            orgSelect.setOnClickListener {
                selectItem()
            }
        }
    }

    fun submitList(list: List<OrgProEntity>?, selectId: String) {
        // Assigned before super.submitList so that rows bound for the new list already see the new
        // selection.
        this.selectId = selectId
        super.submitList(list)
    }

    private fun navNextPage(org: OrgAndProjListInfoResponse) {
        val bundle = Bundle()
        // The children go under "data". The path grows one segment per level, for example "A" and
        // "B" become "A/B".
        bundle.putString("data", defaultJson.encodeToString(org.children))
        bundle.putString("orgSelectItems", handler.getOrgName() + "/" + org.oName)
        bundle.putString("selectId", selectId)
        // The action targets the same fragment, so each level adds a new back-stack entry.
        NavHostFragment.findNavController(fragment).navigate(
            R.id.action_orgAndProjCheckFragment_self,
            bundle
        )
    }

    fun clearSelectData() {
        selectData = null
    }

    class DiffCallback : DiffUtil.ItemCallback<OrgProEntity>() {
        override fun areItemsTheSame(oldItem: OrgProEntity, newItem: OrgProEntity): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Contents are compared by id alone, so a row whose name changes under the same id is not
         * redrawn by the diff.
         */
        override fun areContentsTheSame(oldItem: OrgProEntity, newItem: OrgProEntity): Boolean {
            return oldItem.id == newItem.id
        }

    }

}
