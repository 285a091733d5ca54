/*
 * Supplies ViewPager2 pages from a list of CommonNativeModuleFragment, one page per entry.
 */
package com.talvoria.nova.ui.moremodels

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class CommonViewPageAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    var nativeFragments: List<CommonNativeModuleFragment> = mutableListOf()

    override fun getItemCount(): Int {
        return nativeFragments.size
    }

    override fun createFragment(position: Int): Fragment {
        // Creates a new fragment that reuses the stored entry's adapter instead of returning the
        // stored instance.
        return CommonNativeModuleFragment(nativeFragments[position].adapter)
    }
}
