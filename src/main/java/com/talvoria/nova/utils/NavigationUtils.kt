/*
 * Connects a fragment's MaterialToolbar to its NavController, and pops that controller's back
 * stack on request. The four main tab destinations count as top-level, so they show no up arrow.
 * When the fragment has a context, the navigation icon is then replaced with the app's own back
 * drawable.
 */
package com.talvoria.nova.utils

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.appbar.MaterialToolbar
import com.talvoria.nova.R

class NavigationUtils {
    companion object {
        fun setupWithNavController(fragment: Fragment, toolbar: MaterialToolbar) {
            val navController = NavHostFragment.findNavController(fragment)
            // appBarConfig is a getter, so each call builds a fresh configuration.
            toolbar.setupWithNavController(navController, appBarConfig)

            val context = fragment.context
            if (context != null) {
                toolbar.navigationIcon = ContextCompat.getDrawable(context, R.drawable.ic_back)
            }
        }

        fun popBackStack(fragment: Fragment) = NavHostFragment.findNavController(fragment).popBackStack()

        private val appBarConfig
            get() = AppBarConfiguration.Builder(
                setOf(
                    R.id.homeFragment,
                    R.id.messageFragment,
                    R.id.contactFragment,
                    R.id.settingFragment
                )
            )
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener { false }
                .build()
    }
}
