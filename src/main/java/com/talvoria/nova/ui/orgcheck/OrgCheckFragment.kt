/*
 * Lists the orgs under one node, shows the org now in use, and lets the user pick an org or open
 * its sub-orgs. The view model's orgText, orgList and getAppOrg LiveData feed the label, the
 * adapter and the progress bar. Choosing an org calls changeAppOrg, and either success or the
 * cancel item pops back to the home page.
 */
package com.talvoria.nova.ui.orgcheck

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.talvoria.nova.R
import com.talvoria.nova.databinding.FragmentOrgcheckBinding
import com.talvoria.nova.utils.NavigationUtils

/**
 * page to change user org info
 */
class OrgCheckFragment : Fragment() {

    lateinit var binding: FragmentOrgcheckBinding

    private lateinit var orgListAdapter: OrgListAdapter//org list

    val viewModel: OrgCheckViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = FragmentOrgcheckBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
        }
        // Must be set before initAdapter, which reads the lateinit field and would throw if it
        // were still unset.
        this.binding = binding
        NavigationUtils.setupWithNavController(this, binding.orglistToolbar)

        initAdapter()

        binding.orglistToolbar.setOnMenuItemClickListener {
            // Returning true consumes the cancel click; other items fall through.
            if(it.itemId == R.id.nav_cancel) {
                popBackToHomePage()
                true
            } else false
        }


        viewModel.orgText.observe(viewLifecycleOwner) {
            binding.orgNow.text = it
        }

        viewModel.changeOrgSuccess.observe(viewLifecycleOwner) {
            if(it == true) {
                popBackToHomePage()
            }
        }

        // Falls back to root when there is no arguments bundle or no orgId key.
        val thisOrgId = arguments?.getString("orgId", "root") ?: "root"
        viewModel.getAppOrg(thisOrgId)
            .observe(viewLifecycleOwner) {
                if(it == true) {
                    binding.loadingProgress.visibility = View.VISIBLE
                } else {
                    binding.loadingProgress.visibility = View.GONE
                }
            }

        return binding.root
    }

    fun initAdapter() {
        orgListAdapter = OrgListAdapter(this) { org ->
            viewModel.changeAppOrg(org.orgId, org.code, org.name)
        }
        binding.orgListview.adapter = orgListAdapter
        viewModel.orgList.observe(viewLifecycleOwner) {
            orgListAdapter.submitList(it)
        }
    }

    private fun popBackToHomePage() {
        // Pops to homeFragment without removing it, which also clears any copies of this page
        // stacked by sub-org navigation.
        NavHostFragment.findNavController(this)
            .popBackStack(R.id.homeFragment, false)
    }
}
