/*
 * Runs a document-scanning flow on top of ScannerSDK: initSdk creates the SDK instance, and
 * detectBorder and imageTrim must only be called after it. detectBorder decodes the file into an
 * SDK image id, asks for four corner points and clamps them to the size read from the file header.
 * It then posts them with mScale through bitmapBoundAndScale. imageTrim decodes the file again,
 * crops it with the given corner array, saves a JPEG to the external cache, then decodes a
 * subsampled bitmap sized to the requested width and height and posts it through
 * saveBitmapLiveData. Each coroutine opens its own SDK thread context with initThreadContext and
 * passes it to the context-taking calls.
 */
package com.talvoria.nova.ui.scan

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelrofen.scanner.ScannerSDK
import com.talvoria.nova.base.BaseViewModel
import java.io.File
import kotlinx.coroutines.launch

class ImageScannerViewModel : BaseViewModel() {
    // 裁切输入图片最大的边长
    private var TRIM_IMAGE_MAXSIDE = 0

    /**
     * Assigned only in initSdk; calling detectBorder or imageTrim before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var scannerSDK: ScannerSDK

    //裁切完图片保存最长边
    private val TRIM_IMAGE_SAVESIDE = 90

    /**
     * Created on first access, so observers and posting coroutines share one instance.
     */
    val bitmapCompressLiveData: MutableLiveData<BitmapBean> by lazy {
        MutableLiveData<BitmapBean>()
    }

    val bitmapBoundAndScale: MutableLiveData<BitmapBoundAndScale> by lazy {
        MutableLiveData<BitmapBoundAndScale>()
    }

    val saveBitmapLiveData: MutableLiveData<BitmapBean> by lazy(ImageScannerViewModelSaveBitmapLiveDataClosure2)

    /**
     * 初始化SDK
     */
    fun initSdk(context: Context) {
        // Each call replaces any earlier instance.
        scannerSDK = ScannerSDK()
        viewModelScope.launch {
            val initSdkResult =
                scannerSDK.initSDK(context.applicationContext, "YOUR_SCANNER_SDK_AUTH_KEY")
            val context = scannerSDK.initThreadContext()
            // Any non-zero result from initSDK is reported as a toast that includes the code; the
            // thread context is destroyed in both cases.
            if (initSdkResult != 0) {
                //非0：授权失败
                showToastLiveData.postValue("授权失败,code=$initSdkResult")
            }
            scannerSDK.destroyContext(context)
        }

    }

    fun compressBitmap(imageFilePath: String, width: Int, height: Int) {
        viewModelScope.launch(block = ImageScannerViewModelCompressBitmapClosure(imageFilePath, width, height, this))
    }

    fun detectBorder(mPath: String) {
        viewModelScope.launch {
            // Opened per call and destroyed once the bounds are computed, before anything is
            // posted.
            val context = scannerSDK.initThreadContext()
            //返回图片对应的id
            val imageId = scannerSDK.decodeImageS(mPath)
            //获取图片尺寸

            val displaySize = getImageSizeBound(mPath)

            // Example outcomes: id 0 gives the whole-image rectangle, a null detection also gives
            // the whole-image rectangle, and an unreadable header makes getScanBoundF return null
            // so nothing is posted.
            val displayBounds: FloatArray? = if (imageId != 0) {
                //imageID=0则decodeImageS失败
                // 调用检测边角
                val bounds = scannerSDK.detectBorder(context, imageId)

                val result = if (bounds != null) {
                    getScanBoundF(displaySize, bounds)
                } else {
                    //未识别到证件，需要设置整张图片作为bound
                    getScanBoundF(displaySize, null)
                }
                // Released only in this branch, because id 0 means no SDK image was created.
                scannerSDK.releaseImage(imageId)
                result
            }else {
                //整张图片
                getScanBoundF(displaySize, null)
            }
            scannerSDK.destroyContext(context)
            // Null only when getImageSizeBound could not read the file's size.
            displayBounds?.let {
                bitmapBoundAndScale.postValue(BitmapBoundAndScale(displayBounds, mScale))
            }
        }
    }

    var inSampleSizeAll: Int = 1

    /**
     * Sent along with the bounds; detectBorder uses whatever value it holds at the time it posts.
     */
    var mScale: Float = 1f

