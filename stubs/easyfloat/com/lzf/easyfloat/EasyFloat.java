/*
 * Stand-in for EasyFloat (com.lzf.easyfloat), the float window builder. show() adds the layout over the
 * activity's content, at the gravity and offsets given.
 */
package com.lzf.easyfloat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

public class EasyFloat {
    private final Activity activity;
    private int layoutId;
    private OnInvokeView invokeView;
    private int gravity;
    private int offsetX;
    private int offsetY;

    private EasyFloat(Activity activity) {
        this.activity = activity;
    }

    public static EasyFloat with(Activity activity) {
        return new EasyFloat(activity);
    }

    public EasyFloat setLayout(int layoutId, OnInvokeView invokeView) {
        this.layoutId = layoutId;
        this.invokeView = invokeView;
        return this;
    }

    /**
     * Tag and show pattern are ignored: the view stays in this activity's content, whereas
     * EasyFloat can show a float across activities or over other apps.
     */
    public EasyFloat setTag(String tag) {
        return this;
    }

    public EasyFloat setShowPattern(ShowPattern pattern) {
        return this;
    }

    public EasyFloat setGravity(int gravity, int offsetX, int offsetY) {
        this.gravity = gravity;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        return this;
    }

    public void show() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View view = activity.getLayoutInflater().inflate(layoutId, content, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        view.setTranslationX(offsetX);
        view.setTranslationY(offsetY);
        content.addView(view, lp);
        if (invokeView != null) invokeView.invoke(view);
    }
}
