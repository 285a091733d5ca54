/*
 * Extends the shared home screen with the MC view model and routes the org-or-project change
 * action to the org check screen.
 */
package com.talvoria.mc.ui

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import com.talvoria.app.R
import com.talvoria.nova.ui.homepage.fragment.HomeFragment

class MCHomeFragment : HomeFragment() {
    override val viewModel: MCHomeViewModel by viewModels()

    override fun navigatorChangeOrgOrProject() {
        findNavController().navigate(R.id.action_homeFragment_to_orgCheckFragment)
    }
}
