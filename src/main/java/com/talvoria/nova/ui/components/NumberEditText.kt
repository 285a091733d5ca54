/*
 * A one-character digit cell that moves focus along a chain of sibling cells. Neighbour ids come
 * from the preView and nextView attributes or setNextViewId, and are looked up in the root view on
 * each edit. Typing moves focus forward and deleting moves it back. Extra characters are cut to
 * the newest one, the caret stays at the end, and the background swaps with focus.
 */
package com.talvoria.nova.ui.components

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.nova.R
import com.talvoria.nova.base.getTAG

class NumberEditText: AppCompatEditText {
    /**
     * -1 means no neighbour, and it is the default when the attribute is absent.
     */
    private var preViewId = -1
    private var nextViewId = -1
    constructor(context: Context): super(context) {
        initView(null)
    }
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        initView(attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(attrs)
    }



    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }

    private fun initView(attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.NumberEditText)
        preViewId = ta.getResourceId(R.styleable.NumberEditText_preView, -1)
        nextViewId = ta.getResourceId(R.styleable.NumberEditText_nextView, -1)

        gravity = Gravity.CENTER
        setBackgroundResource(R.drawable.number_edit_unfocus)

        setTextColor(ContextCompat.getColor(context, R.color.color_DB000000))
        isCursorVisible = false
        paint.isFakeBoldText = true
        textSize = 20f
        hint = "0"
        ta.recycle()
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        val text = this.text ?: ""

        super.onSelectionChanged(selStart, selEnd)
        // Pins the caret after the last character wherever the user taps, so new input always
        // appends and onTextChanged can trim it.
        setSelection(text.length)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            //delete然后光标向前移动
            if (text.isNullOrEmpty()) {
                // Only when the field is already empty; the key still reaches super below, after
                // focus has moved.
                val preView = rootView?.findViewById<View>(preViewId)
                preView?.requestFocus()
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, after: Int) {
        val nextView = rootView?.findViewById<View>(nextViewId)
        val preView = rootView.findViewById<View>(preViewId)

        NGLog.debug(getTAG(this), "text = $text start = $start, before = $before, after = $after ->")
        if (!text.isNullOrEmpty() && text.length > 1) {
            // Keeps only the newest character. Example: "3" plus a typed "7" gives "37";
            // setText("7") re-enters this method with start 0, before 2, after 1, which the last
            // branch sends to the next cell.
            setText(text.last().toString())
        }
        // The start, before, after triple tells the edit apart: 0,0,1 is a first character typed
        // into an empty field, and 0,1,0 is its only character deleted.
        if (start == 0 && before == 0 && after == 1) {
            //未输入数据的时候-输入数据switch到下一个
            nextView?.requestFocus()

        } else if (start == 0 && before == 1 && after == 0) {
            //有数据删除-switch到前一个
            preView?.requestFocus()
        } else if (start == 0 && before == 2 && after == 1) {
            nextView?.requestFocus()
        }

    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)

        NGLog.debug("OnFocusChangeListener", "-----$id------$focused --- $direction")
        if (focused) {
            //gain focus
            setBackgroundResource(R.drawable.number_edit_focus)
        } else {
            //loss focus
            setBackgroundResource(R.drawable.number_edit_unfocus)
        }
    }

    public fun setNextViewId(id: Int) {
        nextViewId = id
    }
}
