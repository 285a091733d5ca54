/*
 * Binds a Contact into a person row of a contact picker and keeps the row's checkbox in step with
 * a shared selection map held in selectLiveData. showData reads the map to set the checked and
 * enabled state. onClick writes the checkbox state back into the map. Both use one key format, so
 * a contact chosen elsewhere shows as checked here.
 */
package com.talvoria.nova.ui.chat.viewholder

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.talvoria.app.shared.api.response.Contact
import com.talvoria.nova.R
import com.talvoria.nova.databinding.ItemSelectContactsPersonBinding
import com.talvoria.nova.ui.componentadapter.BaseViewHolder

class SelectContactsPersonViewHolder(
    var binding: ItemSelectContactsPersonBinding,
    //是否单选
    private val isSingleSelect:Boolean = false,
    val isForward: Boolean = false,
    var selectLiveData: MutableLiveData<MutableMap<String, Contact>>? = null
) : BaseViewHolder<Contact>(binding.root), View.OnClickListener {
    init {
        binding.itemScPersonIsSelect.setOnClickListener(this)
        binding.root.setOnClickListener(this)
    }

    override fun showData(t: Contact) {
        super.showData(t)
        binding.itemScPersonName.text = t.name
        binding.itemScPersonHead.username = t.name
        var positionStr = t.fullStationName
        binding.itemScPersonPosition.text = positionStr
        // Rows with an empty fullStationName hide the position line entirely.
        binding.itemScPersonPosition.visibility = if (binding.itemScPersonPosition.text.toString().isEmpty()) View.GONE else View.VISIBLE

        val selectMap = selectLiveData?.value
        // The key is the lowercased no plus the node type name, so no "Ab1" with type name N gives
        // "ab1_N".
        val key = t.no.lowercase() + "_" + t.enumNodeType.name
        var selectedData = selectMap?.get(key)
        // A userId of "-9999", on the contact or on its stored entry, disables the checkbox and
        // the row click. The same value forces the box checked below.
        binding.itemScPersonIsSelect.isEnabled = !(t.userId == "-9999" || selectedData?.userId == "-9999")
        binding.root.isClickable = binding.itemScPersonIsSelect.isEnabled
        if (binding.root.isClickable) {
            binding.itemScPersonIsSelect.alpha = 1f
        } else {
            binding.itemScPersonIsSelect.alpha = 0.6f
        }
        // The checked state comes from the map, not from isSelected, so it follows the shared
        // selection.
        if (selectMap?.get(key) != null || t.userId == "-9999") {
            binding.itemScPersonIsSelect.isChecked = true
        } else {
            binding.itemScPersonIsSelect.isChecked = false
        }
        if (isSingleSelect){
            binding.itemScPersonSelectLayout.visibility = View.GONE
        }else{
            binding.itemScPersonSelectLayout.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.item_sc_person_is_select -> {
                data?.isSelected = binding.itemScPersonIsSelect.isChecked
                val selectMap = selectLiveData?.value
                val t = data
                if (selectMap != null && t != null) {
                    val key = t.no.lowercase() + "_" + t.enumNodeType.name
                    if (binding.itemScPersonIsSelect.isChecked) {
                        selectMap[key] = t
                    } else {
                        selectMap.remove(key)
                    }
                }
                // The map is changed in place, so assigning it again is what notifies observers.
                selectLiveData?.value = selectMap
            }

            else -> {
                // A row tap calls performClick on the checkbox, which toggles it and re-enters
                // onClick with the checkbox id.
                binding.itemScPersonIsSelect.performClick()
            }
        }
    }
}
