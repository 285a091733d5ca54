/*
 * Builds a two-byte frame of command code 0x08 and a read-type byte.
 */
package com.drarito.IdReader.ble.protocol;

public class ReadICCardFingerprintPackage extends Package {

    private byte READ_TYPE ;//0成功结束，1数据错误

    public ReadICCardFingerprintPackage(){
        CMD_CODE = 0x08;
    }

    /**
     * READ_TYPE is 0 unless setType ran first.
     */
    @Override
    public byte[] getData() {
        return new byte[]{CMD_CODE,READ_TYPE};
    }

    public ReadICCardFingerprintPackage setType(int type){
        this.READ_TYPE = (byte)type;
        return this;
    }
}
