/*
 * Shows a four-column grid of modules by inflating a layout that holds a RecyclerView and
 * attaching the adapter passed into the constructor. The fragment does not build the adapter, so
 * whoever creates the fragment decides the content.
 */
package com.talvoria.nova.ui.moremodels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.talvoria.nova.databinding.ItemModuleListViewBinding

class CommonNativeModuleFragment(val adapter: CommonModuleAdapter) : Fragment() {

    private lateinit var binding: ItemModuleListViewBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ItemModuleListViewBinding.inflate(
            inflater,
            container,
            false
        )
        binding.moduleRecyclerView.adapter = adapter
        // The 4 is the number of columns, so each row holds four module cells.
        binding.moduleRecyclerView.layoutManager =  GridLayoutManager(
            context,
            4
        )
        return binding.root
    }
}
