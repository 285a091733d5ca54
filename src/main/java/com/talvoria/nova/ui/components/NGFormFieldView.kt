/*
 * A single-line form field with a title, a value and a coloured bottom line, created only from XML
 * because its one constructor takes attributes. The constructor inflates the binding first and
 * then applies the styled attributes. The title and value go through the property setters, the
 * value colour defaults to text_dark_black, an end icon is added if one is given, and the bottom
 * line colour defaults to under_line_color. The String properties read from and write to the
 * TextViews directly, so their getters reflect text set on the views. setLayoutParams fixes the
 * width to the parent and the height to a shared dimension.
 */
package com.talvoria.nova.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import com.talvoria.nova.R
import com.talvoria.nova.databinding.ComponentNgFormFieldViewBinding

class NGFormFieldView : FrameLayout {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val binding: ComponentNgFormFieldViewBinding
    var fieldTitle: String = ""
        get() {
            return binding.title.text as String
        }
        set(value) {
            field = value
            binding.title.text = field
        }

    var fieldValue: String = ""
        get() {
            return binding.value.text as String
        }
        set(value) {
            field = value
            binding.value.text = field
        }


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        // Must run before the setters below, which write into the binding; inflater is already set
        // because property initializers run before this body.
        binding = ComponentNgFormFieldViewBinding.inflate(inflater, this, true)
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.NGFormFieldView
        )
        val title = typedArray.getString(R.styleable.NGFormFieldView_field_title)
        val value = typedArray.getString(R.styleable.NGFormFieldView_field_value)
        val color = typedArray.getColor(
            R.styleable.NGFormFieldView_field_value_color,
            context.getColor(R.color.text_dark_black)
        )
        fieldTitle = title ?: ""
        fieldValue = value ?: ""
        setFieldValueColor(color)
        val endIcon = typedArray.getDrawable(R.styleable.NGFormFieldView_field_end_icon)
        if (endIcon != null) {
            // The icon is drawn to the right of the value text at its intrinsic size, and the
            // value shows no icon when the attribute is absent.
            binding.value.setCompoundDrawablesWithIntrinsicBounds(
                null, null, endIcon, null
            )
        }
        setLineColor(
            typedArray.getColor(
                R.styleable.NGFormFieldView_field_bottom_line_color,
                resources.getColor(
                    R.color.under_line_color, null
                )
            )
        )
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        super.setLayoutParams(params)
        params.width = LayoutParams.MATCH_PARENT
        // Height is forced to the ng_form_field_height dimension in pixels, replacing any height
        // from XML or from the caller.
        params.height = context.resources.getDimensionPixelSize(
            R.dimen.ng_form_field_height
        )
    }

    fun setLineColor(@ColorInt color: Int) {
        binding.bottomLine.setBackgroundColor(color)
    }

    fun setValueOnClickListener(listener: (View) -> Unit) {
        binding.value.setOnClickListener(listener)
    }

    fun setFieldValueColor(@ColorInt color: Int) {
        binding.value.setTextColor(color)
    }

    companion object {
        private const val NORMAL = 0
    }
}
