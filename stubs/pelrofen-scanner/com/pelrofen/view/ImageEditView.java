/*
 * Stand-in for the pelrofen ImageScannerSDK's ImageEditView (com.pelrofen.view): the image view the
 * document scanner lays out. It keeps the crop region it is given (or the whole picture) and hands it
 * back; no corners are drawn or dragged. Only what the app's code and HightlightRegion call is here.
 */
package com.pelrofen.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageEditView extends ImageView {
    public interface OnCornorChangeListener {
        void onClickPoint(float x, float y);
        void onPreMove();
        void onPostMove();
        void onCornorChanged();
    }

    private float[] mRegion;
    private float mScale = 1f;
    private int[] mRawBounds;

    public ImageEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrapPoint(int resId) {}

    public void setRegionVisibility(boolean visible) {}

    public void setOffset(float offset) {}

    public void setOnCornorChangeListener(OnCornorChangeListener listener) {}

    public void setRawImageBounds(int[] bounds) { mRawBounds = bounds; }

    public void setRegion(float[] region, float scale) {
        mRegion = region;
        mScale = scale;
    }

    /** 裁切区域（原图坐标）：四个角 x0,y0..x3,y3 */
    public int[] getRegion(boolean display) {
        int[] r = new int[8];
        if (mRegion != null && mRegion.length >= 8) {
            for (int i = 0; i < 8; i++) r[i] = Math.round(display ? mRegion[i] * mScale : mRegion[i]);
        } else if (mRawBounds != null) {
            int w = mRawBounds[0], h = mRawBounds[1];
            r = new int[] {0, 0, w, 0, w, h, 0, h};
        }
        return r;
    }

    public Rect getDisplayedBitmapRect() {
        Drawable d = getDrawable();
        if (d == null) return new Rect();
        android.graphics.RectF f = new android.graphics.RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageMatrix().mapRect(f);
        return new Rect(Math.round(f.left), Math.round(f.top), Math.round(f.right), Math.round(f.bottom));
    }
}
