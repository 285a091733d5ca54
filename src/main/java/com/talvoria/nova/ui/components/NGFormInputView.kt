/*
 * A FrameLayout that combines a title, a required marker, a text field and an end icon, all
 * inflated from a view-binding layout and set up once from XML attributes in initView. initView
 * applies the hint, length filter, input type, line count and background to the field, then calls
 * setOperationLayout to set the right padding and disposeOperationType to wire the end icon for
 * the chosen mode. In password mode, disposeOperationType and togglePasswordVisible share the
 * mutable showPassword flag, which flips on every toggle. The public members read and write the
 * field and title through the binding, add watchers, replace the end icon listener or expose the
 * EditText.
 */
package com.talvoria.nova.ui.components

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.talvoria.nova.R
import com.talvoria.nova.databinding.FormInputViewLayoutBinding

/**
 *Description 封装了 title 和 输入框，定制了各种输入框属性
 */
class NGFormInputView : FrameLayout {

    private var textValue: String = ""
    private var titleValue: String = ""
    /**
     * Every constructor assigns this binding through initView, so later accesses only guard with
     * ?. for the nullable type.
     */
    private var inflateRoot: FormInputViewLayoutBinding? = null

    /**
     * Holds the state the next toggle applies: it starts false, so the toggle during setup sets
     * password input and makes it true, and the first click then shows plain text and sets it back
     * to false.
     */
    var showPassword = false // 下次切换时是否显示密码

    /**
     * These values match the ints of the end_icon_mode attribute; 0 is the default read in
     * initView and is also compared as a literal in setOperationLayout.
     */
    companion object {
        const val OPTION_CUSTOM_TYPE = 0    // 自定义类型
        const val OPTION_PWD_TYPE = 1       // 密码类型
        const val OPTION_CLEAR_TYPE = 2     // 删除类型
    }

