/*
 * Turns key events from a keyboard-style scanner into strings. Each key down is mapped to a
 * character by getInputCode and collected in str, and isCap tracks Shift and CapsLock. An Enter
 * key down hands the trimmed text and its source device to callback, then clears the buffer.
 * callback is lateinit, so it must be set before the first Enter with non-blank content.
 */
package com.talvoria.nova.scan

import android.view.InputDevice
import android.view.KeyEvent

class InputDeviceEventHandle {
    /**
     * One shared flag: Shift down sets it, Shift up clears it even if CapsLock had set it, and
     * CapsLock toggles it on key up.
     */
    var isCap = false
    var str = StringBuffer()
    lateinit var callback :  (String,InputDevice)-> Unit
    fun dispatchKeyEvent(event: KeyEvent?) {
        if(event == null){
            return
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            //Shift 按下时输入大写
            when (event.getKeyCode()) {
                // Shift itself is not appended. Every other non-Enter key down is, and keys that
                // getInputCode does not map add a space.
                KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_SHIFT_RIGHT -> isCap = true
                KeyEvent.KEYCODE_ENTER -> {
                    // Trimming drops any spaces that unmapped keys added at the ends. A blank
                    // buffer is cleared without calling callback.
                    if (!str.trim().isBlank()) {
                        var s = str.trim().toString()
                        // The !! throws if the event has no source device.
                        callback.invoke(s, event.getDevice()!!)
                    }
                    str.setLength(0)
                }
                else -> {
                    val keyValue =
                        getInputCode(event,isCap)
                    str.append(keyValue)
                }
            }
        } else if (event.action == KeyEvent.ACTION_UP){
            //Shift 松开取消大写，CapsLock 切换大写锁定
            when (event.keyCode) {
                KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_SHIFT_RIGHT -> isCap = false
                KeyEvent.KEYCODE_CAPS_LOCK -> isCap = !isCap
            }
        }
    }

    /**
     * Maps one key code to a character, treating mCaps as Shift for letters, digits and paired
     * symbols; any unlisted code returns a space.
     */
    fun getInputCode(event: KeyEvent, mCaps :Boolean) : Char{
        val keyCode = event.getKeyCode()
        //输出字母大写还是小写
        if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) {
            val c: Char
            c = if (mCaps) {
                'A'
            } else {
                'a'
            }
            // Letters are offset from 'a' or 'A': KEYCODE_C is two past KEYCODE_A, so it gives
            // 'c', or 'C' with caps.
            return c + (keyCode - KeyEvent.KEYCODE_A)
        }

        //数字默认输出
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // Digit key codes are consecutive, so adding 41 maps KEYCODE_0 (7) to 48, the code of
            // '0', and KEYCODE_9 (16) to '9'. With caps, the shifted symbols are returned instead.
            if (!mCaps) return (keyCode + 41).toChar()
            when (keyCode) {
                KeyEvent.KEYCODE_0 -> return ')'
                KeyEvent.KEYCODE_1 -> return '!'
                KeyEvent.KEYCODE_2 -> return  '@'
                KeyEvent.KEYCODE_3 -> return ('#')
                KeyEvent.KEYCODE_4 -> return ('$')
                KeyEvent.KEYCODE_5 -> return ('%')
                KeyEvent.KEYCODE_6 -> return ('^')
                KeyEvent.KEYCODE_7 -> return ('&')
                KeyEvent.KEYCODE_8 -> return ('*')
                KeyEvent.KEYCODE_9 -> return ('(')
            }
        }

        //符号输出
        when (keyCode) {
            KeyEvent.KEYCODE_SPACE -> return (' ')
            KeyEvent.KEYCODE_TAB -> return ('\t')
            KeyEvent.KEYCODE_ENTER -> return ('\n')
            KeyEvent.KEYCODE_NUM_LOCK, KeyEvent.KEYCODE_SYM, KeyEvent.KEYCODE_EXPLORER, KeyEvent.KEYCODE_ENVELOPE, KeyEvent.KEYCODE_CTRL_LEFT, KeyEvent.KEYCODE_ALT_LEFT -> return ' '
            KeyEvent.KEYCODE_APOSTROPHE -> return if (mCaps) '"' else '\''
            KeyEvent.KEYCODE_AT -> return ('@')
            KeyEvent.KEYCODE_PLUS -> return ('+')
            KeyEvent.KEYCODE_GRAVE -> return if (mCaps) '~' else '`'
            KeyEvent.KEYCODE_MINUS -> return if (mCaps) '_' else '-'
            KeyEvent.KEYCODE_EQUALS -> return if (mCaps) '+' else '='
            KeyEvent.KEYCODE_LEFT_BRACKET -> return if (mCaps) '{' else '['
            KeyEvent.KEYCODE_RIGHT_BRACKET -> return if (mCaps) '}' else ']'
            KeyEvent.KEYCODE_BACKSLASH -> return if (mCaps) '|' else '\\'
            KeyEvent.KEYCODE_SEMICOLON -> return if (mCaps) ':' else ';'
            KeyEvent.KEYCODE_COMMA -> return if (mCaps) '<' else ','
            KeyEvent.KEYCODE_PERIOD -> return if (mCaps) '>' else '.'
            KeyEvent.KEYCODE_SLASH -> return if (mCaps) '?' else '/'
            KeyEvent.KEYCODE_STAR -> return ('*')
            KeyEvent.KEYCODE_POUND -> return ('#')
            KeyEvent.KEYCODE_NUM -> return ('#')
            KeyEvent.KEYCODE_NUMPAD_DIVIDE -> return ('/')
            KeyEvent.KEYCODE_NUMPAD_MULTIPLY -> return ('*')
            KeyEvent.KEYCODE_NUMPAD_SUBTRACT -> return ('-')
            KeyEvent.KEYCODE_NUMPAD_ADD -> return ('+')
            KeyEvent.KEYCODE_NUMPAD_DOT -> return ('.')
            KeyEvent.KEYCODE_NUMPAD_COMMA -> return (',')
            KeyEvent.KEYCODE_NUMPAD_ENTER -> return ('\n')
            KeyEvent.KEYCODE_NUMPAD_EQUALS -> return  ('=')
        }
        return ' '
    }

}
