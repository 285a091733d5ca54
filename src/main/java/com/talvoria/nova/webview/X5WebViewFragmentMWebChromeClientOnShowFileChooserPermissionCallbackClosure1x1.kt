/*
 * Starts the camera with its output directed to a new uri from getSamplePhotoUri, which is stored
 * on the fragment before launching so it is set once fileChooserLauncher returns.
 */
package com.talvoria.nova.webview

import android.content.Intent
import android.provider.MediaStore
import com.talvoria.nova.utils.getSamplePhotoUri

internal class X5WebViewFragmentMWebChromeClientOnShowFileChooserPermissionCallbackClosure1x1(private val fragment: X5WebViewFragment) : () -> Unit {
    override fun invoke() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        fragment.uri =
            getSamplePhotoUri(fragment.requireContext());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fragment.uri)
        fragment.fileChooserLauncher.launch(intent)
    }

}
