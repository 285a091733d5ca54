/*
 * Builds command 0x56, which starts an ID-card read for one lock; the constructor encodes the lock
 * number into 8 bytes, and getData returns a 9-byte frame made of the command byte and those
 * bytes.
 */
package com.drarito.IdReader.ble.protocol.gateway;

import com.drarito.IdReader.ble.protocol.Package;

/**
 * des : 网关读身份证
 */
public class StartGatewayIDReadPackage extends Package {

    private byte[] lockNo;

    public StartGatewayIDReadPackage(String lockNo){
        this.CMD_CODE = (byte)Integer.parseInt("56",16);
        this.lockNo = new byte[8];
        // Reads two hex characters per byte. Strings shorter than 16 characters leave trailing
        // zeros, and longer ones overrun the 8-byte array.
        for (int i = 0; i < lockNo.length()/2; i++) {
            String key = lockNo.substring(i*2,(i+1)*2);
            Integer temp = Integer.valueOf(key, 16);
            this.lockNo[i] = temp.byteValue();
        }
    }

    @Override
    public byte[] getData() {
        byte[] ret = new byte[9];
        ret[0] = this.CMD_CODE;
        System.arraycopy(lockNo,0,ret,1,lockNo.length);
        return ret;
    }
}
