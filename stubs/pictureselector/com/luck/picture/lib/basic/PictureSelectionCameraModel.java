/*
 * Stand-in for PictureSelector 3.x (com.luck.picture.lib): the camera request. forResult reports a cancel, as no picture can be taken here.
 */
package com.luck.picture.lib.basic;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

public class PictureSelectionCameraModel {
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        listener.onCancel();
    }
}
