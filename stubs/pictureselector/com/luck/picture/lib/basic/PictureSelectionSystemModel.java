/*
 * Stand-in for PictureSelector 3.x (com.luck.picture.lib): the system-gallery request. forSystemResult reports a cancel, as nothing can be picked.
 */
package com.luck.picture.lib.basic;

import android.content.Context;
import com.luck.picture.lib.engine.CompressEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.interfaces.OnSelectLimitTipsListener;

public class PictureSelectionSystemModel {
    PictureSelectionSystemModel(Context context) {
    }

    public PictureSelectionSystemModel isOriginalControl(boolean original) {
        return this;
    }

    public PictureSelectionSystemModel setCompressEngine(CompressEngine engine) {
        return this;
    }

    public PictureSelectionSystemModel setSelectLimitTipsListener(OnSelectLimitTipsListener listener) {
        return this;
    }

    public PictureSelectionSystemModel setSelectionMode(int mode) {
        return this;
    }

    public void forSystemResult(OnResultCallbackListener<LocalMedia> listener) {
        listener.onCancel();
    }
}
