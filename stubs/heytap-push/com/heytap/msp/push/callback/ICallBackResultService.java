/* Stand-in for the OPPO (heytap) Push SDK's registration callback: response code 0 with the id on success. */
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerId);
}
