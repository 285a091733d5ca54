/*
 * Inflates the activity_test1 layout through data binding, and uses Koin to lazily inject a module
 * service and the app info.
 */
package com.talvoria.nova.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.databinding.DataBindingUtil
import com.talvoria.app.shared.service.ModuleService
import com.talvoria.nova.R
import com.talvoria.nova.bean.AppInfo
import com.talvoria.nova.databinding.ActivityTest1Binding
import org.koin.android.ext.android.inject

class Test1Activity: ComponentActivity() {
    private val moduleService by inject<ModuleService>()
    private val appInfo by inject<AppInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_test1
        ) as ActivityTest1Binding
        // With the activity as lifecycle owner, LiveData used in the layout's binding expressions
        // refreshes the views while the activity is active.
        viewBinding.lifecycleOwner = this
    }
}
