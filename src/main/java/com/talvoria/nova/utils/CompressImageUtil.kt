/*
 * Bitmap extensions that pass an image through an in-memory JPEG and return the newly decoded
 * bitmap. One applies a chosen quality; the other first shrinks the image by an integer factor.
 */
package com.talvoria.nova.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import java.io.ByteArrayOutputStream

fun Bitmap.qualityCompress(quality: Int = 50): Bitmap {
    val baos = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.JPEG, quality, baos)
    val bytes = baos.toByteArray()
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}

fun Bitmap.sizeCompress(ratio: Int = 2): Bitmap {
    // The new dimensions use integer division, so a 101x50 bitmap with ratio 2 becomes 50x25.
    val result = Bitmap.createBitmap(width / ratio, height / ratio, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(result)
    val rect = Rect(0, 0, width / ratio, height / ratio)
    canvas.drawBitmap(this, null, rect, null)
    val baos = ByteArrayOutputStream()
    result.compress(Bitmap.CompressFormat.JPEG, 100, baos)
    val bytes = baos.toByteArray()
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}
