/*
 * Builds a 17-byte frame: command code 0x1A, an 8-byte serial parsed from hex, then an 8-byte
 * password field.
 */
package com.drarito.IdReader.ble.protocol;

import java.nio.ByteBuffer;

public class EnterUpdateModePackage extends Package {

    private byte[] serial;
    private byte[] password;

    public EnterUpdateModePackage(String serial){
        CMD_CODE = 0x1A;
        this.serial = new byte[8];
        // Two hex digits fill each byte, so "0A1B" gives 0x0A, 0x1B and leaves the remaining bytes
        // zero; more than 16 digits run past the array.
        for(int i=0;i<serial.length()/2;i++){
            this.serial[i] = Integer.valueOf(serial.substring(2*i , 2*i+2), 16).byteValue();
        }
        password = new byte[8];
    }

    @Override
    public byte[] getData() {
        ByteBuffer buffer = ByteBuffer.allocate(17);
        buffer.put(CMD_CODE);
        buffer.put(serial);
        buffer.put(password);
        return buffer.array();
    }
}
