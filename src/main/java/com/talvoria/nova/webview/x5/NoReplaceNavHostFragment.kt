package com.talvoria.nova.webview.x5

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/**
 * 导航宿主 Fragment；findNavController 取得 fragment 所在的导航控制器
 */
open class NoReplaceNavHostFragment : NavHostFragment() {
    companion object {
        /**
         * JvmStatic lets Java callers use findNavController on the class itself instead of through
         * Companion.
         */
        @JvmStatic
        fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)
    }
}
