/*
 * Stand-in for Vanniktech Emoji 0.x (com.vanniktech.emoji): the text field of the chat input.
 * Emoji are typed as plain text; no emoji images are drawn.
 */
package com.vanniktech.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiEditText extends EditText {
    public EmojiEditText(Context context) {
        super(context);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
