/*
 * Draws a divider drawable between RecyclerView items: under each item in vertical mode, or at the
 * right of each item in horizontal mode. It reserves matching space through item offsets. The
 * drawable comes from the theme's listDivider unless replaced with setDrawable, and a padding Rect
 * insets the divider line from the list's edges. onDraw picks the draw path from the orientation,
 * and both paths clip to the list's padding when clipToPadding is set.
 */
package com.talvoria.nova.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerItemDivider extends RecyclerView.ItemDecoration {

    private static final String TAG = "DividerItem";
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    /**
     * Null when the theme has no listDivider and setDrawable was never called; onDraw then draws
     * nothing and getItemOffsets reserves no space.
     */
    private Drawable mDivider;
    /**
     * Current orientation. Either {@link #HORIZONTAL} or {@link #VERTICAL}.
     */
    private int mOrientation;
    /**
     * 控制间距
     */
    Rect padding = new Rect(0, 0, 0, 0);
    /**
     * Scratch rect refilled with each child's bounds, so drawing allocates no Rect per item.
     */
    private final Rect mBounds = new Rect();

    /**
     * Creates a divider {@link MyRecyclerItemDivider} for the given orientation with the
     * divider drawable from the theme's {@code listDivider} attribute.
     *
     * @param context     Current context, it will be used to access resources.
     * @param orientation Divider orientation. Should be {@link #HORIZONTAL} or {@link
     *                    #VERTICAL}.
     */
    public MyRecyclerItemDivider(Context context, int orientation) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        // Index 0 is the only attribute requested in ATTRS.
        mDivider = a.getDrawable(0);
        if (mDivider == null) {
            Log.w(TAG, "@android:attr/listDivider was not set in the theme used for this "
                    + "DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        a.recycle();
        // Validates the value, so an invalid orientation makes the constructor throw.
        setOrientation(orientation);
    }

    /**
     * Sets the orientation for this divider. This should be called if
     * {@link RecyclerView.LayoutManager} changes orientation.
     *
     * @param orientation {@link #HORIZONTAL} or {@link #VERTICAL}
     */
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
    }

    /**
     * Sets the {@link Drawable} for this divider.
     *
     * @param drawable Drawable that should be used as a divider.
     */
    public void setDrawable(Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        mDivider = drawable;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Besides skipping the work, this guard matters because drawHorizontal calls the layout
        // manager directly.
        if (parent.getLayoutManager() == null || mDivider == null) {
            return;
        }
        if (mOrientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // save and restore wrap the clipRect below so the clip does not carry into later drawing
        // on the same canvas.
        canvas.save();
        final int left;
        final int right;
        //noinspection AndroidLintNewApi - NewApi lint fails to handle overrides.
        if (parent.getClipToPadding()) {
            // Insets combine the list's padding with the padding rect. Example: width 1080, list
            // padding 16 on each side, padding.left 40 and padding.right 0 give left 56 and right
            // 1064.
            left = parent.getPaddingLeft() + padding.left;;
            right = parent.getWidth() - parent.getPaddingRight()
                    - padding.right;
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = padding.left;
            right = parent.getWidth() - padding.right;
        }

        final int childCount = parent.getChildCount();
        int lastIndex = childCount - 1;
        // Stops before the last child, so no divider is drawn after the final visible item; with
        // zero or one child the loop does not run.
        for (int i = 0; i < lastIndex; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // The divider fills the bottom strip of the decorated bounds, the space getItemOffsets
            // reserves, and adds translationY so it follows animated items. Example: bottom 300,
            // no translation, intrinsic height 2 gives bounds from 298 to 300.
            final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;
        //noinspection AndroidLintNewApi - NewApi lint fails to handle overrides.
        if (parent.getClipToPadding()) {
            // Same inset rule as the vertical path, applied to top and bottom; the clip uses the
            // list's left and right padding.
            top = parent.getPaddingTop() + padding.top;
            bottom = parent.getHeight() - parent.getPaddingBottom()
                    - padding.bottom;
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = padding.top;
            bottom = parent.getHeight() - padding.bottom;
        }

        final int childCount = parent.getChildCount();
        int lastIndex = childCount - 1;
        for (int i = 0; i < lastIndex; i++) {
            final View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
            // The divider fills the right strip of the decorated bounds, one intrinsic width wide,
            // shifted by translationX.
            final int right = mBounds.right + Math.round(child.getTranslationX());
            final int left = right - mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (mOrientation == VERTICAL) {
            // Space equal to the drawable's intrinsic size is reserved below each item when
            // vertical, or to its right when horizontal, and this is where the draw paths paint.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    /**
     * 获取分割线对象
     */
    public Drawable getDrawable() {
        return mDivider;
    }

    /**
     * 设置间距
     */
    public void setPadding(Rect p) {
        padding = p;
    }

}
