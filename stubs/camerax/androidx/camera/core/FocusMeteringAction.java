/* Stand-in for CameraX (androidx.camera), not served: a device with no camera. Only what camera-scan 1.2.0 calls. */
package androidx.camera.core;

/** 在某点对焦测光 */
public final class FocusMeteringAction {
    private final MeteringPoint point;

    FocusMeteringAction(MeteringPoint point) { this.point = point; }

    public static final class Builder {
        private final MeteringPoint point;

        public Builder(MeteringPoint point) { this.point = point; }

        public FocusMeteringAction build() { return new FocusMeteringAction(point); }
    }
}
