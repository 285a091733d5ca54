/* Stand-in for CameraX (androidx.camera), not served: a device with no camera. Only what camera-scan 1.2.0 calls. */
package androidx.camera.core;

/** 选择相机的条件（镜头朝向） */
public final class CameraSelector {
    private final Integer lensFacing;

    CameraSelector(Integer lensFacing) { this.lensFacing = lensFacing; }

    public static final class Builder {
        private Integer lensFacing;

        public Builder requireLensFacing(int lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        public CameraSelector build() { return new CameraSelector(lensFacing); }
    }
}
