/* Stand-in for CameraX (androidx.camera), not served: a device with no camera. Only what camera-scan 1.2.0 calls. */
package androidx.camera.core;

/** 绑定到相机的用例（预览、分析） */
public abstract class UseCase {
}
