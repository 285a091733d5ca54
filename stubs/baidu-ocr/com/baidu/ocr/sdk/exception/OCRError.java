/*
 * Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), a cloud service that is not bundled: the access
 * token is handed out at once, and every recognition reports an error (nothing is recognised).
 * Only the members the app calls are here.
 */
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    public static final int SERVICE_NOT_AVAILABLE = 283505;
    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() { return errorCode; }
}
