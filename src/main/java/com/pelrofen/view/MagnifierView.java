package com.pelrofen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular loupe drawn near a top corner, showing the bitmap around the touch point rotated by
 * mRotate. cx/cy of -1 mean hidden, and onDraw then draws nothing.
 */
public class MagnifierView extends View {
	private static final String TAG = "MagnifierView";

	Matrix mMatrix = new Matrix();
	Bitmap mImage;
	Bitmap mBg;
	Path mPath = new Path();

	float mStart1X;
	float mStart1Y;

	float mPointX;
	float mPointY;
	float cx = -1;
	float cy = -1;
	float imgWidth;
	float imgHeight;
	boolean isRect;
	int mRotate = 0;

	/**
	 * Static, so setImage on one instance resizes every instance.
	 */
	private static float RADIUS = 60f;
	private static float BOTTOM_HEIGHT = 90f;
	private static float FINGURE_WIDTH = 60f;
	private float mOffset;


	public MagnifierView(Context context, Bitmap bg) {
		super(context);
		initViewLayerType();
	}

	public MagnifierView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViewLayerType();
	}

	public MagnifierView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViewLayerType();
	}

	public void setImage(Bitmap bitmap, RectF imgSize, float radius, float bottom_Height, Bitmap bg) {
		mImage = bitmap;
		imgWidth = imgSize.right;
		imgHeight = imgSize.bottom;
		mBg = bg;
		RADIUS = radius;
		BOTTOM_HEIGHT = bottom_Height;
		FINGURE_WIDTH = radius;
		// Touches inside this square at the top-left move the loupe; radius 60 gives 180.
		mOffset = FINGURE_WIDTH + RADIUS * 2;
	}

	private void initViewLayerType() {
		// Software layer so the clipPath in onDraw works where hardware acceleration rejects it.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Only the background is freed here; mImage stays with the caller unless recycleAllBitmap
		// runs.
		super.onDetachedFromWindow();
		recycleBitmap(mBg);
		mBg = null;
	}

	private void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public void recycleAllBitmap() {
		if (mBg != null && !mBg.isRecycled()) {
			mBg.recycle();
			mBg = null;
		}
		if (mImage != null && !mImage.isRecycled()) {
			mImage.recycle();
			mImage = null;
		}
	}

	public void recycleBGBitmap() {
		if (mBg != null && !mBg.isRecycled()) {
			mBg.recycle();
			mBg = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (cx < 0 || cy < 0) {
			return;
		}

		if (mImage == null || mImage.isRecycled()) {
			return;
		}
		mMatrix.reset();
		// Shift the bitmap so the touched point lands on the loupe centre, then rotate about that
		// centre.
		mMatrix.postTranslate(-mPointX + cx, -mPointY + cy);
		mMatrix.postRotate(mRotate, cx, cy);


		mPath.reset();
		// Clip sits 6 inside the radius; the 4-wide ring at RADIUS - 4 spans RADIUS - 6 to RADIUS
		// - 2, covering the clip edge.
		mPath.addCircle(cx, cy, RADIUS - 6, Path.Direction.CW);

		canvas.save();

		try {
			canvas.clipPath(mPath, Region.Op.INTERSECT);
		} catch (UnsupportedOperationException e) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		canvas.drawColor(Color.BLACK);
		canvas.drawBitmap(mImage, mMatrix, null);
		canvas.restore();

		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		canvas.drawLine(cx - 10, cy, cx + 10, cy, paint);
		canvas.drawLine(cx, cy - 10, cx, cy + 10, paint);

		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(4);
		canvas.drawCircle(cx, cy, RADIUS - 4, paint);

	}

	public void update(float x, float y, int Rotate, Matrix matrix) {
	   float []mx={x,y};
		Matrix mt = new Matrix();
		// The inverse of the view matrix maps the touch from view to bitmap coordinates.
		matrix.invert(mt);
		mt.mapPoints(mx);
		mPointX = mx[0];
		mPointY = mx[1];
		mRotate = Rotate;
		figureCenter(x,y);
		this.invalidate();
		if (getVisibility() != VISIBLE){
			setVisibility(View.VISIBLE);
		}

	}
	public void dismiss(){
		cx = -1;
		cy = -1;
		this.invalidate();
		setVisibility(View.GONE);
	}

	private void figureCenter(float left, float top) {

		if (left < mOffset && top < mOffset) {
			// touch near the top-left corner: show the magnifier at the top right
			cx = this.getWidth()- RADIUS -5;
			cy = RADIUS + 5;
		} else {
			// Otherwise the loupe sits in the top-left corner, 5 px below the top edge.
			cx = RADIUS;
			cy = RADIUS + 5;
		}
	}
}
