/*
 * Hosts the login screen: inflates its data-bound layout and offers a launcher that requests
 * several permissions at once, passing every grant result to PermissionUtil.
 */
package com.talvoria.nova.ui.login

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import com.talvoria.nova.R
import com.talvoria.nova.base.NGBaseActivity
import com.talvoria.nova.databinding.ActivityLoginBinding
import com.talvoria.nova.utils.PermissionUtil

class LoginActivity : NGBaseActivity() {
    private lateinit var binding: ActivityLoginBinding
    /**
     * Registered as a field initializer so the launcher exists before the activity is started, as
     * the Activity Result API requires.
     */
    val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions())
    { map ->
        PermissionUtil.handlePermissions(this, map.entries)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        binding.lifecycleOwner = this
    }
}
