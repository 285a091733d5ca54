/*
 * Draws a captcha image for a given code, through a lazily created single instance.
 */
package com.talvoria.nova.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import kotlin.random.Random

/**
 * <pre>
 *      desc   : 图形验证码生成工具, 把验证码文字画成图片
 * </pre>
 */
class NGVerificationCodeUtils private constructor() {

    companion object {
        private val INSTANCE by lazy { NGVerificationCodeUtils() }

        fun getInstance(): NGVerificationCodeUtils = INSTANCE
    }

    /**
     * 生成验证码图片: 浅色背景, 随机颜色和偏移的字符, 若干干扰线
     */
    fun createBitmap(code: String): Bitmap {
        // The size is fixed at 200 by 80 pixels whatever the code length, so long codes get narrow
        // spacing.
        val width = 200
        val height = 80
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.rgb(238, 238, 238))
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 48f; isFakeBoldText = true }
        // For a four-character code, step is 200 / 5 = 40 and characters start at x = 20, 60, 100
        // and 140.
        val step = width / (code.length + 1)
        code.forEachIndexed { i, c ->
            paint.color = Color.rgb(Random.nextInt(150), Random.nextInt(150), Random.nextInt(150))
            // Each baseline moves by -8 to 7 pixels around y = 55, since the upper bound of
            // nextInt is exclusive.
            canvas.drawText(c.toString(), (step * i + step / 2).toFloat(), 55f + Random.nextInt(-8, 8), paint)
        }
        paint.strokeWidth = 2f
        // Four lines in fully random colours, which may be as light as the background.
        repeat(4) {
            paint.color = Color.rgb(Random.nextInt(256), Random.nextInt(256), Random.nextInt(256))
            canvas.drawLine(Random.nextInt(width).toFloat(), Random.nextInt(height).toFloat(),
                Random.nextInt(width).toFloat(), Random.nextInt(height).toFloat(), paint)
        }
        return bitmap
    }
}
