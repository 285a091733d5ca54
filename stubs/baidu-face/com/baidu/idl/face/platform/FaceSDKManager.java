/*
 * Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform), a device SDK that is not bundled:
 * initialisation succeeds (there is no licence to check), the configuration is kept, and no face is ever
 * detected. Only the members the app calls are here.
 */
package com.baidu.idl.face.platform;

import android.content.Context;
import android.graphics.Rect;
import com.baidu.idl.face.platform.listener.IInitCallback;
import java.util.List;

public class FaceSDKManager {
    private static final FaceSDKManager instance = new FaceSDKManager();
    private FaceConfig faceConfig = new FaceConfig();

    public static FaceSDKManager getInstance() { return instance; }

    public static String getVersion() { return "stand-in"; }

    public void initialize(Context context, String licenseId, String licenseFileName, IInitCallback callback) {
        callback.initSuccess();
    }

    public FaceConfig getFaceConfig() { return faceConfig; }

    public void setFaceConfig(FaceConfig config) { faceConfig = config; }

    public IDetectStrategy getDetectStrategyModule() { return new NoFaceStrategy(); }

    public ILivenessStrategy getLivenessStrategyModule() { return new NoFaceStrategy(); }

    /** There is no face engine: every frame given to a strategy is answered "no face detected". */
    private static class NoFaceStrategy implements IDetectStrategy, ILivenessStrategy {
        private static final String NO_FACE = "把脸移入框内";
        private IDetectStrategyCallback detectCallback;
        private ILivenessStrategyCallback livenessCallback;

        @Override public void setPreviewDegree(int degree) { }

        @Override public void setDetectStrategySoundEnable(boolean flag) { }

        @Override public void setLivenessStrategySoundEnable(boolean flag) { }

        @Override public void setDetectStrategyConfig(Rect previewRect, Rect detectRect, IDetectStrategyCallback callback) {
            detectCallback = callback;
        }

        @Override public void setLivenessStrategyConfig(List<LivenessTypeEnum> livenessList, Rect previewRect, Rect detectRect,
                ILivenessStrategyCallback callback) {
            livenessCallback = callback;
        }

        @Override public void detectStrategy(byte[] imageData) {
            if (detectCallback != null) detectCallback.onDetectCompletion(FaceStatusNewEnum.DetectRemindCodeNoFaceDetected, NO_FACE, null, null);
        }

        @Override public void livenessStrategy(byte[] imageData) {
            if (livenessCallback != null) livenessCallback.onLivenessCompletion(FaceStatusNewEnum.DetectRemindCodeNoFaceDetected, NO_FACE, null, null, 0);
        }
    }
}
