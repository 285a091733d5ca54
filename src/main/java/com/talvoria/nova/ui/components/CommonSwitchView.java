/*
 * Draws an on/off switch as a rounded track with a white knob. select holds the state and offset
 * holds the knob position from 0 to 1. setSelect moves both at once, while the animator methods
 * slide offset toward the end value for the state and redraw every frame. The view has no click
 * handling, so callers toggle it through setSwitchButtonAnimator.
 */
package com.talvoria.nova.ui.components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.talvoria.nova.R;

/**
 * 通用开关: select 为开关状态;
 * setSwitchButtonAnimator 切换状态并以动画移动圆钮, switchButtonAnimator 以动画把圆钮移到当前状态
 */
public class CommonSwitchView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean select;
    /** 圆钮位置: 0 关, 1 开 */
    private float offset;

    public CommonSwitchView(Context context) {
        this(context, null);
    }

    public CommonSwitchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
        // No animation here: the knob jumps straight to its end position.
        offset = select ? 1f : 0f;
        invalidate();
    }

    public void setSwitchButtonAnimator() {
        select = !select;
        switchButtonAnimator();
    }

    public void switchButtonAnimator() {
        // Starts from the current offset, so reversing in mid-slide continues from wherever the
        // knob is.
        ValueAnimator animator = ValueAnimator.ofFloat(offset, select ? 1f : 0f);
        animator.addUpdateListener(animation -> {
            offset = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 44 by 24 dp, limited by the parent's measure specs.
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec),
                resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        // The track keeps an 11:6 ratio: a height of 24 allows at most 44 wide.
        float width = Math.min(getWidth(), height * 11 / 6);
        // Any extra width is left empty, keeping the track right-aligned.
        float left = getWidth() - width;
        float radius = height / 2;
        paint.setColor(select ? ContextCompat.getColor(getContext(), R.color.darkBlue) : Color.LTGRAY);
        canvas.drawRoundRect(left, 0, getWidth(), height, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The knob travels width minus height: with width 44 and height 24 its centre moves from
        // left+12 to left+32. The radius minus 2 leaves a 2 pixel rim of track around it.
        canvas.drawCircle(left + radius + offset * (width - height), radius, radius - 2, paint);
    }
}
