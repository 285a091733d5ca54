package com.talvoria.nova.ui.faceRecognition.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The round face frame of the face check (fragment_detection).
 */
class FaceDetectRoundView(context: Context, attrs: AttributeSet?) : View(context, attrs)
