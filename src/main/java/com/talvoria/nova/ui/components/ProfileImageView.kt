/*
 * An avatar frame that stacks a ShapeableImageView under a centered bold white TextView, both
 * filling the frame. init adds the two children and sets a default image. Setting profileImageUrl
 * loads a remote image with Glide and hides the text. Setting username shows its first character,
 * sized from the view's height.
 */
package com.talvoria.nova.ui.components

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.nova.R

class ProfileImageView : FrameLayout {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private val imageView = ShapeableImageView(context)
    private val usernameText = TextView(context)
    /**
     * The divisor that turns the frame height in sp into the initial's text size.
     */
    private val proportion = 2.2857144f

    fun setImageResource(resourceId: Int) {
        imageView.setImageResource(resourceId)
    }

    var profileImageUrl = ""
        set(value) {
            field = value
            // An empty url leaves both the current image and the text as they are.
            if (value.isNotEmpty()) {
                NGLog.debug("ProfileImageView", "url=$value")
                Glide.with(this).load(value).placeholder(R.mipmap.ic_head_image_default_bg).into(imageView)
                usernameText.visibility = View.GONE
            }
        }

    var username: String = ""
        set(value) {
            field = if (value.isNotEmpty()) {
                value.first().toString()
            } else {
                ""
            }

            // Converts the layout height from px to sp and divides it by proportion; example: 160
            // px at scaledDensity 2 gives 80 / 2.2857144 ≈ 35 sp. This needs layoutParams to be
            // set before username is assigned.
            val textSize = layoutParams.height / context.resources.displayMetrics.scaledDensity / proportion
            //px to sp
            usernameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)

            usernameText.text = field
        }

    private fun init() {
        imageView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        imageView.setImageResource(R.mipmap.ic_head_image_default_bg)
        usernameText.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        usernameText.setTextColor(context.getColor(R.color.white))
        usernameText.setTypeface(usernameText.typeface, Typeface.BOLD)
        usernameText.gravity = Gravity.CENTER
        addView(imageView)
        addView(usernameText)
    }
}
