/* Stand-in for CameraX (androidx.camera), not served: a device with no camera. Only what camera-scan 1.2.0 calls. */
package androidx.camera.core;

import androidx.camera.core.resolutionselector.ResolutionSelector;

/** 预览用例：画面送往 SurfaceProvider；未绑定到相机时没有画面，也没有分辨率 */
public final class Preview extends UseCase {
    /** 为预览提供画面的一方（PreviewView） */
    public interface SurfaceProvider {
    }

    private SurfaceProvider surfaceProvider;

    Preview() {}

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) { this.surfaceProvider = surfaceProvider; }

    public ResolutionInfo getResolutionInfo() { return null; }

    public static final class Builder {
        public Builder setResolutionSelector(ResolutionSelector resolutionSelector) { return this; }

        public Preview build() { return new Preview(); }
    }
}