    /**
     * With no attrs, initView only inflates the layout, so no hint, mode or end icon behaviour is
     * applied.
     */
    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        initView(context, attrs)
    }

    private fun initView(mContext: Context, attrs: AttributeSet?) {
        // attachToParent is true, so the inflated layout is added as a child of this FrameLayout.
        inflateRoot = FormInputViewLayoutBinding.inflate(LayoutInflater.from(mContext), this, true)
        // All attribute handling, including end icon wiring, runs only when attrs is non-null.
        attrs?.let {
            val typedArray = mContext.obtainStyledAttributes(it, R.styleable.NGFormInputView)

            val title =
                typedArray.getString(R.styleable.NGFormInputView_input_view_title)

            inflateRoot?.feedbackTitle?.text = title

            // A required field shows the tips marker; otherwise it is INVISIBLE, which still
            // reserves its space, unlike GONE.
            typedArray.getBoolean(R.styleable.NGFormInputView_required, false)
                .let {
                    if (it) {
                        inflateRoot?.feedbackTitleTips?.visibility = View.VISIBLE
                    } else {
                        inflateRoot?.feedbackTitleTips?.visibility = View.INVISIBLE
                    }
                }

            val placeholder =
                typedArray.getString(R.styleable.NGFormInputView_placeholder)

            inflateRoot?.feedbackContent?.hint = placeholder

            val line = typedArray.getInt(R.styleable.NGFormInputView_android_lines, 1)

            // Int.MAX_VALUE makes the length filter effectively unlimited, and this assignment
            // replaces any filters set in the layout.
            val maxLength =
                typedArray.getInt(R.styleable.NGFormInputView_android_maxLength, Int.MAX_VALUE)
            inflateRoot?.feedbackContent?.filters = arrayOf(InputFilter.LengthFilter(maxLength))

            // In password mode this type is overwritten later by togglePasswordVisible, because
            // disposeOperationType runs after it.
            val inputType = typedArray.getInt(R.styleable.NGFormInputView_android_inputType, InputType.TYPE_CLASS_TEXT)
            inflateRoot?.feedbackContent?.inputType = inputType

            val isEditable =
                typedArray.getBoolean(R.styleable.NGFormInputView_isEditable, true)

            inflateRoot?.feedbackContent?.isEnabled = isEditable
            // For example, lines=3 gives a multi-line field that is three lines tall; a value of 1
            // or less gives a single-line field.
            inflateRoot?.feedbackContent?.isSingleLine = line <= 1

            inflateRoot?.feedbackContent?.setLines(line)
            val inputBackground =
                typedArray.getDrawable(R.styleable.NGFormInputView_ng_background)

            // The container background changes only when ng_background is given; otherwise the
            // layout's background stays.
            if (inputBackground != null) {
                inflateRoot?.formInputView?.background = inputBackground
            }

            val operationImageRes =
                typedArray.getDrawable(R.styleable.NGFormInputView_endIconDrawable)

            // 默认设置为自定义类型
            val endIconMode =
                typedArray.getInt(R.styleable.NGFormInputView_end_icon_mode, OPTION_CUSTOM_TYPE)
            // Padding is set before the icon is wired; the !! assumes the binding and its field
            // exist, which the inflate call guarantees.
            setOperationLayout(
                operationImageRes,
                endIconMode,
                inflateRoot?.feedbackContent!!
            )// 根据 operationImageRes 和 endIconMode 判断 性设置 padding
            disposeOperationType(operationImageRes,
                endIconMode,
                mContext,
                inflateRoot?.feedbackContent!!,
                inflateRoot?.ivOperationBtn)

            // Recycled only after every attribute has been read.
            typedArray.recycle()
        }
    }

    /**
     * 处理 end_icon_mode 对应的 效果
     */
    private fun disposeOperationType(
        operationImageRes: Drawable?,
        endIconMode: Int,
        context: Context,
        editText: EditText,
        imageView: ImageView?
    ) {
        // Custom mode only sets the drawable and adds no visibility watcher; password and clear
        // modes hide the icon whenever the text becomes empty; any other value hides the icon.
        when (endIconMode) {
            OPTION_CUSTOM_TYPE -> { // 自定义类型
                // With no endIconDrawable, setEndIconDrawable does nothing and the icon keeps its
                // layout image.
                setEndIconDrawable(context, imageView, operationImageRes)
            }
            OPTION_PWD_TYPE -> { // 密码类型
                setEndIconDrawable(
                    context,
                    imageView,
                    ContextCompat.getDrawable(context, R.drawable.ic_eye_show_pwd)
                )
                // The first toggle runs with showPassword false, so the field starts masked and
                // the flag becomes true.
                togglePasswordVisible(editText)
                imageView?.setOnClickListener {
                    togglePasswordVisible(editText)
                    // The icon is picked after the toggle, from the flag that was just flipped.
                    setEndIconDrawable(
                        context,
                        imageView,
                        ContextCompat.getDrawable(
                            context,
                            if (showPassword) R.drawable.ic_eye_show_pwd else R.drawable.ic_eye_hint_pwd
                        )
                    )
                }
                // Visibility changes only after a text change, so the icon keeps its layout
                // visibility until the user first types.
                editText.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        if (s.isNullOrEmpty()) {
                            imageView?.visibility = View.GONE
                        } else {
                            imageView?.visibility = View.VISIBLE
                        }
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                })
            }
            OPTION_CLEAR_TYPE -> { // 清空类型
                setEndIconDrawable(
                    context,
                    imageView,
                    ContextCompat.getDrawable(context, R.drawable.ic_clear_text)
                )
                imageView?.setOnClickListener {
                    // Clearing the text fires the watcher below, which hides the icon.
                    editText.setText("")
                }
                editText.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        if (s.isNullOrEmpty()) {
                            imageView?.visibility = View.GONE
                        } else {
                            imageView?.visibility = View.VISIBLE
                        }
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                })
            }
            else -> {
                // Unknown mode values hide the icon, but setOperationLayout still reserves right
                // padding for them.
                imageView?.visibility = View.GONE
            }
        }
    }

    /**
     * 根据是否有 end icon 设置输入框内边距
     */
    private fun setOperationLayout(
        operationImageRes: Drawable?,
        endIconMode: Int,
        editText: EditText
    ) {
        // Only custom mode with no drawable gets equal side padding; every other case reserves
        // input_view_operation_width on the right for the icon.
        if (operationImageRes == null && endIconMode == 0) {
            editText.setPadding(
                context.resources.getDimensionPixelSize(R.dimen.input_padding_horizontal),
                context.resources.getDimensionPixelSize(R.dimen.input_padding_vertical),
                context.resources.getDimensionPixelSize(R.dimen.input_padding_horizontal),
                context.resources.getDimensionPixelSize(R.dimen.input_padding_vertical)
            )
        } else {
            editText.setPadding(
                context.resources.getDimensionPixelSize(R.dimen.input_padding_horizontal),
                context.resources.getDimensionPixelSize(R.dimen.input_padding_vertical),
                context.resources.getDimensionPixelSize(R.dimen.input_view_operation_width),
                context.resources.getDimensionPixelSize(R.dimen.input_padding_vertical)
            )
        }
    }

    /**
     * Toggle view password visible
     */
    private fun togglePasswordVisible(editText: EditText) {
        // The selection is saved because assigning inputType can move the cursor; it is restored
        // before the flag flips.
        val start = editText.selectionStart
        val end = editText.selectionEnd
        // The flag picks the type applied now, and the inversion at the end sets up the next call.
        editText.inputType = if (showPassword) {
            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
        } else {
            InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        }
        editText.setSelection(start, end)
        showPassword = !showPassword
    }

    /**
     * 设置 end icon drawable
     */
    private fun setEndIconDrawable(context: Context, view: ImageView?, drawable: Drawable?) {
        // A null drawable leaves the view unchanged; a non-null drawable requires a non-null view
        // because of the !!.
        if (drawable != null) {
            // Glide loads the Drawable with no transition animation.
            Glide.with(context).load(drawable).skipMemoryCache(false).dontAnimate().into(view!!)
        }
    }

    /**
     * Only delegates to super, so focusing this container does not target the field; use
     * editTextRequestFocus for that.
     */
    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        return super.requestFocus(direction, previouslyFocusedRect)
    }

    fun editTextRequestFocus() {
        inflateRoot?.feedbackContent?.requestFocus()
    }

    fun getEditTextContent(): String {
        // Returns an empty string when the binding or the text is null.
        return inflateRoot?.feedbackContent?.text?.toString() ?: ""
    }

    /**
     * The setter goes through setText, so every watcher fires, including the mode's icon
     * visibility watcher.
     */
    var text: String
        get() = inflateRoot?.feedbackContent?.text.toString()
        set(value) {
            textValue = value
            inflateRoot?.feedbackContent?.setText(value)
        }

    /**
     * Reads and writes the title view directly, so a value set here replaces the input_view_title
     * attribute.
     */
    var title: String
        get() = inflateRoot?.feedbackTitle?.text?.toString() ?: ""
        set(value) {
            titleValue = value
            inflateRoot?.feedbackTitle?.text = value
        }

    /**
     * Replaces the hint taken from the placeholder attribute.
     */
    fun setInputTint(inputTint: String) {
        inflateRoot?.feedbackContent?.hint = inputTint
    }

    /**
     * Watchers added here run alongside the internal ones installed for password or clear mode.
     */
    fun addTextChangedListener(watcher: TextWatcher) {
        inflateRoot?.feedbackContent?.addTextChangedListener(watcher)
    }

    /**
     * Add a text watcher to text view
     *
     * @return Return this text watcher
     */
    fun addTextChangedListener(
        beforeTextChanged: (text: CharSequence?, start: Int, count: Int, after: Int) -> Unit = { _: CharSequence?,
                                                                                                 _: Int,
                                                                                                 _: Int,
                                                                                                 _: Int ->
        },
        onTextChanged: (text: CharSequence?, start: Int, before: Int, count: Int) -> Unit = { _: CharSequence?,
                                                                                              _: Int,
                                                                                              _: Int,
                                                                                              _: Int ->
        },
        afterTextChanged: (text: Editable?) -> Unit = { _: Editable? -> }
    ): TextWatcher {
        // Wraps the three lambdas; each defaults to a no-op, so a caller passes only the callbacks
        // it needs.
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                afterTextChanged(text)
            }

            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                beforeTextChanged(text, start, count, after)
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                onTextChanged(text, start, before, count)
            }
        }

        // Calls the single-watcher overload; the returned watcher lets a caller later detach it
        // from getEditText().
        addTextChangedListener(textWatcher)
        return textWatcher

    }

    /**
     * Replaces the click listener set in password or clear mode, so toggling or clearing by tap
     * stops working.
     */
    fun setEndIconClick(onClickListener: OnClickListener) {
        inflateRoot?.ivOperationBtn?.setOnClickListener(onClickListener)
    }

    fun getEditText(): EditText? {
        return inflateRoot?.feedbackContent
    }
}
