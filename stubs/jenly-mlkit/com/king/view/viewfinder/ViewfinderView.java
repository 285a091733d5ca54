/*
 * Stand-in for jenly1314 ViewfinderView (com.king.view.viewfinder), not served: the scan frame over the
 * preview, which can mark several results for the user to pick one. Nothing is drawn here.
 */
package com.king.view.viewfinder;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import java.util.List;

public class ViewfinderView extends View {
    /** 点选某个结果 */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private List<Point> points;

    public ViewfinderView(Context context) {
        super(context);
    }

    public void showResultPoints(List<Point> points) { this.points = points; }

    public void setOnItemClickListener(OnItemClickListener listener) {}

    public boolean isShowPoints() { return points != null; }

    public void showScanner() { points = null; }
}
