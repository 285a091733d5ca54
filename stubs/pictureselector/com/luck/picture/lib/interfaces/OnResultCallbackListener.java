/*
 * Stand-in for PictureSelector 3.x (com.luck.picture.lib): the selection result.
 */
package com.luck.picture.lib.interfaces;

import java.util.ArrayList;

public interface OnResultCallbackListener<T> {
    void onResult(ArrayList<T> result);

    void onCancel();
}
