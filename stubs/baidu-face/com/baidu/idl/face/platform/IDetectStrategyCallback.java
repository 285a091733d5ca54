/*
 * Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform), a device SDK that is not bundled:
 * initialisation succeeds (there is no licence to check), the configuration is kept, and no face is ever
 * detected. Only the members the app calls are here.
 */
package com.baidu.idl.face.platform;

import com.baidu.idl.face.platform.model.ImageInfo;
import java.util.HashMap;

public interface IDetectStrategyCallback {
    void onDetectCompletion(FaceStatusNewEnum status, String message, HashMap<String, ImageInfo> imageCropMap,
            HashMap<String, ImageInfo> imageSrcMap);
}
