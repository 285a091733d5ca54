/*
 * Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform), a device SDK that is not bundled:
 * initialisation succeeds (there is no licence to check), the configuration is kept, and no face is ever
 * detected. Only the members the app calls are here.
 */
package com.baidu.idl.face.platform;

import android.content.Context;
import com.baidu.idl.face.platform.listener.IInitCallback;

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
}