    fun imageTrim(
        context: Context,
        mPath: String,
        boundArray: IntArray,
        width: Int,
        height: Int
    ) {

        // setValue is used before the launch; every later loading update uses postValue from the
        // coroutine.
        showLoadingLiveData.setValue(true)
        viewModelScope.launch {
            val threadContext = scannerSDK.initThreadContext()
            val imageId = scannerSDK.decodeImageS(mPath)
            // An id of 0 means decodeImageS failed.
            if (imageId != 0) {
                val picVal: IntArray = boundArray
                //裁切过的图片保存地址
                val pathSave = "${context.externalCacheDir?.absolutePath}${File.separator}img_scanner_${System.currentTimeMillis()}.jpg"

                // TRIM_IMAGE_MAXSIDE是输入trimImage最大边
                scannerSDK.trimImage(threadContext, imageId, picVal, TRIM_IMAGE_MAXSIDE)
                // 保存到磁盘
                // TRIM_IMAGE_SAVESIDE 设置保存中的最大边

                scannerSDK.saveImage(imageId, pathSave, TRIM_IMAGE_SAVESIDE)
                scannerSDK.releaseImage(imageId)

                val file = File(pathSave)
                if (file.exists()) {
                    val options = BitmapFactory.Options()
                    // A bounds-only decode reads the saved file's dimensions without allocating
                    // pixels.
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(pathSave, options)
                    val imageWidth = options.outWidth
                    val imageHeight = options.outHeight
                    if (imageWidth > 0 && imageHeight > 0) {
                        val scaleX: Float = 1f * width / imageWidth
                        val scaleY: Float = 1f * height / imageHeight
                        // Example: a 1080x1920 target with a 3000x4000 image gives scaleX 0.36 and
                        // scaleY 0.48. The smaller value, 0.36, is used, and 1/0.36 truncates to
                        // inSampleSize 2.
                        val scale = if (scaleX > scaleY) scaleY else scaleX
                        val inSampleSize = (1 / scale).toInt()
                        // When the image is smaller than the target, scale is above 1 and 1/scale
                        // truncates to 0, so 1 is used instead.
                        options.inSampleSize = if (inSampleSize != 0) inSampleSize else 1
                        options.inJustDecodeBounds = false
                        val bitmap = BitmapFactory.decodeFile(pathSave, options)
                        scannerSDK.destroyContext(threadContext)
                        // The width and height posted here are the saved file's full dimensions,
                        // not those of the subsampled bitmap.
                        saveBitmapLiveData.postValue(
                            BitmapBean(
                                bitmap,
                                imageWidth,
                                imageHeight,
                                pathSave
                            )
                        )

                    } else {
                        showToastLiveData.postValue("截图尺寸错误")
                    }
                } else {
                    showToastLiveData.postValue("保存文件失败")
                }
                // Clears loading for both the missing-file branch and the bad-size branch.
                showLoadingLiveData.postValue(false)
            } else {
                scannerSDK.destroyContext(threadContext)
                showToastLiveData.postValue("图片解码失败")
                showLoadingLiveData.postValue(false)
            }
        }
    }


    /**
     * 获取图片尺寸
     *
     * @param pathName 图片路径
     * @return 图片宽高，解码失败时为null
     */
    private fun getImageSizeBound(pathName: String): IntArray? {
        val size = IntArray(2)
        val opts = BitmapFactory.Options()
        opts.inJustDecodeBounds = true // 只去解码一个图的边框(图的长宽等数据)
        opts.inSampleSize = 1 // 不压缩
        BitmapFactory.decodeFile(pathName, opts)
        // A failed bounds decode leaves outWidth and outHeight at -1.
        if (opts.mCancel || opts.outWidth == -1 || opts.outHeight == -1) return null
        size[0] = opts.outWidth
        size[1] = opts.outHeight
        return size
    }

    /**
     * @param picSize : 图片尺寸
     * @param bound   : 检测到的边界坐标
     * @return 限制在图片范围内的边界坐标，picSize为空时返回null
     */
    private fun getScanBoundF(picSize: IntArray?, bound: IntArray?): FloatArray? {
        var f: FloatArray? = null
        if (picSize != null) {
            if (null == bound) {
                // 整张图片作为边界
                f = FloatArray(8)
                f[0] = 0.0f
                f[1] = 0.0f
                f[2] = picSize[0].toFloat()
                f[3] = 0.0f
                f[4] = picSize[0].toFloat()
                f[5] = picSize[1].toFloat()
                f[6] = 0.0f
                f[7] = picSize[1].toFloat()
            } else {
                // 将边界坐标限制在图片范围内
                f = FloatArray(8)
                // bound must hold at least eight values, or indexing it throws.
                for (i in 0..7) {
                    f[i] = bound[i].toFloat()
                }
                // Each point is clamped into the image. Example: for a 1000x800 image, (-5, 850)
                // becomes (0, 800).
                for (i in 0..3) {
                    if (f[2 * i] < 0) {
                        f[2 * i] = 0f
                    }
                    if (f[2 * i + 1] < 0) {
                        f[2 * i + 1] = 0f
                    }
                    if (f[2 * i] > picSize[0]) {
                        f[2 * i] = picSize[0].toFloat()
                    }
                    if (f[2 * i + 1] > picSize[1]) {
                        f[2 * i + 1] = picSize[1].toFloat()
                    }
                }
            }
        }
        return f
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * equals and hashCode compare the array contents, whereas the data-class defaults would
     * compare the FloatArray by reference.
     */
    data class BitmapBoundAndScale(val mOriginBounds: FloatArray, val mScale: Float) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as BitmapBoundAndScale

            if (!mOriginBounds.contentEquals(other.mOriginBounds)) return false
            return mScale == other.mScale
        }

        override fun hashCode(): Int {
            var result = mOriginBounds.contentHashCode()
            result = 31 * result + mScale.hashCode()
            return result
        }
    }


    /**
     * width and height describe the saved file and can be larger than the bitmap held here.
     */
    data class BitmapBean(
        val bitmap: Bitmap,
        val width: Int,
        val height: Int,
        val path: String
    )
}
