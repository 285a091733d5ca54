/*
 * Starts PhotoCompressShowActivity with the caller's Bundle under ENTER_KEY. It reads back a
 * nested result Bundle that holds an "images" Uri array and an "isCompress" flag. A non-OK result,
 * or a missing result Bundle, gives null.
 */
package com.talvoria.nova.activityresult

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.talvoria.nova.ui.photocompress.PhotoCompressShowActivity

/**
 * 照片压缩显示活动契约
 */
class PhotoCompressShowActivityContract :
    ActivityResultContract<Bundle, PhotoCompressShowActivityContract.PhotoCompressData?>() {

    override fun createIntent(context: Context, input: Bundle): Intent {
        return Intent(context, PhotoCompressShowActivity::class.java).apply {
            putExtra(ENTER_KEY, input)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): PhotoCompressData? {
        return if (resultCode == Activity.RESULT_OK) {
            intent?.getExtras()?.getBundle(RESULT_KEY)?.let {
                PhotoCompressData(
                    images = it.getParcelableArray("images")?.map { it as Uri }?.toMutableList()
                        ?: mutableListOf(),
                    isCompress = it.getBoolean("isCompress")
                )
            }
        } else
            null
    }

    data class PhotoCompressData(val images: List<Uri>, val isCompress: Boolean)

    companion object {
        const val ENTER_KEY = "enterKey"
        const val RESULT_KEY = "resultKey"
    }

}
