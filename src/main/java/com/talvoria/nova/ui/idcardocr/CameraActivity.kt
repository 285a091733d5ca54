/*
 * Runs an ID card capture loop through a camera preview contract. Each captured bitmap goes to
 * CameraViewModel.doConfirmResult, which is given the cache paths for the front and back images.
 * The view model drives the next step through two LiveData values. switchResult "ok" launches
 * another capture and any other value finishes. codeResult finishes the activity, returning a
 * non-empty result as "scanResult".
 */
package com.talvoria.nova.ui.idcardocr

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.talvoria.nova.R
import com.talvoria.nova.base.NGBaseActivity
import com.talvoria.nova.databinding.ActivityCameraOcrBinding
import java.io.File

/**
 * 身份证拍照识别页（scanIDCard 插件）：先拍正面再拍反面，识别结果以 "scanResult" 返回
 */
class CameraActivity : NGBaseActivity() {
    private lateinit var binding: ActivityCameraOcrBinding
    private val viewModel: CameraViewModel by viewModels()

    /**
     * TakePicturePreview returns a null bitmap when the user cancels, and that ends the whole
     * flow.
     */
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        if (bitmap != null) viewModel.doConfirmResult(bitmap, this) else finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_camera_ocr)
        binding.ocrClose.setOnClickListener { finish() }
        viewModel.initFiles(File(cacheDir, "idcard_front.jpg").path, File(cacheDir, "idcard_back.jpg").path)
        // After recreation, LiveData replays the retained switchResult to the new observer.
        // Skipping that first delivery stops the replay from relaunching the camera or finishing
        // the activity.
        var skipRetained = savedInstanceState != null && viewModel.switchResult.value != null
        viewModel.switchResult.observe(this) {
            if (skipRetained) { skipRetained = false; return@observe }
            if (it == "ok") takePicture.launch(null) else finish()
        }
        viewModel.codeResult.observe(this) {
            // An empty or null code still finishes the activity, but with no result set, so the
            // caller receives RESULT_CANCELED.
            if (!it.isNullOrEmpty()) setResult(Activity.RESULT_OK, Intent().putExtra("scanResult", it))
            finish()
        }
        // The first capture starts only on a fresh start; after recreation the pending camera
        // result is delivered to the re-registered launcher.
        if (savedInstanceState == null) takePicture.launch(null)
    }
}
