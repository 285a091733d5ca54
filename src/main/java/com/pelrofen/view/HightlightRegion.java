/*
 * Keeps an editable quadrilateral of four corner points and the midpoints of its four edges, all
 * in the coordinates of the original image, and draws it over its parent view. setup loads and
 * reorders the corners. getHit picks the nearest corner or edge midpoint and records it as the
 * drag target, which movePointBy, moveBorderByOffset and updateRegion then act on. move, scale and
 * the single-point moves reject offsets that would leave mImageRect. draw dims everything outside
 * the quadrilateral, strokes its outline and draws a handle bitmap at each corner and each edge
 * midpoint.
 */
package com.pelrofen.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;
import android.view.View;

/**
 * 该区域用于处理在四个点（及四条边中点）上的点击和move处理。
 *
 */
class HightlightRegion {
	final int DIF = 100;

	/**
	 * Corners as x1,y1..x4,y4; corner n (1 to 4) is at offsets n*2-2 and n*2-1.
	 */
	float mDrawPoints[] = new float[8];

	/**
	 * Midpoint n lies on the edge from corner n to corner n+1, and midpoint 4 lies on the edge
	 * from corner 4 back to corner 1, so midpoint n matches border index n.
	 */
	float mMidponits[] = new float[8];

	RectF mImageRect;

	int mDragPointIndex;//拖拽的角点，1~4，未命中为-1

	int mDragBorderIndex;//拖拽的边，1~4

	Paint mLinePaint = new Paint();
	Paint mBgPaint = new Paint();

	private boolean mVisible = true; // 是否可见
	private boolean mAvaliable = true; // 是否可用
	private boolean mInvisible = false; // 只改变它的显示状态，但是不改变mAvaliable的状态

	View mParent;

	Path mPath;

	private Bitmap mCorner;

	private Bitmap mDrag1;

	private Bitmap mDrag2;

	private final String TAG = "HightlightRegion";
	public static final int LINE_COLOR = 0xff19BC9C;

	/**
	 * Static, so the value set by the most recently built instance is shared by all instances; it
	 * offsets each handle bitmap so the bitmap is centred on its point.
	 */
	public static int PEAKSIZE = 10;
	private boolean mEnableDrawPoints = true;

	public HightlightRegion(View parent, int resid) {
		mParent = parent;

		mPath = new Path();

		mLinePaint.setColor(LINE_COLOR);
		mLinePaint.setStyle(Paint.Style.STROKE);
		mLinePaint.setAntiAlias(true);
		mLinePaint.setStrokeWidth(3.0f);
		mBgPaint.setARGB(0x40, 0x32, 0x32, 0x32);

		try{
			// If decoding runs out of memory, mCorner stays null and draw skips every handle
			// bitmap.
			mCorner = BitmapFactory.decodeResource(parent.getResources(), resid);
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "OutOfMemoryError ", e);
		}
		mDrag1 = mCorner;
		mDrag2 = mDrag1;

