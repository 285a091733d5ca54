/*
 * Lets menu clicks on a bottom navigation bar switch the NavController's destination.
 */
package com.talvoria.nova.utils

import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * 底部导航栏与导航控制器关联：点击菜单项切换到同 id 的目的地
 */
fun BottomNavigationView.setupWithNavController(navController: NavController) {
    // Delegates to NavigationUI, which also keeps the checked item in step with the current
    // destination.
    NavigationUI.setupWithNavController(this, navController)
}
