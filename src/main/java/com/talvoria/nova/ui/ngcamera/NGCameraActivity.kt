/*
 * Opens the system camera to take one photo. The photo is written to the Uri that
 * getLocalPhotoSettingSaveUri picks from the user's settings. On success that Uri is returned in a
 * one-element array under NG_CAMERA_RESULT_KEY.
 */
package com.talvoria.nova.ui.ngcamera

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.nova.R
import com.talvoria.nova.activityresult.NGCameraActivityContract
import com.talvoria.nova.base.NGBaseActivity
import com.talvoria.nova.databinding.ActivityNgCameraBinding
import com.talvoria.nova.utils.getLocalPhotoSettingSaveUri
import org.koin.android.ext.android.inject

/**
 * 拍照页（takePhotos 插件）：用系统相机拍照，照片 Uri 以 NG_CAMERA_RESULT_KEY 返回
 */
class NGCameraActivity : NGBaseActivity() {
    private lateinit var binding: ActivityNgCameraBinding
    private val userInfoDao: UserInfoDao by inject()
    /**
     * Kept so the result callback knows where the photo was written, since TakePicture only
     * reports success.
     */
    private var currentUri: Uri? = null

    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        val uri = currentUri
        // A cancelled or failed capture sets no result, so the caller sees RESULT_CANCELED.
        if (success && uri != null) {
            setResult(Activity.RESULT_OK, Intent().putExtra(NGCameraActivityContract.NG_CAMERA_RESULT_KEY, arrayOf(uri)))
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ng_camera)
        currentUri = getLocalPhotoSettingSaveUri(userInfoDao, this)
        // With no save location the activity closes at once without opening the camera.
        currentUri?.let { takePicture.launch(it) } ?: finish()
    }
}
