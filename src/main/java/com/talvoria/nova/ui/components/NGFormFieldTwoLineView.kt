/*
 * A form field view puts a title, a value and an optional sub value into itself and exposes them
 * as properties. Each String property writes its text to the matching TextView on set and reads it
 * back from that TextView on get, so the views, not the backing fields, hold the current text. The
 * XML constructor copies the title, value and line spacing attributes through those setters. This
 * works because the binding is inflated in a property initializer, which runs before the
 * constructor body. When a sub value is shown, callers should call calculateLine after layout so
 * that its alignment follows its line count.
 */
package com.talvoria.nova.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import com.talvoria.nova.R
import com.talvoria.nova.databinding.ComponentNgFormTwoValueFieldViewBinding

class NGFormFieldTwoLineView : FrameLayout {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Inflated with attachToRoot set to true, so the layout's views become children of this
     * FrameLayout.
     */
    private val binding: ComponentNgFormTwoValueFieldViewBinding =
        ComponentNgFormTwoValueFieldViewBinding.inflate(inflater, this, true)


    var fieldLineSpace: Float = 0f
        set(value) {
            field = value
            binding.value.apply {
                // Passes the value as extra pixels added to each line with a multiplier of 1, so 0
                // leaves the default spacing.
                setLineSpacing(fieldLineSpace, 1f)
            }
        }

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
    var fieldSubValue: String = ""
        get() {
            return binding.subValue.text as String
        }
        set(value) {
            field = value
            // Setting a sub value also makes its view visible, and this class never hides it
            // again.
            binding.subValue.visibility = VISIBLE
            binding.subValue.text = field
        }

    var fieldCharSequenceValue: CharSequence
        get() {
            return binding.value.text
        }
        set(value) {
            // Writes straight to the TextView, so styled text keeps its spans and the fieldValue
            // backing field stays unchanged.
            binding.value.text = value
        }


    /**
     * Built from code this way, no attributes are read, and each field shows whatever the inflated
     * layout holds until it is set.
     */
    constructor(context: Context) : super(context)


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.NGFormFieldView
        )
        val title = typedArray.getString(R.styleable.NGFormFieldView_field_title)
        val value = typedArray.getString(R.styleable.NGFormFieldView_field_value)
        fieldLineSpace = typedArray.getDimension(R.styleable.NGFormFieldView_field_value_line_space,0f)
        fieldTitle = title ?: ""
        fieldValue = value ?: ""
        // the end icon attribute is read but not applied
        typedArray.getInt(R.styleable.NGFormFieldView_field_end_icon, 0)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        super.setLayoutParams(params)
        // Width is forced to match the parent on the same params object the view now holds,
        // whatever the caller passed.
        params.width = LayoutParams.MATCH_PARENT
    }

    fun setFieldValueColor(@ColorInt color: Int) {
        binding.value.setTextColor(color)
    }

    // Left-align the sub value when it wraps, right-align it when it fits on one line
    fun calculateLine(){
        binding.subValue.apply {
            // lineCount is 0 before the text is laid out, which falls through to RIGHT; called
            // after layout, a sub value that wraps to two lines gets LEFT.
            if (lineCount > 1){
                gravity = Gravity.LEFT
            }else{
                gravity = Gravity.RIGHT
            }
        }
    }

    fun setValueOnClickListener(listener: (View) -> Unit) {
        binding.value.setOnClickListener(listener)
    }

    companion object {
        private const val NORMAL = 0
    }
}
