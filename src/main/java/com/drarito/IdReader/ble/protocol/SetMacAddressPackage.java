/*
 * Builds a seven-byte frame: command code 0x25 followed by the address bytes from
 * ByteUtils.getMacBytes.
 */
package com.drarito.IdReader.ble.protocol;

import com.drarito.IdReader.ble.utils.ByteUtils;

import java.nio.ByteBuffer;

public class SetMacAddressPackage extends Package {

    private byte[] macAddress;

    public SetMacAddressPackage(){
        CMD_CODE = 0x25;
    }

    public SetMacAddressPackage(String macAddress){
        CMD_CODE = 0x25;
        this.macAddress = ByteUtils.getMacBytes(macAddress);
    }

    @Override
    public byte[] getData() {
        // Six bytes remain for the address, which only the String constructor sets.
        ByteBuffer buffer = ByteBuffer.allocate(7);
        buffer.put(CMD_CODE);
        buffer.put(macAddress);
        return buffer.array();
    }
}
