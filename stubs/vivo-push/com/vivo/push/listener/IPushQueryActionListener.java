/* Stand-in for the vivo Push SDK's registration-id callback. */
package com.vivo.push.listener;

public interface IPushQueryActionListener {
    void onSuccess(String regId);

    void onFail(Integer code);
}
