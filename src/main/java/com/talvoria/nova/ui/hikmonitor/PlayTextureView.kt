/*
 * Shows the camera video and, only while playing, handles two gestures. A pinch zooms the picture
 * between 1x and 4x around the pinch point. A one-finger drag past the touch slop sends a start
 * command for one direction, and lifting the finger sends the matching stop command. setPlaying
 * turns the gestures on or off, and turning them off undoes any zoom.
 */
package com.talvoria.nova.ui.hikmonitor

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.TextureView
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * 监控播放画面（activity_hik_monitor）：播放中双指缩放画面，单指拖动向监控点发送转动指令
 */
class PlayTextureView(context: Context, attrs: AttributeSet?) : TextureView(context, attrs) {

    /** 画面缩放回调 */
    interface OnZoomListener {
        /**
         * The empty default body lets a listener skip this method.
         */
        fun onZoom(scale: Float) {}
    }

    private var zoomListener: OnZoomListener? = null
    private var controlCameraListener: ((Int, String) -> Unit)? = null
    private var playing = false
    private var scale = 1f
    private var downX = 0f
    private var downY = 0f
    private var command: String? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // The scale builds up over a pinch and is held between 1 and 4: 3 times a factor of
            // 1.5 gives 4.5, which is stored as 4.
            scale = (scale * detector.scaleFactor).coerceIn(1f, 4f)
            // A new matrix is built around the current focus each time, so the zoom centre follows
            // the fingers and does not build up over past focus points.
            setTransform(Matrix().apply { setScale(scale, scale, detector.focusX, detector.focusY) })
            zoomListener?.onZoom(scale)
            return true
        }
    })

    fun setOnZoomListener(listener: OnZoomListener) {
        zoomListener = listener
    }

    /** 转动指令回调：action 0 开始、1 停止，command 为方向 */
    fun setControlCameraListener(listener: (Int, String) -> Unit) {
        controlCameraListener = listener
    }

    /** 未播放时不响应手势并还原缩放 */
    fun setPlaying(playing: Boolean) {
        this.playing = playing
        if (!playing) {
            scale = 1f
            // A null transform puts the picture back to identity, which matches the scale reset.
            setTransform(null)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When not playing, the view's default touch handling applies and no camera commands are
        // sent.
        if (!playing) return super.onTouchEvent(event)
        // The scale detector sees every event first, so isInProgress is current before the move
        // check.
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            // Only one command is sent per gesture, and only for a single-finger drag that is not
            // part of a pinch.
            MotionEvent.ACTION_MOVE -> if (command == null && event.pointerCount == 1 && !scaleDetector.isInProgress) {
                val dx = event.x - downX
                val dy = event.y - downY
                if (abs(dx) > touchSlop || abs(dy) > touchSlop) {
                    // The larger axis wins. For example, dx = 30 and dy = -50 gives "UP", while dx
                    // = 40 and dy = 10 gives "RIGHT".
                    val direction = if (abs(dx) > abs(dy)) (if (dx > 0) "RIGHT" else "LEFT") else (if (dy > 0) "DOWN" else "UP")
                    command = direction
                    controlCameraListener?.invoke(0, direction)
                }
            }
            // A stop is sent only if a start was sent, and it uses the same direction. Clearing
            // command lets the next gesture start again.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> command?.let {
                controlCameraListener?.invoke(1, it)
                command = null
            }
        }
        return true
    }
}
