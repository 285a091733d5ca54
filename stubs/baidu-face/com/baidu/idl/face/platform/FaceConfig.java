/*
 * Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform), a device SDK that is not bundled:
 * initialisation succeeds (there is no licence to check), the configuration is kept, and no face is ever
 * detected. Only the members the app calls are here.
 */
package com.baidu.idl.face.platform;

import java.util.List;

public class FaceConfig {
    public float blurnessValue, brightnessValue, brightnessMaxValue, occlusionLeftEyeValue, occlusionRightEyeValue,
            occlusionNoseValue, occlusionMouthValue, occlusionLeftContourValue, occlusionRightContourValue,
            occlusionChinValue, notFaceValue, eyeClosedValue, scale, enlargeRatio, faceFarRatio, faceClosedRatio;
    public int headPitchValue, headYawValue, headRollValue, minFaceSize, cacheImageNum, cropHeight, cropWidth, secType;
    public long timeDetectModule;
    public List<LivenessTypeEnum> livenessTypeList;
    public boolean isLivenessRandom, isSound;
}
