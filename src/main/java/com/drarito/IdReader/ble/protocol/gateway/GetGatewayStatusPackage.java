/*
 * Builds the gateway-status read request, command 0x54, which has no payload; getData returns a
 * one-byte array that holds only the command code.
 */
package com.drarito.IdReader.ble.protocol.gateway;

import com.drarito.IdReader.ble.protocol.Package;

/**
 * des : 读取网关状态
 */
public class GetGatewayStatusPackage extends Package {


    public GetGatewayStatusPackage(){
        this.CMD_CODE  = (byte)Integer.parseInt("54",16);
    }


    @Override
    public byte[] getData() {
        byte[] cmdCode = new byte[1];
        cmdCode[0] = CMD_CODE;
        return cmdCode;
    }
}
