/*
 * Stores a package count, an accredit time converted by ByteUtils.longToByteArray and a user count
 * under command code 0x1E.
 */
package com.drarito.IdReader.ble.protocol;

import com.drarito.IdReader.ble.utils.ByteUtils;

import java.util.List;

public class BatchWriteAuthInfoPackage2 extends Package {
    private byte[] data;

    private byte packages;
    private byte[] accreditTime;
    private byte userNumber;
    private List<byte[]> userAccredits;

    public BatchWriteAuthInfoPackage2(int packages,long accreditTime,List<UserAccredit> userAccredits){
        CMD_CODE = 0x1E;
        this.packages = (byte) packages;
        this.accreditTime = ByteUtils.longToByteArray(accreditTime);
        // The list size is narrowed to one byte, so 256 users would be stored as 0.
        this.userNumber = (byte) userAccredits.size();
        for (UserAccredit userAccredit:userAccredits){
        }
    }

    @Override
    public byte[] getData() {
        return new byte[0];
    }
}
