package com.talvoria.nova.ui.components

import android.text.InputType
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.talvoria.nova.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** 表单组件自身的规则：可输入什么、拒绝什么 */
@RunWith(RobolectricTestRunner::class)
class FormInputsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * The view is built from attributes, as a layout would build it. end_icon_mode sets what the
     * trailing icon does, and maxLength caps the text.
     */
    private fun formInput(mode: String, maxLength: Int) = NGFormInputView(
        activity,
        Robolectric.buildAttributeSet()
            .addAttribute(R.attr.end_icon_mode, mode)
            .addAttribute(android.R.attr.maxLength, maxLength.toString())
            .build()
    )

    @Test
    fun formInputCutsAtMaxLengthAndItsEndIconTogglesPasswordOrClears() {
        val password = formInput("password", 6)
        val edit = password.getEditText()!!
        val eye = password.findViewById<ImageView>(R.id.iv_operation_btn)
        // Nine characters against maxLength 6: only the first six are kept.
        password.text = "Passw0rd!"
        assertEquals("Passw0", password.text)
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, edit.inputType)
        assertEquals(View.VISIBLE, eye.visibility)
        // The icon switches the field from the hidden password variation to the visible one.
        eye.performClick()
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, edit.inputType)
        // Once the text is emptied, the icon is hidden.
        password.text = ""
        assertEquals(View.GONE, eye.visibility)

        val clear = formInput("clear", 20)
        val clearButton = clear.findViewById<ImageView>(R.id.iv_operation_btn)
        clear.text = "13800000001"
        clearButton.performClick()
        assertEquals("", clear.getEditTextContent())
        assertEquals(View.GONE, clearButton.visibility)
    }

    @Test
    fun gridNumberInputTakesOneCharacterACellAndMovesOn() {
        val grid = NGGridNumberInput(activity)
        // The grid is attached to the activity so that focus can move between cells.
        activity.setContentView(grid)
        val cells = listOf(R.id.code_num_1, R.id.code_num_2, R.id.code_num_3, R.id.code_num_4, R.id.code_num_5, R.id.code_num_6)
            .map { grid.findViewById<NumberEditText>(it) }
        val changes = mutableListOf<Int>()
        var complete = ""
        grid.setTextChange { position, _ -> changes += position }
        grid.setOnInputComplete { complete = it }

        // 回填不触发输入回调
        grid.setComponentData("2468")
        assertEquals("2468", grid.getComponentData())
        assertTrue(changes.isEmpty())

        // 一格只留最后输入的一个字符，输入后焦点移到下一格
        cells[4].requestFocus()
        // "13" typed into the fifth cell leaves only "3", and focus moves on to the sixth cell.
        cells[4].setText("13")
        assertEquals("3", cells[4].text.toString())
        assertTrue(cells[5].isFocused)
        cells[5].setText("5")
        // Filling the last cell fires completion with all six cells joined: the four filled in
        // earlier, then 3 and 5.
        assertEquals("246835", complete)
        assertTrue(4 in changes && 5 in changes)
    }
}
