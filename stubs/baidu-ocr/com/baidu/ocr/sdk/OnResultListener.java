/*
 * Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), a cloud service that is not bundled: the access
 * token is handed out at once, and every recognition reports an error (nothing is recognised).
 * Only the members the app calls are here.
 */
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
