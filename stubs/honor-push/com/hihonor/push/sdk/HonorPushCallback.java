/* Stand-in for the Honor Push SDK's result callback (com.hihonor.push.sdk). */
package com.hihonor.push.sdk;

public interface HonorPushCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String message);
}