		if (mDrag2 != null) {
			PEAKSIZE = mDrag2.getWidth() / 2;
		}else {
			Log.d(TAG, "HightlightRegion mCorner == null");
		}
	}

	/**
	 * CONVEX: 0 1 2 3 4 5 6 7 NOT COVEX: 0 1 6 7 4 5 2 3
	 * 
	 * rect ==>图片原始区域，注意不是指界面所画的矩形区域
	 * float[] pt ==>长度为8的四边形点{x1,y1,x2,y2,x3,y3,x4,y4}（原始图片坐标区域内）
	 * 
	 */
	public void setup(RectF rect, float[] pt) throws IllegalArgumentException {
		if (pt == null || pt.length != 8)
			throw new IllegalArgumentException("int points[]");
		// Copied so that later changes to the caller's rect don't move the bounds.
		mImageRect = new RectF(rect);// 图片原始区域，注意不是指界面所画的矩形区域
		for (int i = 0; i < 8; i++) {
			mDrawPoints[i] = pt[i];
		}

		// Sorts and reorders the corners so that they can be joined in sequence as a closed
		// outline; the midpoints are computed only after that order is fixed.
		reorder(mDrawPoints);
		updateMidponits();
	}
	
	public void reorderRegion(){
		reorder(mDrawPoints);
	}

	public void setLinePaintColor(int color) {
		if (mLinePaint != null) {
			mLinePaint.setColor(color);
		}
	}

	private boolean outOfImage(float x, float y) {
		if (mImageRect == null) {
			return true;
		}
		// Coordinates are truncated to int, and RectF.contains excludes the right and bottom
		// edges, unlike the inclusive four-argument check below.
		return !mImageRect.contains((int) x, (int) y);
	}

	private boolean outOfImage(float x, float y, float deltax, float deltay) {
		float nx = x + deltax;
		float ny = y + deltay;

		// A null rect counts as outside, so nothing can move before setup.
		if (mImageRect == null) {
			return true;
		}
		return nx < mImageRect.left || ny < mImageRect.top
				|| nx > mImageRect.right || ny > mImageRect.bottom;
	}

	// convert not conver point to conver point
	public static void reorder(float data[]) {
		//data[0,1,4,5]组成一条线,data[2,3,6,7]组成另一条线
		for (int j = 3; j > 0; j--) {
			// Three bubble-sort passes order the four points by ascending y.
			for (int i = 0; i < j; i++) {//0 ~ 2
				if (data[i * 2 + 1] > data[i * 2 + 3]) {
					float temp = data[i * 2];
					data[i * 2] = data[i * 2 + 2];
					data[i * 2 + 2] = temp;
					temp = data[i * 2 + 1];
					data[i * 2 + 1] = data[i * 2 + 3];
					data[i * 2 + 3] = temp;
				}
			}
		}

		// k and b describe the line through the second and third sorted points; when those share
		// an x, both stay 0.
		float k = 0, b = 0;
		float dx = data[4] - data[2];
		if (dx != 0) {
			k = (data[5] - data[3]) / dx;
			b = data[5] - k * data[4];
		}

		//data[0]的x值带入组成的线后,计算出来的y's的大小关系要跟data[0]的y值作比较
		float y = k * data[0] + b;
		//data[6]的x值带入组成的线后,计算出来的y's的大小关系要跟data[6]的y值作比较
		float z = k * data[6] + b;
		
		// The last two points are swapped when the first and last points lie on opposite sides of
		// the middle line, or on opposite sides of its x when k and b are both 0. Example: [0,0,
		// 10,5, 0,10, 10,15] gives k=-0.5 and b=10, y=10>0 and z=5<15, so the result is [0,0,
		// 10,5, 10,15, 0,10].
		if (k == 0 && b == 0) {
			//data[0]的x值与data[2]的x值作比较
			if (data[0] > data[2] && data[6] < data[2]) {
				
			}else if (data[0] < data[2] && data[6] > data[2]) {
				
			}else {
				return;
			}
		}else if (y > data[1] && z < data[7]
				|| y < data[1] && z > data[7]) {
			
		}else {
			return;
		}
		
		float temp = data[4];
		data[4] = data[6];
		data[6] = temp;
		temp = data[5];
		data[5] = data[7];
		data[7] = temp;
		return;
	}

	/**
	 * Swaps corners 2 and 4, reversing the traversal direction while corner 1 stays first.
	 */
	public static void orderByAntiClockwise(int points[]) {
		if (points != null && points.length == 8) {
			int temp;
			temp = points[2];
			points[2] = points[6];
			points[6] = temp;

			temp = points[3];
			points[3] = points[7];
			points[7] = temp;
		}
		return;
	}

	public static void orderByAntiClockwiseF(float points[]) {
		if (points != null && points.length == 8) {
			float temp;
			temp = points[2];
			points[2] = points[6];
			points[6] = temp;

			temp = points[3];
			points[3] = points[7];
			points[7] = temp;
		}
		return;
	}

	/**
	 * pt must be in the order returned by getDragBorderPonits. The caller's array is rotated in
	 * place by restoreDragBorderPonits.
	 */
	public boolean updateRegion(float pt[]) {
		if (pt == null || pt.length != 8)
			return false;

		float tmp1;
		float tmp2;
		//垂直边
		if (mDragBorderIndex % 2 == 0) {
			tmp1 = Math.abs(pt[0] - pt[6]);
			tmp2 = Math.abs(pt[2] - pt[4]);
		} else {//水平边
			tmp1 = Math.abs(pt[1] - pt[7]);
			tmp2 = Math.abs(pt[3] - pt[5]);
		}
		
		if (tmp1 > tmp2) {
			tmp2 = tmp1;
		}
		if (tmp2 < 20) {
			Log.d(TAG, "isTooSmallRegion");
			return false;
		}

		pt = restoreDragBorderPonits(pt);

		for (int i = 0; i < 8; i++) {
			mDrawPoints[i] = pt[i];
		}

		updateMidponits();
		return true;
	}

	/**
	 * 更新四个边中点中坐标
	 * 
	 */
	private void updateMidponits() {
		for (int i = 1; i < 4; i++) {
			mMidponits[2*i-2] = (mDrawPoints[2*i-2] + mDrawPoints[2*i]) / 2;
			mMidponits[2*i-1] = (mDrawPoints[2*i-1] + mDrawPoints[2*i+1]) / 2;
		}
		mMidponits[6] = (mDrawPoints[6] + mDrawPoints[0]) / 2;
		mMidponits[7] = (mDrawPoints[7]+mDrawPoints[1]) / 2;
	}


	/**
	 * same with move, except this method can only move one point
	 * 当点击某一点时,经过点击处理后，获取mDragPointIndex,然后只移动该点
	 */
	public void movePointBy(float ofx, float ofy) {
		// A miss in getHit leaves -1 here, so no point moves.
		if (mDragPointIndex > 0) {
			float mDragPonitX = mDrawPoints[mDragPointIndex*2-2];
			float mDragPonitY = mDrawPoints[mDragPointIndex*2-1];
			// Finds the first corner with exactly the dragged coordinates, so when two corners
			// coincide the lower index wins.
			for (int i = 1; i < 5; i++) {
				if (mDrawPoints[i*2-2]==mDragPonitX && mDrawPoints[i*2-1]==mDragPonitY) {
					mDragPointIndex = i;
					break;
				}
			}
			movePointBy(mDragPointIndex, ofx, ofy);
		}
	}

	private void movePointBy(int index, float ofx, float ofy) {
		float x = mDrawPoints[index * 2 - 2];
		float y = mDrawPoints[index * 2 - 1];
		// The move is skipped entirely when the new position would leave the image; the point is
		// not clamped.
		if (!outOfImage(x, y, ofx, ofy)) {
			mDrawPoints[index * 2 - 2] += ofx;
			mDrawPoints[index * 2 - 1] += ofy;
			updateMidponits();
		}
	}

	/**
	 * same with movePointBy, except this method can move all points 移动四个点
	 */
	public void move(float ofx, float ofy) {
		// All four corners are checked first, so the shape moves whole or not at all. The
		// midpoints are left for draw to refresh.
		for (int i = 1; i < 5; i++) {
			if (outOfImage(mDrawPoints[i * 2 - 2] + ofx, mDrawPoints[i*2-1]+ofy)) {
				return;
			}
		}

		for (int i = 1; i < 5; i++) {
			mDrawPoints[i * 2 - 2] += ofx;
			mDrawPoints[i*2-1] += ofy;
		}
        mParent.invalidate();
	}

	/**
	 * 缩放变换 android.graphics.Matrix.setScale(float sx, float sy, float px,
	 * float py) Set the matrix to scale by sx and sy AROUND an explicit
	 * pivot point. 围绕指定点(px,py) 缩放sx(x轴方向缩放值)，sy(y轴方向缩放值)
	 * 
	 */
	public void scale(float sx, float sy, float fx, float fy) {
		for (int i = 1; i < 5; i++) {
			// Same all-or-nothing rule as move: corner n maps to (x-fx)*sx+fx and (y-fy)*sy+fy.
			if (outOfImage(
					((mDrawPoints[i * 2 - 2] - fx) * sx + fx),
					((mDrawPoints[i * 2 - 1] - fy) * sy + fy))) {
				return;
			}
		}

		for (int i = 1; i < 5; i++) {
			mDrawPoints[i * 2 - 2] = (mDrawPoints[i * 2 - 2] - fx) * sx + fx;
			mDrawPoints[i*2-1] = (mDrawPoints[i*2-1] - fy) * sy + fy;
		}
        mParent.invalidate();
	}

	public boolean inside(float x, float y) {
		// move the region only when x,y is inside the quadliteral
		float left = Float.MAX_VALUE, right = 0, top = Float.MAX_VALUE, bottom = 0;
		for (int i = 0; i < 4; i++) {
			float px = mDrawPoints[i * 2];
			float py = mDrawPoints[i * 2 + 1];
			left = left > px ? px : left;
			right = right < px ? px : right;
			top = top > py ? py : top;
			bottom = bottom < py ? py : bottom;
		}
		RectF r = new RectF(left, top, right, bottom);
		return r.contains(x, y);
	}

	public int getHit(float x, float y) {
		int pi = -1;
		double temp, mindt = Double.MAX_VALUE;

		// check pointer
		for (int i = 4; i > 0; i--) {
			float px = mDrawPoints[i * 2 - 2];
			float py = mDrawPoints[i * 2 - 1];
			temp = Math.sqrt((px - x) * (px - x) + (py - y) * (py - y));
			if (mindt > temp) {
				mindt = temp;
				pi = i;
			}
		}

		// check border
		for (int i = 4; i > 0; i--) {
			float mx = mMidponits[i * 2 - 2];
			float my = mMidponits[i * 2 - 1];
			temp = Math.sqrt((mx - x) * (mx - x) + (my - y) * (my - y));
			if (mindt > temp) {
				mindt = temp;
				pi = 4 + i;
			}
		}

		// Only a hit closer than 100 sets a drag index. A corner hit leaves mDragBorderIndex as it
		// was, and a border hit leaves mDragPointIndex as it was.
		if (pi >= 0 && mindt < 100) {
		    if (pi <= 4) {
		        mDragPointIndex = pi;
		    } else {
		        mDragBorderIndex = pi - 4;
		    }
			return pi;
		} else {
			mDragPointIndex = -1;
		}
		return -1;
	}

	public Point getPoint() {
		return getPoint(mDragPointIndex);
	}

	public Point getPoint(int i) {
		if (i > 0 && i < 5) {
			return new Point((int) (mDrawPoints[i * 2 - 2]), (int) (mDrawPoints[i * 2 - 1]));
		} else {
			return null;
		}
	}

	public Point getMidpoint() {
		return getMidpoint(mDragBorderIndex);
	}

	public Point getMidpoint(int i) {
		if (i > 0 && i < 5) {
			return new Point((int) (mMidponits[i * 2 - 2]),
					(int) (mMidponits[i * 2 - 1]));
		} else {
			return null;
		}
	}

	public void moveBorderByOffset(float ofx, float ofy) {
		int p1, p2;
		// 移动mDragBorderIndex对应边的两个端点
		int tmp = mDragBorderIndex;
		// Border n is moved through its two end corners, n and n+1, with border 4 wrapping to
		// corner 1.
		if (tmp == 1) {
			p1 = 1; p2 = 2;
		} else if (tmp == 2) {
			p1 = 2; p2 = 3;
		} else if (tmp == 3) {
			p1 = 3; p2 = 4;
		} else if (tmp == 4) {
			p1 = 4; p2 = 1;
		} else {
			return;
		}
		// Each end corner is checked separately, so one end can move while the other stays at the
		// image edge.
		moveOnePoint(p1, ofx, ofy);
		moveOnePoint(p2, ofx, ofy);
		updateMidponits();
	}

	private void moveOnePoint(int pi, float ofx, float ofy) {
		float x = mDrawPoints[pi * 2 - 2];
		float y = mDrawPoints[pi * 2 - 1];
		if (!outOfImage(x, y, ofx, ofy)) {
			mDrawPoints[pi * 2 - 2] += ofx;
			mDrawPoints[pi * 2 - 1] += ofy;
		}
	}

	public Point getCenterPoint() {
		// The cast applies to the float sum, so the division is integer division: an x sum of 101
		// gives 25.
		return new Point((int) (mDrawPoints[0] + mDrawPoints[2] + mDrawPoints[4] + mDrawPoints[6]) / 4,
				(int) (mDrawPoints[1] + mDrawPoints[3] + mDrawPoints[5] + mDrawPoints[7]) / 4);
	}

	public void draw(Canvas canvas) {
		if (mInvisible) {
			return;
		}

		mPath.reset();

		mPath.moveTo(mDrawPoints[0], mDrawPoints[1]);
		mPath.lineTo(mDrawPoints[2], mDrawPoints[3]);
		mPath.lineTo(mDrawPoints[4], mDrawPoints[5]);
		mPath.lineTo(mDrawPoints[6], mDrawPoints[7]);
		mPath.lineTo(mDrawPoints[0], mDrawPoints[1]);

		// The clip is saved and restored so that the DIFFERENCE clip only limits the dimming fill,
		// not the outline or handles drawn afterwards.
		canvas.save();

		try {
			canvas.clipPath(mPath, Region.Op.DIFFERENCE);
		} catch(UnsupportedOperationException e) {
			Log.e(TAG, "UnsupportedOperationException=", e);
		}

		// Assumes the parent is an ImageEditView; if it returns no rect, the view's own drawing
		// rect is dimmed instead.
		Rect r = ((ImageEditView) mParent).getDisplayedBitmapRect();//该矩形大小为图片在Surface上显示的大小
		if (r == null) {
			r = new Rect();
			mParent.getDrawingRect(r);
		}

		canvas.drawRect(r, mBgPaint);

		canvas.restore();

		canvas.drawPath(mPath, mLinePaint);
		updateMidponits();//顺手更新一下边中点
		if (!mEnableDrawPoints || mCorner == null || mDrag1 == null || mDrag2 == null) {
			return;
		}

		canvas.drawBitmap(mCorner, mDrawPoints[0] - PEAKSIZE, mDrawPoints[1] - PEAKSIZE, null);
		canvas.drawBitmap(mCorner, mDrawPoints[2] - PEAKSIZE, mDrawPoints[3] - PEAKSIZE, null);
		canvas.drawBitmap(mCorner, mDrawPoints[4] - PEAKSIZE, mDrawPoints[5] - PEAKSIZE, null);
		canvas.drawBitmap(mCorner, mDrawPoints[6] - PEAKSIZE, mDrawPoints[7] - PEAKSIZE, null);

		canvas.drawBitmap(mDrag1, mMidponits[0] - PEAKSIZE, mMidponits[1] - PEAKSIZE, null);
		canvas.drawBitmap(mDrag2, mMidponits[2] - PEAKSIZE, mMidponits[3] - PEAKSIZE, null);
		canvas.drawBitmap(mDrag1, mMidponits[4] - PEAKSIZE, mMidponits[5] - PEAKSIZE, null);
		canvas.drawBitmap(mDrag2, mMidponits[6] - PEAKSIZE, mMidponits[7] - PEAKSIZE, null);

	}
	
	public float [] getDrawRegion() {
		float [] ret = new float[8];
		for (int i = 0; i < 8; i++) {
			ret[i] = mDrawPoints[i];
		}
		return ret;
	}

	/**
	 * 取当前区域的点，点的顺序反转后按拖拉的边(mDragBorderIndex)循环移位。
	 * 
	 */
	public float[] getDragBorderPonits() {
		// Reverses the corner order to P4,P3,P2,P1, then rotates it so the dragged edge's corners
		// come first. Border 1 gives P2,P1,P4,P3; border 2 gives P3,P2,P1,P4; border 3 needs no
		// shift; border 4 gives P1,P4,P3,P2.
		float[] tranPoint = new float[8];
		for (int i = 0; i < 8; i += 1) {
			if (i % 2 == 0) {
				tranPoint[i] = mDrawPoints[6 - i];
			} else {
				tranPoint[i] = mDrawPoints[8 - i];
			}
		}
        switch (mDragBorderIndex) {
        case 1:
            moveArray(tranPoint, 2);
            break;
        case 2:
            moveArray(tranPoint, 1);
            break;
        case 4:
            moveArray(tranPoint, 3);
            break;
        }
		return tranPoint;
	}
	
	private float[] restoreDragBorderPonits(float[] points) {
        // Applies the inverse rotation (2, 3, none, 1) and then undoes the reversal, returning a
        // new array in the stored corner order.
        switch (mDragBorderIndex) {
        case 1:
            moveArray(points, 2);
            break;
        case 2:
            moveArray(points, 3);
            break;
        case 4:
            moveArray(points, 1);
            break;
        }	    
        
        float[] result = new float[8];
        for (int i = 0; i < 8; i += 1) {
            if (i % 2 == 0) {
                result[i] = points[6 - i];
            } else {
                result[i] = points[8 - i];
            }
        }        
		return result;
	}
	
	// 将8个坐标按点循环左移offset个点
	private void moveArray(float[] arr, int offset){
		if(arr == null || arr.length != 8 || offset > 4 || offset < 0){
			return;
		}
		// Doubling the array lets the shifted read tArr[offset*2+i] run past the end without a
		// modulo. An offset of 4 leaves the order unchanged.
		float[] tArr = new float[16];
		for (int i = 0; i < 16; i++) {
			tArr[i] = arr[i%arr.length];
		}
		for(int i=0; i<8; i++){
			arr[i] = tArr[offset*2+i%arr.length];
		}
	}

	/**
	 * true: draw corner points, false: don't draw corner points
	 */
	public void enableDrawPoints(boolean draw) {
		mEnableDrawPoints = draw;
	}
	

	public boolean isAvailable() {
		return mAvaliable;
	}

	/**
	 * 设置是否可用，也就是是否显示底图
	 */
	public void setAvailability(boolean avail) {
		mAvaliable = avail;
		// mVisible always follows the availability value set here.
		if (mAvaliable) {
			mVisible = true;
		} else {
			mVisible = false;
		}
	}

	/**
	 * 设置是否不绘制整个区域，不改变可用状态
	 * @param invisible true 不绘制
	 */
    public void setInvisible(boolean invisible) {
        mInvisible = invisible;
    }

    public void setVisibility(boolean visible) {
        mVisible = visible;
    }
}
