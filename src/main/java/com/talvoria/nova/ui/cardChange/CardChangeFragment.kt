/*
 * Lets the user sort cards between a hidden list and a shown list, then save or discard the
 * result. Each list has its own adapter whose removal callback goes to the view model, and the
 * shown list can also be reordered by drag, with moves reported to the view model. Both adapters
 * only render what the view model's LiveData emits. Saving and reinitializing from the server each
 * show a loading dialog that closes when data arrives.
 */
package com.talvoria.nova.ui.cardChange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import com.talvoria.nova.databinding.FragmentCardChangeBinding
import com.talvoria.nova.ui.components.NGLoadingDialog
import com.talvoria.nova.ui.gesture.DragAndDropTouchCallback
import com.talvoria.nova.utils.NavigationUtils

class CardChangeFragment : Fragment() {

    private lateinit var binding: FragmentCardChangeBinding

    private val viewModel: CardChangeViewModel by viewModels()

    private lateinit var hiddenCategoriesAdapter: CardListAdapter
    private lateinit var showCategoriesAdapter: CardListAdapter

    private lateinit var initializeLoading: NGLoadingDialog

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCardChangeBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this.viewLifecycleOwner
        // Both adapters are lateinit and must exist before initAdapters reads them below.
        setupCardLists()
        // This is created after the show-list observer is registered, which works because LiveData
        // delivers only once the view lifecycle has started.
        initializeLoading = NGLoadingDialog(requireContext(), "正在初始化...")
        viewModel.initAdapters(hiddenCategoriesAdapter, showCategoriesAdapter)
        viewModel.initCardList()

        return binding.root
    }

    private fun setupCardLists() {
        // Each adapter gets its list type and the view model handler it calls when an item is
        // removed from that list.
        hiddenCategoriesAdapter = CardListAdapter(CardMoveType.Hidden, viewModel::handleHiddenListRemove)
        showCategoriesAdapter = CardListAdapter(CardMoveType.Show, viewModel::handleShowListRemove)
        binding.cardHiddenList.adapter = hiddenCategoriesAdapter
        binding.cardShowList.adapter = showCategoriesAdapter
        val touchCallback = DragAndDropTouchCallback(viewModel::handleShowListMove)
        // Position 0 is passed to the callback as its drag limit.
        touchCallback.setLimitDragPosition(intArrayOf(0))
        val itemTouchHelper = ItemTouchHelper(touchCallback)
        itemTouchHelper.attachToRecyclerView(binding.cardShowList)
        viewModel.showList.observe(viewLifecycleOwner) {
            showCategoriesAdapter.submitList(it)
            // The initialize dialog stays open until the refreshed show list arrives
            if (initializeLoading.isShowing) {
                initializeLoading.dismiss()
            }
        }
        viewModel.hiddenList.observe(viewLifecycleOwner) {

            hiddenCategoriesAdapter.submitList(it)
        }
        binding.completeCardChange.setOnClickListener {
            val dialog = NGLoadingDialog(requireContext(), "正在保存")
            // Leaving the screen is tied to dismissal, which happens only after a true save
            // result.
            dialog.onDismiss {
                NavigationUtils.popBackStack(this@CardChangeFragment)
            }
            dialog.show()
            // A false result leaves the dialog open and the screen in place.
            viewModel.saveCardsDate().observe(viewLifecycleOwner) { saved ->
                if (saved) {
                    dialog.dismiss()
                }
            }
        }
        binding.initialize.setOnClickListener {
            initializeLoading.show()
            // The show-list observer closes the dialog, not this handler.
            viewModel.getServerCategory()
        }
        binding.cancelCardChange.setOnClickListener {
            NavigationUtils.popBackStack(this)
        }
    }
}
