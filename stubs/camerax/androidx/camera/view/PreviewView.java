/* Stand-in for CameraX (androidx.camera), not served: a device with no camera. Only what camera-scan 1.2.0 calls. */
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;

/** 相机预览视图：没有相机送来画面，预览保持空白 */
public class PreviewView extends FrameLayout {
    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {};

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preview.SurfaceProvider getSurfaceProvider() { return surfaceProvider; }

    /** 视图上的坐标按视图大小换成 0..1 的相对位置 */
    public MeteringPointFactory getMeteringPointFactory() {
        return new MeteringPointFactory() {
            @Override
            protected float[] convertPoint(float x, float y) {
                // Only the view size is used here; CameraX's factory also maps the point through
                // the preview's transform.
                return new float[] {x / Math.max(1, getWidth()), y / Math.max(1, getHeight())};
            }
        };
    }
}
