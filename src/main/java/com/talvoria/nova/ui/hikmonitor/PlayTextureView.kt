package com.talvoria.nova.ui.hikmonitor

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

/**
 * The texture the camera monitor plays into (activity_hik_monitor).
 */
class PlayTextureView(context: Context, attrs: AttributeSet?) : TextureView(context, attrs)
