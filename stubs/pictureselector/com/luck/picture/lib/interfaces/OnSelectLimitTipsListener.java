/*
 * Stand-in for PictureSelector 3.x (com.luck.picture.lib): the hook for selection-limit tips.
 */
package com.luck.picture.lib.interfaces;

import android.content.Context;
import com.luck.picture.lib.config.PictureSelectionConfig;

public interface OnSelectLimitTipsListener {
    boolean onSelectLimitTips(Context context, PictureSelectionConfig config, int limitType);
}
