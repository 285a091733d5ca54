/*
 * Wraps an EditText and a right-hand button in one inflated layout and exposes the text and both
 * views. Every constructor calls initView. initView inflates the binding into this FrameLayout and
 * switches contentLayout's background between the focus and unfocus drawables as focus changes. It
 * also applies the optional right_bt drawable.
 */
package com.talvoria.nova.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.talvoria.nova.R
import com.talvoria.nova.databinding.ComponentNgEdittextBinding

class NGEditText : FrameLayout {
    private lateinit var binding: ComponentNgEdittextBinding
    /**
     * Reads the live EditText content on each access. It works only after initView has run, which
     * every constructor ensures.
     */
    val text: String get() = binding.ngEdittext.text.toString()

    fun setText(value: String) {
        binding.ngEdittext.setText(value)
    }

    private fun initView(attrs: AttributeSet?) {
        binding = ComponentNgEdittextBinding.inflate(
            LayoutInflater.from(context),
            this, true
        )

        binding.ngEdittext.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.contentLayout.setBackgroundResource(R.drawable.number_edit_focus)
            } else {
                binding.contentLayout.setBackgroundResource(R.drawable.number_edit_unfocus)
            }
        }
        context.obtainStyledAttributes(attrs, R.styleable.NGEditText).run {
            // A value of -1 means the attribute is absent, so the button keeps the background set
            // by the layout.
            val rightButton = getResourceId(R.styleable.NGEditText_right_bt, -1)
            if (rightButton != -1) {
                binding.ngEdittextRightBt.setBackgroundResource(rightButton)
            }
        }
    }

    fun getEditText() = binding.ngEdittext

    fun getRightBt() = binding.ngEdittextRightBt

    /**
     * A null context throws at context!! before initView runs.
     */
    constructor(context: Context?) : super(context!!) {
        initView(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        initView(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!, attrs,
        defStyleAttr
    ) {
        initView(attrs)
    }

}
