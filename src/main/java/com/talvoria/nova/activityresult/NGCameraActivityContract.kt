/*
 * Starts NGCameraActivity with the caller's Bundle nested under NG_CAMERA_START_KEY. It then turns
 * the returned Parcelable array into a mutable list of Uris, or null when the result is not
 * RESULT_OK.
 */
package com.talvoria.nova.activityresult

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.talvoria.nova.ui.ngcamera.NGCameraActivity

/**
 * 相机活动契约
 */
class NGCameraActivityContract :
    ActivityResultContract<Bundle, MutableList<Uri>?>() {

    override fun createIntent(context: Context, input: Bundle): Intent {
        return Intent(context, NGCameraActivity::class.java).apply {
            putExtra(NG_CAMERA_START_KEY, input)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): MutableList<Uri>? {
        return if (resultCode == Activity.RESULT_OK) {
            // Each element is cast to Uri, so a non-Uri Parcelable under the result key throws a
            // ClassCastException. A missing intent, extras or array yields null.
            intent?.getExtras()?.getParcelableArray(NG_CAMERA_RESULT_KEY)?.map { it as Uri }
                ?.toMutableList()
        } else null
    }

    companion object {
        const val NG_CAMERA_START_KEY = "startKey"
        const val NG_CAMERA_RESULT_KEY = "resultKey"
    }

}
