/*
 * Starts an image-capture intent through the fragment's fileChooserLauncher, directing the picture
 * to a newly created photo Uri.
 */
package com.talvoria.nova.webview

import android.content.Intent
import android.provider.MediaStore
import com.talvoria.nova.utils.getSamplePhotoUri

internal class WebViewFragmentMWebChromeClientOnShowFileChooserPermissionCallbackClosure1x1(
    private val fragment: WebViewFragment
) : Function0<Unit> {
    override fun invoke() {
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            // The Uri is kept in fragment.uri because the camera writes the image there, so the
            // result handling must read this same field.
            fragment.uri = getSamplePhotoUri(fragment.requireContext()).also {
                putExtra(MediaStore.EXTRA_OUTPUT, it)
            }
            fragment.fileChooserLauncher.launch(this)
        }
    }
}
