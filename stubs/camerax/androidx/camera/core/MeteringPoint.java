/* Stand-in for CameraX (androidx.camera), not served: a device with no camera. Only what camera-scan 1.2.0 calls. */
package androidx.camera.core;

/** 对焦测光点（预览中的相对位置 0..1） */
public class MeteringPoint {
    private final float x, y;

    MeteringPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
