/* Stand-in for CameraX (androidx.camera), not served: a device with no camera. Only what camera-scan 1.2.0 calls. */
package androidx.camera.core;

import android.util.Size;

/** 绑定后用例实际采用的分辨率 */
public abstract class ResolutionInfo {
    public abstract Size getResolution();
}
