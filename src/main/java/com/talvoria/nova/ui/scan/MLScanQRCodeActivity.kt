/*
 * Camera scan screen that returns a barcode value to its caller as the "scanResult" extra. Live
 * frames arrive in onScanResultCallback, and picked album images go through
 * ScanQRCodeViewModel.parsePhoto and codeResult; both paths end in setResultBack. When several
 * codes are found, the preview freezes until the user taps a marker or presses back, and a seconds
 * counter from the view model zooms the camera in.
 */
package com.talvoria.nova.ui.scan

import android.Manifest
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil

import com.google.mlkit.vision.barcode.common.Barcode
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.CameraScan
import com.king.camera.scan.util.PointUtils
import com.king.mlkit.vision.barcode.BarcodeCameraScanActivity
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.nova.R
import com.talvoria.nova.databinding.WechatCameraScanBinding
import com.talvoria.nova.ui.components.NGListDialog
import com.talvoria.nova.utils.PermissionUtil

/**
 * Desc: 二维码/条码扫描界面
 */
class MLScanQRCodeActivity : BarcodeCameraScanActivity() {
    val viewModel: ScanQRCodeViewModel by viewModels()

    /**
     * 打开相冊
     */
    private val openAlbumLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        viewModel.parsePhoto(this, uri)
    }

    private lateinit var binding: WechatCameraScanBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding is lateinit and only assigned in isContentView, so these lines rely on that
        // having run inside super.onCreate.
        initObserve()

        binding.scanTitle.setLeftIconOnClickListener {
            finish()
        }

        binding.scanTitle.setRightIconOnClickListener(::showPhotos)
    }

    /**
     * Sends the text back with RESULT_OK and closes the screen; every success path ends here.
     */
    private fun setResultBack(result: String) {
        setResult(RESULT_OK, Intent().putExtra("scanResult", result))
        finish()
    }

    override fun initCameraScan(cameraScan: CameraScan<List<Barcode>>) {
        super.initCameraScan(cameraScan)
        cameraScan.setNeedTouchZoom(true)
        cameraScan.zoomTo(1.2f)
        cameraScan.setVibrate(true)
    }

    private fun initObserve() {
        // displayValue can be null even when a barcode was found, and that case lands in the
        // failure toast.
        viewModel.codeResult.observe(this) {
            if (it != null && it.isNotEmpty()) {
                setResultBack(it)
            } else {
                Toast.makeText(this, "二维码识别失败", Toast.LENGTH_LONG).show()
            }
        }

        // lazyZoomOut posts 1 to 6, one per second, so only the last tick, about six seconds in,
        // passes this check.
        viewModel.liveData.observe(this) {
            if (it > 5) {
                // 超过 5 秒仍未识别时放大预览
                cameraScan.zoomTo(2f)
            }
        }
    }

    override fun isContentView(): Boolean {
         // Sets the layout through data binding and assigns binding before onCreate uses it.
         binding = DataBindingUtil.setContentView(this, R.layout.wechat_camera_scan)
        return false
    }

    override fun onResume() {
        super.onResume()
    }

    override fun startCamera() {
        super.startCamera()
        // The zoom countdown only starts when camera permission is already granted.
        if (PermissionUtil.checkPermission(this@MLScanQRCodeActivity,Manifest.permission.CAMERA))
        viewModel.lazyZoomOut()
    }

    /**
     * 打开相冊选择图片
     */
    private fun showPhotos(view: View) {
        openAlbumLauncher.launch("image/*")
    }

    /**
     * 相机扫描结果回调：单个结果直接返回，多个结果在预览上标出位置供用户点选
     */
    override fun onScanResultCallback(result: AnalyzeResult<List<Barcode>>) {
        // A single barcode is returned at once, and a null displayValue is sent as an empty
        // string.
        if (result.result.isNotEmpty()) {
            if (result.result.size == 1) {
                setResultBack(result.result[0].displayValue ?: "")
            } else {
                //多个结果，选择操作
                dialog?.dismiss()
                // Stops analysis so that new frames don't replace the results on screen while the
                // user picks one.
                cameraScan.setAnalyzeImage(false)
                binding.ivResult.setImageBitmap(result.bitmap)

                val points = arrayListOf<Point>()
                val factorX: Int = result.imageWidth
                val factorY: Int = result.imageHeight

                result.result.forEach { barcode ->
                    barcode.boundingBox?.let {
                        // Maps each box centre from image pixels to viewfinder coordinates;
                        // barcodes without a box get no marker.
                        val point = PointUtils.transform(
                            it.centerX(), it.centerY(), factorX, factorY,
                            viewfinderView.getWidth(), viewfinderView.getHeight()
                        )
                        points.add(point)
                    }
                }
                viewfinderView.showResultPoints(points)
                viewfinderView.setOnItemClickListener {
                    setResultBack(result.result[it].displayValue ?: "")
                }
            }
        } else {
            NGLog.debug("WxQrcode", "result=$result".toString())
        }
    }

    /**
     * 返回键：正在显示多个结果时恢复扫描，否则关闭页面
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            // While markers are shown, back clears the frozen image, resets zoom to 1.2, resumes
            // analysis and restarts the counter from 0.
            if (viewfinderView.isShowPoints()) {
                binding.ivResult.setImageResource(0)
                viewfinderView.showScanner()
                cameraScan.zoomTo(1.2f)
                cameraScan.setAnalyzeImage(true)
                viewModel.liveData.postValue(0)
                viewModel.lazyZoomOut()
            } else {
                finish()
            }
            // Returns without calling super, so these two branches are the only back handling.
            return false
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Left empty so that the default back action doesn't also run.
     */
    override fun onBackPressed() {
    }

    private var dialog: NGListDialog? = null
}
