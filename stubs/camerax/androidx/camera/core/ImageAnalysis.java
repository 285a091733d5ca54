/* Stand-in for CameraX (androidx.camera), not served: a device with no camera. Only what camera-scan 1.2.0 calls. */
package androidx.camera.core;

import android.util.Size;
import androidx.camera.core.resolutionselector.ResolutionSelector;
import java.util.concurrent.Executor;

/** 分析用例：相机的每一帧交给 Analyzer；未绑定到相机时没有帧，也没有分辨率 */
public final class ImageAnalysis extends UseCase {
    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private Executor executor;
    private Analyzer analyzer;

    ImageAnalysis() {}

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public ResolutionInfo getResolutionInfo() { return null; }

    public static final class Builder {
        /**
         * Builder settings are dropped in this stub, whereas CameraX applies them to the built use
         * case.
         */
        public Builder setBackpressureStrategy(int strategy) { return this; }

        public Builder setOutputImageFormat(int format) { return this; }

        public Builder setResolutionSelector(ResolutionSelector resolutionSelector) { return this; }

        public Builder setTargetAspectRatio(int aspectRatio) { return this; }

        public Builder setTargetResolution(Size resolution) { return this; }

        public ImageAnalysis build() { return new ImageAnalysis(); }
    }
}
