/*
 * Lets the user take a photo, shows it in a crop view with draggable corner points, and returns
 * the path of the saved result to the caller. onCreate opens the camera at once and hands the
 * photo's path to the view model for compression. LiveData observers then show the bitmap, ask for
 * border detection, place the detected region and finally deliver the saved path. The image path
 * travels from showBitmap to the toolbar menu handler through the crop view's tag. A magnifier
 * view built from the same bitmap follows corner drags.
 */
package com.talvoria.nova.ui.scan

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.pelrofen.view.ImageEditView
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.talvoria.nova.R
import com.talvoria.nova.base.NGBaseActivity
import com.talvoria.nova.base.showLoading
import com.talvoria.nova.base.showToast
import com.talvoria.nova.databinding.ActivityImageScannerBinding

class ImageScannerActivity : NGBaseActivity() {

    private lateinit var binding: ActivityImageScannerBinding

    private val viewModel by viewModels<ImageScannerViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_scanner)
        // The view model's SDK is initialised before any other view-model call made from this
        // activity.
        viewModel.initSdk(this)
        takePicture()
        initView()
        initObserver()
    }

    private fun initView() {
        binding.ivTrim.setDrapPoint(R.drawable.dragpoint)
        // The crop region stays hidden until border detection supplies bounds in setBitmapBound.
        binding.ivTrim.setRegionVisibility(false)
        binding.ivTrim.setOffset(resources.getDimension(R.dimen.common_30dp))
        binding.ivTrim.setOnCornorChangeListener(object : ImageEditView.OnCornorChangeListener {
            // A touch on a corner point shows the magnifier at that point, using the crop view's
            // image matrix so the zoomed area matches the displayed image.
            override fun onClickPoint(x: Float, y: Float) {
                binding.magnifierView.visibility = View.VISIBLE
                binding.magnifierView.update(x, y, 0, binding.ivTrim.imageMatrix)
            }

            override fun onPreMove() {}

            // Once a drag ends, the magnifier is hidden and its background bitmap is recycled.
            override fun onPostMove() {
                dismissMagnifierView()
            }

            override fun onCornorChanged() {

            }
        })

        // The image path is kept in the view's tag once the picture is shown
        binding.imageScannerToolbar.setOnMenuItemClickListener {
            // The tag is null until showBitmap has run, so a menu tap before an image is loaded
            // does nothing.
            val imagePath = binding.ivTrim.tag
            if (imagePath != null && imagePath is String) {
                val region = binding.ivTrim.getRegion(false)
                // The region is sent together with the crop view's current width and height.
                viewModel.imageTrim(
                    this,
                    imagePath,
                    region,
                    binding.ivTrim.width,
                    binding.ivTrim.height
                )
            }
            // Returning false reports the menu click as not consumed.
            false
        }

        binding.imageScannerToolbar.setNavigationOnClickListener {
            finish()
        }
    }

    private fun initObserver() {
        viewModel.bitmapCompressLiveData.observe(this, ::showBitmap)
        viewModel.showToastLiveData.observe(this, ::showToast)
        viewModel.showLoadingLiveData.observe(this, ::showLoading)
        viewModel.bitmapBoundAndScale.observe(this, ::setBitmapBound)
        viewModel.saveBitmapLiveData.observe(this, ::showSaveBitmap)
    }

    /**
     * Returns the saved path under the "path" extra with RESULT_OK, then closes.
     */
    fun showSaveBitmap(bitmapBean: ImageScannerViewModel.BitmapBean) {
        val intent = Intent()
        intent.putExtra("path", bitmapBean.path)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun showBitmap(bitmapBean: ImageScannerViewModel.BitmapBean) {
        binding.ivTrim.setImageBitmap(bitmapBean.bitmap)
        // The raw bounds come from the bean's width and height, which are separate values from the
        // decoded bitmap's own size used for the magnifier below.
        val rawImageBounds = intArrayOf(bitmapBean.width, bitmapBean.height)
        binding.ivTrim.setRawImageBounds(rawImageBounds)
        // The border detection result comes back through bitmapBoundAndScale and is handled in
        // setBitmapBound.
        viewModel.detectBorder(bitmapBean.path)
        binding.ivTrim.tag = bitmapBean.path

        val imgbound = RectF(
            0f,
            0f,
            bitmapBean.bitmap.width.toFloat(),
            bitmapBean.bitmap.height.toFloat()
        )
        setMagnifierView(bitmapBean.bitmap, imgbound)
    }

    fun setBitmapBound(bitmapBoundAndScale: ImageScannerViewModel.BitmapBoundAndScale) {
        binding.ivTrim.setRegion(
            bitmapBoundAndScale.mOriginBounds,
            bitmapBoundAndScale.mScale
        )
        binding.ivTrim.setRegionVisibility(true)
    }


    private fun takePicture() {
        PictureSelector.create(this)
            .openCamera(SelectMimeType.ofImage())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    result?.let { localMediaList ->
                        if (localMediaList.isNotEmpty()) {
                            // Only the first selected item is used, and a null real path is
                            // ignored.
                            val path = localMediaList[0]?.realPath
                            if (path != null) {
                                // The crop view's width and height are read when the camera result
                                // arrives.
                                viewModel.compressBitmap(
                                    path,
                                    binding.ivTrim.width,
                                    binding.ivTrim.height
                                )

                            }
                        }
                    }
                }

                // Cancelling the camera closes the activity without setting a result.
                override fun onCancel() {
                    finish()
                }
            })
    }

    private fun dismissMagnifierView() {
        binding.magnifierView.visibility = View.GONE
        binding.magnifierView.dismiss()
        binding.magnifierView.recycleBGBitmap()
    }

    private fun setMagnifierView(testBitmap: Bitmap, imgbound: RectF) {
        // The decoded icon is passed to the magnifier together with the padding and radius
        // dimensions.
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_baseline_done_24)
        val maskPaddingSize = resources.getDimension(R.dimen.dp_40)
        val testMagnifierRadius = resources.getDimension(R.dimen.album_dp_100)
        binding.magnifierView.setImage(
            testBitmap, imgbound, maskPaddingSize, testMagnifierRadius,
            bitmap
        )

    }

    /**
     * All bitmaps held by the magnifier are recycled when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.magnifierView.visibility = View.GONE
        binding.magnifierView.recycleAllBitmap()
    }

}
