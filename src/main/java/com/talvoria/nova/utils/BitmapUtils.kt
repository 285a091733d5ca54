/*
 * Produces watermarked photos and loads bitmaps from Base64 text or from files. The watermark path
 * parses or takes a WaterMark and joins its non-empty fields into multi-line text. It sizes and
 * pads the text relative to the image width from WatermarkOptions and lays it out with
 * StaticLayout. It then draws the text at the corner chosen by calculateCoordinates onto a mutable
 * copy, leaving the input bitmap unchanged. getBitmapWithRightRotation decodes a file and turns it
 * upright according to its EXIF orientation.
 */
package com.talvoria.nova.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Typeface
import android.media.ExifInterface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Base64
import android.util.Log
import com.talvoria.app.shared.domain.jsplugin.WaterMark
import java.io.IOException
import java.util.Calendar

class BitmapUtils {
    companion object {
        fun waterMark(
            bitmap: Bitmap,
            waterMarkStr: String,
            serverDate: String,
            options: WatermarkOptions = WatermarkOptions()
        ): Bitmap {
            // Parses the JSON and replaces its serverDate with the given one before passing it to
            // the WaterMark overload.
            val waterMark = WaterMark.fromJSON(waterMarkStr)
            waterMark.serverDate = serverDate

            return waterMark(
                bitmap,
                waterMark,
                options
            )
        }

        fun waterMark(
            bitmap: Bitmap,
            waterMark: WaterMark,
            options: WatermarkOptions = WatermarkOptions()
        ): Bitmap {
            val serverDate = waterMark.serverDate
            // An empty serverDate falls back to the device clock, formatted to the second and
            // prefixed with a fixed label.
            val realServerDate = if (serverDate.isEmpty()) "手机时间:${
                SimpleDateFormatType.YEAR_MONTH_DAY_HOUR24_MIN_SECOND.format(
                    Calendar.getInstance().time
                )
            }" else serverDate

            // Lines are appended in a fixed order (staff, customer, location, map address, date),
            // each ending with a newline; empty fields are skipped, and if all are empty the text
            // stays empty.
            var watermarkText = ""
            if (waterMark.staff.isNotEmpty()) {
                watermarkText += waterMark.staff + "\n"
            }
            if (waterMark.customer.isNotEmpty()) {
                watermarkText += waterMark.customer + "\n"
            }
            if (waterMark.location.isNotEmpty()) {
                watermarkText += waterMark.location + "\n"
            }
            if (waterMark.mapAdr.isNotEmpty()) {
                watermarkText += waterMark.mapAdr + "\n"
            }
            // The date field only decides whether a date line appears; the line printed is
            // realServerDate, not the field's own value.
            if (waterMark.date.isNotEmpty()) {
                watermarkText += realServerDate + "\n"
            }


            // Drawing happens on a mutable copy, so the caller's bitmap is left as it was.
            val bitmapCopy = bitmap.copy(bitmap.config, true)
            val canvas = Canvas(bitmapCopy)
            val paint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
            paint.textAlign = when (options.corner) {
                Corner.TOP_LEFT, Corner.BOTTOM_LEFT -> Paint.Align.LEFT
                Corner.TOP_RIGHT, Corner.BOTTOM_RIGHT -> Paint.Align.RIGHT
            }
            // Text size scales with width: a 1080 px wide image with the default ratio of 0.03
            // gets 32.4 px text, and a 16.2 px shadow radius below.
            val pixels = bitmapCopy.width * options.textSizeToWidthRatio
            paint.textSize = pixels // 根据图片宽度调整文字大小
            paint.color = options.textColor

            options.shadowColor?.let {
                paint.setShadowLayer(pixels / 2, 0f, 0f, it)
            }

            options.typeface?.let {
                paint.typeface = it
            }

            // The layout width is the full canvas width, with single line spacing and no extra
            // spacing.
            val staticLayout = StaticLayout(
                watermarkText,
                0,
                watermarkText.length,
                paint,
                canvas.width,
                Layout.Alignment.ALIGN_NORMAL,
                1.0f,
                0.0f,
                true
            )

            // With the defaults, padding equals the text size, 32.4 px on a 1080 px image;
            // calculateCoordinates applies it to x only.
            val padding = bitmapCopy.width * options.paddingToWidthRatio
            val coordinates = calculateCoordinates(
                staticLayout,
                paint,
                options,
                canvas.width,
                canvas.height,
                padding
            )
            // 移动绘制位置
            canvas.translate(coordinates.x, coordinates.y)
            staticLayout.draw(canvas)

            return bitmapCopy
        }

