/*
 * Shows and edits personal settings: auto-load of the next item, default tab, history sort,
 * status, and whether images and videos are saved locally. onCreateView inflates the data-binding
 * layout and links the title to navigation. onViewCreated then fills each control once from the
 * view model and attaches listeners. Switch taps write the switch state back through the view
 * model. The enum fields open a single-choice dialog through createDialog, and a pick stores the
 * chosen constant and updates that field's label.
 */
package com.talvoria.nova.ui.personal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.talvoria.app.shared.domain.MEADefaultTab
import com.talvoria.app.shared.domain.MEAHistorySort
import com.talvoria.app.shared.domain.MEAStatus
import com.talvoria.nova.R
import com.talvoria.nova.databinding.FragmentPersonalSettingBinding
import com.talvoria.nova.utils.NavigationUtils

class PersonalFragment : Fragment() {
    /**
     * Assigned in onCreateView, which the framework runs before onViewCreated, so the listeners
     * set up there can use it.
     */
    private lateinit var binding: FragmentPersonalSettingBinding
    private val viewModel: PersonalSettingViewModel by viewModels()
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPersonalSettingBinding.inflate(inflater, container, false)
        // Uses the view's lifecycle rather than the fragment's, so bound observers stop when the
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        NavigationUtils.setupWithNavController(this, binding.title)
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Takes one snapshot to fill the controls; after that, each listener updates its own
        // control and label directly instead of re-reading this snapshot.
        val info =viewModel.getSetting()
        binding.meaAutoNextSwitch.setSelect(info.autoLoad)
        binding.meaDefaultTabValue.text = info.defaultTab.value
        binding.meaHistorySortValue.text = info.historySort.value
        binding.meaStatusValue.text = info.status.value
        binding.meaDefaultTabField.visibility=View.GONE
        
        binding.saveVideoLocalSwitch.setSelect(viewModel.saveVideoSaveSetting)
        binding.saveImageLocalSwitch.setSelect(viewModel.saveImageSaveSetting)
        
        binding.meaAutoNextSwitch.setOnClickListener {
            // isSelect is read after the animator call, so the value saved is whatever state that
            // call leaves the switch in.
            binding.meaAutoNextSwitch.setSwitchButtonAnimator()
            viewModel.setSetting(autoLoad = binding.meaAutoNextSwitch.isSelect)
        }
        binding.meaDefaultTabField.setOnClickListener {
            val list = MEADefaultTab.values().map { it.value }
            // The preselected index is the current value's position in values(). If the current
            // value is the second constant, item 1 is checked; tapping item 0 stores values()[0].
            // This works only because the list is built in the same order as values().
            createDialog(list, MEADefaultTab.values().indexOf(viewModel.info.defaultTab)) {
                viewModel.setSetting(defaultTab = MEADefaultTab.values()[it])
                binding.meaDefaultTabValue.text = MEADefaultTab.values()[it].value
            }
        }
        binding.meaStatusField.setOnClickListener {
            val list = MEAStatus.values().map { it.value }
            createDialog(list, MEAStatus.values().indexOf(viewModel.info.status)) {
                viewModel.setSetting(status = MEAStatus.values()[it])
                binding.meaStatusValue.text = MEAStatus.values()[it].value
            }
        }
        binding.meaHistorySortField.setOnClickListener {
            val list = MEAHistorySort.values().map { it.value }
            createDialog(list, MEAHistorySort.values().indexOf(viewModel.info.historySort)) {
                viewModel.setSetting(historySort = MEAHistorySort.values()[it])
                binding.meaHistorySortValue.text = MEAHistorySort.values()[it].value
            }
        }
        binding.saveImageLocalSwitch.setOnClickListener {
            binding.saveImageLocalSwitch.setSwitchButtonAnimator()
            viewModel.setSaveImageSetting(binding.saveImageLocalSwitch.isSelect)
        }

        binding.saveVideoLocalSwitch.setOnClickListener {
            binding.saveVideoLocalSwitch.setSwitchButtonAnimator()
            viewModel.setSaveVideoSetting(binding.saveVideoLocalSwitch.isSelect)
        }
    }
    
    /**
     * Shows the given labels with index pre-checked and reports the tapped position. An index of
     * -1 leaves no item checked.
     */
    private fun createDialog(list: List<String>, index: Int, callback: (index: Int) -> Unit) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.pls_select))
            .setSingleChoiceItems(list.toTypedArray(), index) { dialog, i ->
                dialog.dismiss()
                // The dialog is dismissed before the callback runs, so the callback gets the
                // tapped position i while the dialog is already closing.
                callback(i)
            }.show()
    }
}
