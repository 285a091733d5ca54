/*
 * Builds the gateway-configuration read request, command 0x53, which has no payload; getData
 * returns a single-byte array that holds only the command code.
 */
package com.drarito.IdReader.ble.protocol.gateway;

import com.drarito.IdReader.ble.protocol.Package;

/**
 * des : 读取网关配置信息
 */
public class GetGatewayConfigPackage extends Package {


    public GetGatewayConfigPackage(){
        this.CMD_CODE = (byte)Integer.parseInt("53",16);
    }

    @Override
    public byte[] getData() {
        byte[] cmdCode = new byte[1];
        cmdCode[0] = CMD_CODE;
        return cmdCode;
    }
}
