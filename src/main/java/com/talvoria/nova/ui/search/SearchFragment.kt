/*
 * Contact search screen: text typed or submitted in the search view goes to
 * SearchViewModel.searchContact, which returns a fresh loading flag per call that toggles the
 * progress bar, while results arrive through the view model's shared contactList and feed
 * ContactAdapter. An empty query makes no request and clears the shown list instead. The binding
 * and adapter are assigned in onCreateView before the listeners and observers that use them are
 * registered.
 */
package com.talvoria.nova.ui.search

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import com.talvoria.nova.R
import com.talvoria.nova.databinding.FragmentSearchBinding
import com.talvoria.nova.ui.components.MyRecyclerItemDivider
import com.talvoria.nova.ui.homepage.adapter.ContactAdapter
import com.talvoria.nova.ui.homepage.adapter.ContactNavActionHandler
import com.talvoria.nova.utils.NavigationUtils

@Deprecated("使用contactFragment页面内搜索")
class SearchFragment : Fragment() {

    private val viewModel: SearchViewModel by viewModels()
    private lateinit var binding: FragmentSearchBinding
    private lateinit var contactAdapter: ContactAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSearchBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        NavigationUtils.setupWithNavController(this, binding.searchToolBar)
        // The handler gives the adapter the navigation action to the contact detail screen and an
        // empty parent name.
        contactAdapter =
            ContactAdapter(requireContext(), object : ContactNavActionHandler {
                override val orgActionId: Int
                    get() = R.id.action_searchFragment_to_contactDetailFragment
                override val parentName: String
                    get() = ""

            })
        // Divider inset as Rect(left, top, right, bottom): left from line_margin_left, right from
        // common_margin_horizontal_14, no vertical padding.
        val divider = MyRecyclerItemDivider(requireActivity(), DividerItemDecoration.VERTICAL)
        divider.setPadding(
            Rect(
                resources.getDimension(R.dimen.line_margin_left).toInt(),
                0, resources.getDimension(R.dimen.common_margin_horizontal_14).toInt(),
                0
            )
        )
        binding.searchContactRecyclerView.addItemDecoration(divider)
        binding.searchContactRecyclerView.adapter = contactAdapter

        binding.searchInput.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Only the exact empty string skips the search; a query of spaces is still sent to
                // the service.
                if (query != "") {



                    // Each request subscribes a new observer to its own loading LiveData, tied to
                    // viewLifecycleOwner so it is removed when the view is destroyed.
                    viewModel.searchContact(query).observe(viewLifecycleOwner) { loading ->
                        handleLoading(loading)
                    }

                } else {
                    contactAdapter.submitList(listOf())
                }
                // Returning false leaves the SearchView's default submit handling in place.
                return false
            }

            // Every text change, including each keystroke, starts a new search request.
            override fun onQueryTextChange(newText: String): Boolean {
                if (newText != "") {
                    viewModel.searchContact(newText).observe(viewLifecycleOwner) { loading ->
                        handleLoading(loading)
                    }

                } else {
                    contactAdapter.submitList(listOf())
                }
                return false
            }

        })

        // A new list copy is submitted for each result the view model posts.
        viewModel.contactList.observe(viewLifecycleOwner) { contactList ->
            contactAdapter.submitList(contactList.toMutableList())
        }

        return binding.root
    }

    /**
     * GONE rather than INVISIBLE, so the hidden progress bar takes no layout space.
     */
    private fun handleLoading(loading: Boolean) {
        if (loading) {
            binding.searchLoadingProgress.visibility = View.VISIBLE
        } else {
            binding.searchLoadingProgress.visibility = View.GONE
        }
    }
}
