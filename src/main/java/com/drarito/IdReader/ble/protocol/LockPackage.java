/*
 * Builds a six-byte frame: command code 0x01, a state byte chosen by lock() or unlock(), and the
 * user serial from ByteUtils.intToByteArray.
 */
package com.drarito.IdReader.ble.protocol;

import com.drarito.IdReader.ble.utils.ByteUtils;

import java.nio.ByteBuffer;

public class LockPackage extends Package {

    private byte[] userSerial;

    /**
     * Defaults to 0, the same value lock() sets, when neither chained method is called.
     */
    private byte CMD_STATE;

    public LockPackage(int userSerial){
        CMD_CODE = 0x01;
        this.userSerial = ByteUtils.intToByteArray(userSerial);
    }

    @Override
    public byte[] getData() {
        ByteBuffer buffer = ByteBuffer.allocate(6);
        buffer.put(CMD_CODE);
        buffer.put(CMD_STATE);
        buffer.put(userSerial);
        return buffer.array();
    }

    public LockPackage lock(){
        CMD_STATE = 0x00;
        return this;
    }

    public LockPackage unlock(){
        CMD_STATE = 0x01;
        return this;
    }
}
