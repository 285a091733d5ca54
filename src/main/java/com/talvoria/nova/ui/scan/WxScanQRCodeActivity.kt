/*
 * Barcode camera scan screen built on the library's BarcodeCameraScanActivity, whose scan results
 * arrive in onScanResultCallback as lists of ML Kit barcodes.
 */
package com.talvoria.nova.ui.scan

import com.google.mlkit.vision.barcode.common.Barcode
import com.king.camera.scan.AnalyzeResult
import com.king.mlkit.vision.barcode.BarcodeCameraScanActivity

/**
 * @description 仿微信二维码扫描界面
 */
class WxScanQRCodeActivity : BarcodeCameraScanActivity() {

    override fun onScanResultCallback(result: AnalyzeResult<List<Barcode>>) {
    }
}
