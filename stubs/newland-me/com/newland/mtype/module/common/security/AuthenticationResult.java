// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtype.module.common.security;

public class AuthenticationResult {
    public enum ResultCode { SUCCESS, FAILED }

    private final ResultCode resultCode;
    private final byte[] data, extraData;

    public AuthenticationResult(ResultCode resultCode, byte[] data) { this(resultCode, data, null); }

    public AuthenticationResult(ResultCode resultCode, byte[] data, byte[] extraData) {
        this.resultCode = resultCode;
        this.data = data;
        this.extraData = extraData;
    }

    public ResultCode getResultCode() { return resultCode; }
}
