/* Stand-in for CameraX (androidx.camera), not served: a device with no camera. Only what camera-scan 1.2.0 calls. */
package androidx.camera.core;

/** 绑定用例后得到的相机 */
public interface Camera {
    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
