/*
 * A LinearLayout that inflates a help row into itself and fills that row's TextView from XML
 * attributes: a title, an optional start drawable and an optional drawable padding. The title can
 * later be changed with setTitleText, which updates both the stored string and the view.
 */
package com.talvoria.nova.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.talvoria.nova.R;

public class HelpField extends LinearLayout {

    private String titleText;

    private TextView textView;

    public HelpField(Context context) {
        this(context, null);
    }

    public HelpField(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HelpField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public void initView(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HelpField);

        // Without the title attribute titleText stays null, and that null is what the TextView
        // receives below.
        if (typedArray.hasValue(R.styleable.HelpField_helpfield_title))
            titleText = typedArray.getString(R.styleable.HelpField_helpfield_title);

        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // Passing this as the root attaches the inflated row to this view and returns this view,
        // so the findViewById call below searches the new children.
        View rootView = mInflater.inflate(R.layout.component_field_help, this);
        textView = rootView.findViewById(R.id.helpfield_title);
        textView.setText(titleText);

        if (typedArray.hasValue(R.styleable.HelpField_help_drawable_start)) {
            // The fallback id 0 is never used here, because hasValue was checked first.
            Drawable drawable_start = AppCompatResources.getDrawable(getContext(), typedArray.getResourceId(R.styleable.HelpField_help_drawable_start, 0));
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable_start, null, null, null);
        }

        if (typedArray.hasValue(R.styleable.HelpField_help_drawable_padding)) {
            Integer drawable_padding = typedArray.getDimensionPixelSize(R.styleable.HelpField_help_drawable_padding, 0);
            textView.setCompoundDrawablePadding(drawable_padding);
        }

        // Recycled only after all attributes are read; the array must not be touched after this
        // call.
        typedArray.recycle();
    }

    public void setTitleText(String text) {
        this.titleText = text;
        textView.setText(titleText);
    }
}
