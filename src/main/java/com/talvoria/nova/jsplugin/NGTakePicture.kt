/*
 * Camera capture contract that writes the photo to the given output Uri. When constructed with
 * front set to true, it also adds an extra asking the camera app for the front-facing lens.
 */
package com.talvoria.nova.jsplugin

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContracts

class NGTakePicture(private val front:Boolean = false):ActivityResultContracts.TakePicture() {

    override fun createIntent(context: Context, input: Uri): Intent {
        // The parent's intent is built and then discarded, and a fresh intent replaces it.
        super.createIntent(context, input)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, input)
        if(front){
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1)
        }
        return intent
    }

}
