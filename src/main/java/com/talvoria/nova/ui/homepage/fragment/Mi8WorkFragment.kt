/*
 * Shows the work modules as a list, with a search box that turns the same RecyclerView into a
 * four-column grid of search results. onCreateView inflates the binding, subscribes to the view
 * model's two LiveData streams, requests the local modules and installs the list adapter.
 * onViewCreated wires the search field and button. Each non-empty query asks the view model for
 * matches, which arrive through the searchModuleList observer. The fragment registers with
 * NGEventBus when its view is created and unregisters in onDestroy.
 */
package com.talvoria.nova.ui.homepage.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.nova.R
import com.talvoria.nova.databinding.FragmentMi8WorkBinding
import com.talvoria.nova.ui.components.NGLoadingDialog
import com.talvoria.nova.ui.homepage.adapter.Mi8WorkAdapter
import com.talvoria.nova.ui.homepage.adapter.ModuleSearchAdapter
import com.talvoria.nova.ui.homepage.viewModel.Mi8WorkViewModel
import com.talvoria.nova.utils.NGEventBus

class Mi8WorkFragment() : Fragment() {

    private lateinit var binding: FragmentMi8WorkBinding

    private val viewModel by viewModels<Mi8WorkViewModel>()

    /**
     * Each adapter is created once per fragment and kept across view swaps, so switching back to
     * the list reuses the module list already submitted to it.
     */
    private val moduleAdapter by lazy { Mi8WorkAdapter(this) }
    private val moduleSearchAdapter by lazy { ModuleSearchAdapter(requireActivity()) }

    private lateinit var loading: NGLoadingDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMi8WorkBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        loading = NGLoadingDialog(binding.root.context, R.string.save_ing)
        initObserve()
        viewModel.getLocalModules()
        binding.allModuleRv.layoutManager = LinearLayoutManager(context)
        binding.allModuleRv.adapter = moduleAdapter

        NGEventBus.getInstance().register(this)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An empty query shows the module list, otherwise the search results grid
        binding.mi8WorkSearchEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                NGLog.debug("ContactFragment","it=$s")
                if (s.isNullOrEmpty()) {
                    binding.allModuleRv.layoutManager = LinearLayoutManager(context)
                    binding.allModuleRv.adapter = moduleAdapter
                    binding.mi8WorkSearchBt.setImageResource(R.drawable.ic_select_contact_search)
                } else {
                    // Every non-empty change builds a new GridLayoutManager and reassigns the
                    // adapter before the search is requested; the results reach
                    // moduleSearchAdapter through the searchModuleList observer.
                    binding.allModuleRv.layoutManager = GridLayoutManager(context, 4)
                    binding.allModuleRv.adapter = moduleSearchAdapter
                    viewModel.getSearchModule(s.toString())
                    binding.mi8WorkSearchBt.setImageResource(R.drawable.ic_select_contacts_clear_search)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        binding.mi8WorkSearchBt.setOnClickListener {
            val editText = binding.mi8WorkSearchEt
            // The button acts as both search and clear: with empty text it focuses the field, and
            // otherwise clearing the text fires the watcher, which restores the module list.
            if (editText.text.isNullOrEmpty()) {
                editText.requestFocus()
            } else {
                editText.setText("")
            }
        }
    }

    private fun initObserve() {
        viewModel.moduleCombination.observe(viewLifecycleOwner) {
            moduleAdapter.submitList(it)
        }
        viewModel.searchModuleList.observe(viewLifecycleOwner) {
            // The search list is replaced as a whole, so the adapter is told that the entire data
            // set changed.
            moduleSearchAdapter.moduleList = it
            moduleSearchAdapter.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        NGEventBus.getInstance().unregister(this)
    }
}
