/*
 * Turns the text field of a bridge request into a QR code and returns it to the page as a PNG data
 * URL. processData parses the payload, draws the matrix into a bitmap through encode, compresses
 * it to PNG in memory and Base64-encodes the bytes. Any failure, including a missing text, answers
 * with isSuccess false and an error message.
 */
package com.talvoria.nova.jsplugin

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Base64

import androidx.activity.result.ActivityResultRegistry

import com.github.lzyzsd.jsbridge.CallBackFunction

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import java.io.ByteArrayOutputStream
import org.json.JSONObject

/**
 * 生成二维码：{text}，返回 PNG 图片的 base64（image）
 */
class EncodeQRCodePlugin(context: Context, registry: ActivityResultRegistry) : BaseJsPlugin(context, registry) {

    override fun processData(data: String?, callback: CallBackFunction) {
        val json = JSONObject()
        try {
            // PNG is lossless, so the quality argument of 100 has no effect, and the bytes are
            // kept in memory only.
            val out = ByteArrayOutputStream().also { encode(JSONObject(data.orEmpty()).getString("text")).compress(Bitmap.CompressFormat.PNG, 100, it) }
            // NO_WRAP keeps the Base64 on one line, so the data URL can be used directly as an
            // image source.
            json.put("isSuccess", true).put("image", "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP))
        } catch (e: Exception) {
            json.put("isSuccess", false).put("errorMsg", "生成二维码失败,缺少参数text")
        }
        callback.onCallBack(json.toString())
    }

    override fun getPluginName(): String = "encodeQRCode"

    companion object {
        /** text 的 300x300 二维码 */
        fun encode(text: String): Bitmap {
            // The UTF-8 hint lets non-ASCII text such as Chinese encode correctly, and the
            // returned matrix is sized for the requested 300 by 300.
            val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8"))
            val bitmap = Bitmap.createBitmap(m.width, m.height, Bitmap.Config.ARGB_8888)
            // Each set module becomes a black pixel and every other one white, with one setPixel
            // call per cell: a 300 by 300 matrix means 90,000 calls.
            for (x in 0 until m.width) for (y in 0 until m.height) bitmap.setPixel(x, y, if (m[x, y]) Color.BLACK else Color.WHITE)
            return bitmap
        }
    }
}
