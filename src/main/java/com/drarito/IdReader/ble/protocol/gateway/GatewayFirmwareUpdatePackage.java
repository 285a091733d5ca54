/*
 * Builds command 0x57, which notifies the gateway of a firmware update. The constructor chooses
 * the payload from type, and getData returns the command byte followed by that payload.
 */
package com.drarito.IdReader.ble.protocol.gateway;

import com.drarito.IdReader.ble.protocol.Package;

/**
 * des : 通知网关进行固件升级
 */
public class GatewayFirmwareUpdatePackage extends Package{

    private byte[] data;

    public GatewayFirmwareUpdatePackage(int type,String version,boolean forceUpdate){
        this.CMD_CODE = (byte)Integer.parseInt("57",16);
        // Type 0 sends only 0x00. Any other type sends 0x01, then the packed version and the force
        // flag, so version must have at least three dot-separated integers. For example, "1.2.3"
        // gives 0x12 0x03, because major sits in the high nibble and minor in the low nibble; this
        // packing only holds while both are 0–15.
        if(type == 0x00){
            data = new byte[1];
            data[0] = 0x00;
        }else {
            data = new byte[4];
            data[0] = 0x01;

            String[] s = version.split("\\.");
            data[1] = (byte) ((Integer.parseInt(s[0]) << 4) + Integer.parseInt(s[1]));
            data[2] = (byte) Integer.parseInt(s[2]);
            data[3] = (byte)(forceUpdate?0x01:0x00);
        }



    }

    @Override
    public byte[] getData() {
        byte[] ret = new byte[1 + data.length];
        ret[0] = this.CMD_CODE;
        System.arraycopy(data,0,ret,1,data.length);
        return ret;
    }
}
