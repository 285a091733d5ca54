/*
 * Shrinks bitmaps toward a limit given in KB, either by lowering JPEG quality in steps of 10 or by
 * scaling the pixels down. The size path saves temporary files, resolves them to paths and reads
 * their length. It then rescales from the original bitmap until the file fits or the scale reaches
 * its floor. The quality-and-save path writes its bytes to a qrcode folder and returns a
 * FileProvider uri.
 */
package com.talvoria.nova.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.core.content.FileProvider
import com.talvoria.app.shared.dao.platform.NGLog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.OutputStream
import kotlin.math.sqrt

object CompressUtil {

    const val TAG = "NGCompressUtil"

    const val COMPRESS_BY_SIZE = "size"
    const val COMPRESS_BY_QUALITY = "quality"

    /**
     * 图片处理库，质量压缩
     *
     */
    fun compressImageByQuality(
        bitmap: Bitmap,
        limitSize: Int
    ): Bitmap {
        val baos = ByteArrayOutputStream()
        var options = 100
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos)
        // The first pass encodes at 100 again, because options is lowered only after each
        // compress. If the limit is never reached, the loop stops after the pass at 0 and keeps
        // those bytes.
        while (baos.toByteArray().size / 1024 > limitSize && options >= 0) {
            baos.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos)
            options -= 10
        }
        return BitmapFactory.decodeStream(ByteArrayInputStream(baos.toByteArray()))
    }

    @Throws(IOException::class)
    fun compressImageByQualityAndSave(context: Context, bitmap: Bitmap, limitSize: Int): Uri {
        val baos = ByteArrayOutputStream()
        var options = 100
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos)
        while (baos.toByteArray().size / 1024 > limitSize && options >= 0) {
            baos.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos)
            options -= 10
        }
        val saveDir = File(context.getExternalFilesDir(""), "qrcode")
        if (!saveDir.exists()) {
            saveDir.mkdirs()
        }
        val file = File(saveDir, "ngCompress${System.currentTimeMillis()}")
        // The authority is the package name plus ".provider", so a provider with that authority
        // must cover this folder or getUriForFile throws.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
        val out: OutputStream? = context.contentResolver.openOutputStream(uri)
        if (out != null) {
            out.write(baos.toByteArray())
            out.flush()
            out.close()
        }
        return uri

    }


    /**
     * 按比例缩放原图，逐步减小缩放比例，直到保存后的文件不超过 limitSize（KB）
     *
     * @param bitmap
     * @return
     */
    suspend fun compressImageBySize(
        context: Context,
        bitmap: Bitmap,
        limitSize: Int
    ): Bitmap {
        val uri = saveTempImageFile(context, bitmap)
        val path = GetRealPath.getFileAbsolutePath(context, uri)
        val oldFile = File(path)
        val beforeLength = oldFile.length()
        NGLog.debug(TAG, "before compress=${beforeLength / 1024}")
        // The linear scale is the inverse square root of the size ratio, less 0.1. A 400 KB file
        // with a 100 KB limit gives 1/sqrt(4) - 0.1 = 0.4, and the result is floored at 0.1.
        var option: Double = 1.0 / sqrt(beforeLength / (limitSize * 1024.0)) - 0.10f

        NGLog.debug(TAG, "option=$option")
        if (option < 0.1) {
            option = 0.1
        }

        var afterLength: Long

        // The original bitmap comes back unchanged when the saved file already fits or the
        // computed scale is 1 or more.
        val scarecImage = if (beforeLength > limitSize * 1024 && option < 1) {
            compressImage(bitmap, option.toFloat())
        } else {
            return bitmap
        }

        var bml = scarecImage


        while (true) {
            val newUri = saveTempImageFile(context, bml)
            val newFile = File(GetRealPath.getFileAbsolutePath(context, newUri))
            afterLength = newFile.length()
            NGLog.debug(TAG, "after compress=${afterLength / 1024}    option=$option filePath=${newFile.path}")
            // The scale drops by 0.1 after each measured attempt. When it falls below 0.1, the
            // last bitmap is returned even if its file is still over the limit.
            option -= 0.10f
            if (afterLength <= limitSize * 1024 || option < 0.1) {
                return bml
            }
            // 每次都以原图按新的比例重新缩放
            bml = compressImage(bitmap, option.toFloat())
        }
    }


    /**
     * Scales both axes by the same factor with filtering, so the aspect ratio is kept and a new
     * bitmap is returned.
     */
    suspend fun compressImage(beforeBitmap: Bitmap, scare: Float): Bitmap {
        val width = beforeBitmap.width
        val height = beforeBitmap.height
        val matrix = Matrix()
        matrix.postScale(scare, scare)
        return Bitmap.createBitmap(beforeBitmap, 0, 0, width, height, matrix, true)
    }
}
