/*
 * Draws a rounded bar that fills the given fraction of its width, animating toward each new target
 * and reporting every frame to the caller's callback.
 */
package com.talvoria.nova.ui.components

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.talvoria.nova.R

/**
 * 下载进度条: 以动画推进到目标进度(0~1), 动画每一帧回调给调用方
 */
class NGProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.darkBlue)
    }
    private var progress = 0f

    fun setProgress(progress: Float, onUpdate: (ValueAnimator) -> Unit) {
        // Each animation starts from the currently drawn value, and the target is the fraction of
        // the width to fill.
        ValueAnimator.ofFloat(this.progress, progress).apply {
            addUpdateListener {
                this@NGProgressView.progress = it.animatedValue as Float
                onUpdate(it)
                invalidate()
            }
        }.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = height / 2f
        // Fill width is width times progress: 0.5 on a 200 px view draws 100 px. Values outside 0
        // to 1 are drawn as given.
        canvas.drawRoundRect(0f, 0f, width * progress, height.toFloat(), radius, radius, paint)
    }
}
