/*
 * Builds a five-byte command from the command code and the first four bytes of the encoded file
 * size. fileSize must be called before getData, or reading this.fileSize[0] throws
 * NullPointerException.
 */
package com.drarito.IdReader.ble.protocol;

import com.drarito.IdReader.ble.utils.ByteUtils;

public class WipeFlashPackage extends Package {

    private byte[] fileSize;


    public WipeFlashPackage() {
        CMD_CODE = 0x17;

    }

    public WipeFlashPackage fileSize(int fileSize) {
        this.fileSize = ByteUtils.intToByteArray(fileSize);
        return this;
    }


    @Override
    public byte[] getData() {
        return new byte[]{this.CMD_CODE, this.fileSize[0], this.fileSize[1], this.fileSize[2], this.fileSize[3]};
    }
}
