/*
 * A text view that loads its typeface from an asset font named by the fontPath attribute. When
 * that attribute is missing or empty, it falls back to a fixed default asset.
 */
package com.talvoria.nova.ui.components

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.talvoria.nova.R

class NGHuiPuTextView : AppCompatTextView {

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttr(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttr(attrs)
    }

    /**
     * A fontPath of Bold resolves to fonts/Bold.ttf. The one-argument constructor never calls
     * this, so views built that way keep the inherited typeface. The attributes are recycled once
     * the font is set.
     */
    private fun initAttr(attrs: AttributeSet?) {
        val obtainAttributes = context.obtainStyledAttributes(attrs, R.styleable.NGHuiPuTextView)
        val fontPath = obtainAttributes.getString(R.styleable.NGHuiPuTextView_fontPath)
        val typeface =
            if (fontPath.isNullOrEmpty()) createTypeface(context, "fonts/Alibaba-PuHuiTi-Heavy.ttf")
            else createTypeface(context, "fonts/$fontPath.ttf")
        setTypeface(typeface)
        obtainAttributes.recycle()
    }

    private fun createTypeface(context: Context, fontPath: String): Typeface {
        return Typeface.createFromAsset(context.assets, fontPath)
    }
}
