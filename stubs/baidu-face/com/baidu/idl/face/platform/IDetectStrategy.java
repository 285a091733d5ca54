/*
 * Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform), a device SDK that is not bundled:
 * initialisation succeeds (there is no licence to check), the configuration is kept, and no face is ever
 * detected. Only the members the app calls are here.
 */
package com.baidu.idl.face.platform;

import android.graphics.Rect;

public interface IDetectStrategy {
    void setPreviewDegree(int degree);

    void setDetectStrategySoundEnable(boolean flag);

    void setDetectStrategyConfig(Rect previewRect, Rect detectRect, IDetectStrategyCallback callback);

    void detectStrategy(byte[] imageData);
}
