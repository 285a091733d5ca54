/*
 * Stand-in for the Aliyun SLS Android producer SDK: the result of sending one log.
 */
package com.aliyun.sls.android.producer;

public interface LogProducerCallback {
    void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes);
}
