/*
 * Shows a web page for the module resource URL of "MR", with hideBack=true appended to the query.
 */
package com.talvoria.nova.ui.homepage.fragment

import android.os.Bundle
import android.view.View
import com.talvoria.app.shared.NGServerVersion
import com.talvoria.app.shared.service.VersionAdapterFactoryService
import com.talvoria.nova.utils.ModelCardUtils
import com.talvoria.nova.webview.WebViewFragment
import org.koin.java.KoinJavaComponent

class BottomReportViewFragment : WebViewFragment() {

    private val versionAdapterFactoryService by KoinJavaComponent.inject<VersionAdapterFactoryService>(VersionAdapterFactoryService::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fits system windows only when the server version check for 6.5.1 returns false.
        view.fitsSystemWindows = !versionAdapterFactoryService.checkVersionCanUse(NGServerVersion.VERSION_6_5_1)
        loadUrl(ModelCardUtils.getModuleResourceUrl("MR") + "&hideBack=true")
    }

}
