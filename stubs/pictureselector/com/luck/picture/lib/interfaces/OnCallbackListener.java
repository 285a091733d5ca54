/*
 * Stand-in for PictureSelector 3.x (com.luck.picture.lib): a one-value callback.
 */
package com.luck.picture.lib.interfaces;

public interface OnCallbackListener<T> {
    void onCall(T data);
}
