/*
 * A TextView subclass that adds no behaviour; each of its four constructors passes its arguments
 * straight to the matching TextView constructor, so it is inflated and used the same way as a
 * TextView.
 */
package com.talvoria.nova.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class NGTextView extends TextView {
    public NGTextView(Context context) {
        super(context);
    }

    public NGTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NGTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NGTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