        private fun calculateCoordinates(
            staticLayout: StaticLayout,
            paint: Paint,
            options: WatermarkOptions,
            width: Int,
            height: Int,
            padding: Float
        ): PointF {
            // Left corners start at padding and right corners at width minus padding, matching the
            // paint alignment set in waterMark.
            val x = when (options.corner) {
                Corner.TOP_LEFT, Corner.BOTTOM_LEFT -> padding
                Corner.TOP_RIGHT, Corner.BOTTOM_RIGHT -> width - padding
            }

            // Bottom corners place the top of the text block at height minus layout height, so a
            // 1920 px image with a 200 px block gives y 1720; top corners use 0.
            val y = when (options.corner) {
                Corner.TOP_LEFT, Corner.TOP_RIGHT -> 0f
                Corner.BOTTOM_LEFT, Corner.BOTTOM_RIGHT -> height - staticLayout.height.toFloat()
            }

            return PointF(x, y)
        }

        fun base64ImageToBitmap(base64Image: String): Bitmap {
            // Flag 0 is Base64.DEFAULT.
            val decodedString = Base64.decode(base64Image, 0)
            val bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
            return bitmap
        }


        fun getBitmapWithRightRotation(path: String): Bitmap {
            var degree = 0
            try {
                // Only the 90, 180 and 270 degree orientations are mapped; every other orientation
                // value, and a failure to read the EXIF data, leaves degree at 0.
                when (ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> {
                        degree = 90
                    }

                    ExifInterface.ORIENTATION_ROTATE_180 -> {
                        degree = 180
                    }

                    ExifInterface.ORIENTATION_ROTATE_270 -> {
                        degree = 270
                    }

                    else -> {
                        degree = 0
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            Log.e("CameraUtils TakePhotoPlugin", "degree: $degree")

            val bitmap = BitmapFactory.decodeFile(path)
            // No rotation is needed, so the decoded bitmap is returned as it is.
            if (degree == 0) {
                return bitmap
            }

            val matrix = Matrix()
            matrix.postRotate(degree.toFloat())
            var bitmapRet: Bitmap? = null
            try {
                // A filtered rotation creates a new bitmap; if that runs out of memory, the
                // unrotated original is returned instead.
                bitmapRet =
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            } catch (e: OutOfMemoryError) {
            }
            if (null == bitmapRet) {
                bitmapRet = bitmap
            }
            // The original is recycled only when a distinct rotated bitmap replaces it, so the
            // returned bitmap is never a recycled one.
            if (bitmap != bitmapRet) {
                bitmap.recycle()
            }
            return bitmapRet ?: bitmap
        }
    }

    /**
     * The defaults are the bottom-left corner, text size and padding each 3% of image width, and
     * white text with a black shadow; a null shadowColor skips the shadow and a null typeface
     * keeps the paint's default.
     */
    data class WatermarkOptions(
        val corner: Corner = Corner.BOTTOM_LEFT,
        val textSizeToWidthRatio: Float = 3 * 0.01f,
        val paddingToWidthRatio: Float = 3 * 0.01f,
        val textColor: Int = Color.WHITE,
        val shadowColor: Int? = Color.BLACK,
        val typeface: android.graphics.Typeface? = null
    )

    /**
     * Selects both the horizontal text alignment and the anchor position of the watermark.
     */
    enum class Corner {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT
    }
}
