/* Stand-in for CameraX (androidx.camera), not served: a device with no camera. Only what camera-scan 1.2.0 calls. */
package androidx.camera.core;

/** 把预览上的坐标换成对焦测光点 */
public abstract class MeteringPointFactory {
    protected abstract float[] convertPoint(float x, float y);

    public final MeteringPoint createPoint(float x, float y) {
        float[] p = convertPoint(x, y);
        return new MeteringPoint(p[0], p[1]);
    }
}
