/*
 * Callback for HolyReader.faceVerify and P2PVerify, in a code-only form and a code-plus-data form.
 */
package com.drarito.IdReader;

public interface OnFaceVerifyListener {
    void onFinish(int code);

    void onFinish(int code, String data);
}
