/*
 * Hosts web content in a navigation host fragment and picks one of two navigation graphs once the
 * view model reports on the system WebView, passing the intent extras as start arguments. Window
 * insets become root padding so content clears the status bar, navigation bar and keyboard. Back
 * key, key events, new intents and file-picker results go to the host's primary navigation
 * fragment when it implements WebviewInterface.
 */
package com.talvoria.nova.webview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.navigation.findNavController
import com.talvoria.app.shared.NGServerVersion
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.service.VersionAdapterFactoryService
import com.talvoria.nova.R
import com.talvoria.nova.base.TAG
import com.talvoria.nova.base.NGBaseActivity
import com.talvoria.nova.databinding.ActivityX5WebviewBinding
import com.zackratos.ultimatebarx.ultimatebarx.navigationBar
import com.zackratos.ultimatebarx.ultimatebarx.statusBar
import org.koin.java.KoinJavaComponent

class X5WebViewActivity : NGBaseActivity() {
    private lateinit var binding: ActivityX5WebviewBinding
    private val viewModel: WebviewViewModel by viewModels()
    private val versionAdapterFactoryService by KoinJavaComponent.inject<VersionAdapterFactoryService>(
        VersionAdapterFactoryService::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        statusBar {
            setFitWindow(false)
            setLight(true)
        }
        navigationBar {
            setFitWindow(false)
            setLight(true)
        }

        // Must run before findNavController, which looks up fragment_container in this inflated
        // layout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_x5_webview)

        val navController = findNavController(R.id.fragment_container)

        val time = System.currentTimeMillis()
        // The graph is set only when the LiveData emits: true picks nav_webview and false picks
        // nav_x5_webview. A later emission calls setGraph again with the same extras.
        viewModel.queryWebviewChromeVersion().observe(this) {
            if (it) {
                navController.setGraph(R.navigation.nav_webview, intent.extras)
            } else {
                navController.setGraph(R.navigation.nav_x5_webview, intent.extras)
            }
        }
        // Times only the observer setup, not the query, because LiveData does not deliver before
        // the activity is started.
        NGLog.debug("WebviewActivity", "time=${System.currentTimeMillis() - time}ms")

        /**
         * key_is_normal 为 true 时始终保留状态栏高度的顶部内边距
         */
        val isNormal = intent.extras?.getBoolean("key_is_normal", false) == true

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val statusInsets = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
            val navigationInsets = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())

            val statusHeight = statusInsets.top
            // For example, an IME bottom of 900 and a navigation bottom of 120 give 780. With no
            // keyboard, 0 − 120 gives −120, which the padding below clamps to 0.
            val keyboardHeight = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom - navigationInsets.bottom
            v.setPadding(
                0,
                if (versionAdapterFactoryService.checkVersionCanUse(NGServerVersion.VERSION_6_5_1) && !isNormal){
                    0
                } else{
                    statusHeight
                },
                0,
                keyboardHeight.coerceAtLeast(0) + navigationInsets.bottom
            )

            NGLog.debug(
                this.TAG,
                "statusHeight = $statusHeight, navigationInsets = ${navigationInsets.bottom}, " +
                        "keyboardHeight = $keyboardHeight"
            )

            // Insets are returned unconsumed, so child views still receive them.
            windowInsets
        }
    }

    /**
     * Returns null if the host, its primary navigation fragment or the WebviewInterface cast is
     * missing, which makes every forward below a no-op.
     */
    private fun getCurrentFragment(): WebviewInterface? {
        return (supportFragmentManager
            .findFragmentById(R.id.fragment_container)
            ?.childFragmentManager
            ?.primaryNavigationFragment as? WebviewInterface)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getCurrentFragment()?.onBackPressed()
            // Back never reaches super.onKeyDown, even when no fragment is found.
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The fragment's result is ignored, and the event always continues to default dispatch,
        // which then calls onKeyDown.
        getCurrentFragment()?.dispatchKeyEvent(event)
        return super.dispatchKeyEvent(event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        getCurrentFragment()?.onNewIntent(intent)
    }

    /**
     * Registered as a property initializer so registration happens before the activity starts. The
     * picked Uri, or null on cancel, goes to the current fragment.
     */
    val registerFileSystem: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.GetContent()) { result: Uri? ->
        getCurrentFragment()?.openFileSystem(result)
    }
}
