/*
 * Decodes an image file at reduced size, turns it upright and passes it to ImageScannerViewModel.
 * A bounds-only decode gives the original size, a sample size is chosen to fit the allowed box,
 * and the real decode is then rotated by the degree CameraRecognizeUtil reads. mScale is set
 * before the BitmapBean is posted.
 */
package com.talvoria.nova.ui.scan

import android.graphics.BitmapFactory

import com.talvoria.nova.utils.CameraRecognizeUtil

import kotlinx.coroutines.CoroutineScope

internal class ImageScannerViewModelCompressBitmapClosure(
    private val imageFilePath: String,
    private val width: Int,
    private val height: Int,
    private val model: ImageScannerViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val opts: BitmapFactory.Options = BitmapFactory.Options()
        // 设置成了true,不占用内存，只获取bitmap宽高
        opts.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imageFilePath, opts)
        val imgWidth: Int = opts.outWidth
        val imgHeight: Int = opts.outHeight
        // Unreadable or non-image files leave outWidth or outHeight non-positive, so nothing is
        // decoded or posted.
        if (imgWidth <= 0 || imgHeight <= 0) return
        // 可允许的最大大小
        var maxWidth: Int = width
        var maxHeight: Int = height
        // Zero in either dimension means no limit was given; negative values skip the branch
        // below, and nothing is posted.
        if (maxHeight == 0 || maxWidth == 0) {
            //未指定大小时按 1080x1920 计算
            maxWidth = 1080
            maxHeight = 1920
        }
        if (maxWidth > 0 && maxHeight > 0) {
            // 计算出实际宽高和目标宽高的比率
            val widthRatio = maxWidth * 1.0f / imgWidth
            val heightRatio = maxHeight * 1.0f / imgHeight
            val ratio = widthRatio.coerceAtMost(heightRatio)
            // The tighter ratio decides. For a 4000x3000 image in a 1080x1920 box the ratios are
            // 0.27 and 0.64, and 1/0.27 gives 3. Images smaller than the box give 0, which is
            // forced to 1.
            val sampleSize = (1 / ratio).toInt()
            opts.inSampleSize = if (sampleSize == 0) 1 else sampleSize
            opts.inJustDecodeBounds = false //解码位图
            var bitmap = BitmapFactory.decodeFile(imageFilePath, opts)
            val degree: Int = CameraRecognizeUtil.readPictureDegree(imageFilePath)
            if (degree != 0) {
                // 旋转图片
                bitmap = CameraRecognizeUtil.rotaingImageView(degree, bitmap)
            }

            // 记录解码后图片相对原图的缩放比例
            val scale = bitmap.width * 1.0f / imgWidth
            model.mScale = scale
            model.bitmapCompressLiveData.postValue(
                ImageScannerViewModel.BitmapBean(bitmap, imgWidth, imgHeight, imageFilePath)
            )
        }
    }
}
