/*
 * Builds a request frame with command code 0x0E whose length depends on the type. Type 0x01 gives
 * a two-byte frame. Any other type gives ten bytes carrying a begin and an end position. The
 * setters return this, so they can be chained before getData.
 */
package com.drarito.IdReader.ble.protocol;

public class GetUnlockLogPackage extends Package {

    private byte type;
    private byte[] beginPosition;
    private byte[] endPosition;

    public GetUnlockLogPackage(){
        CMD_CODE = 0x0E;
    }


    public GetUnlockLogPackage type(int type){
        this.type = (byte) type;
        return this;
    }

    public GetUnlockLogPackage beginPosition(int beginPosition){
        // Big-endian four bytes: 258 becomes 00 00 01 02.
        this.beginPosition = new byte[4];
        this.beginPosition[0] = (byte) ((beginPosition >> 24) & 0xFF);
        this.beginPosition[1] = (byte) ((beginPosition >> 16) & 0xFF);
        this.beginPosition[2] = (byte) ((beginPosition >> 8) & 0xFF);
        this.beginPosition[3] = (byte) (beginPosition & 0xFF);
        return this;
    }

    public GetUnlockLogPackage endPosition(int endPosition){
        this.endPosition = new byte[4];
        this.endPosition[0] = (byte) ((endPosition >> 24) & 0xFF);
        this.endPosition[1] = (byte) ((endPosition >> 16) & 0xFF);
        this.endPosition[2] = (byte) ((endPosition >> 8) & 0xFF);
        this.endPosition[3] = (byte) (endPosition & 0xFF);
        return this;
    }


    @Override
    public byte[] getData() {
        byte[] result = null;
        // type defaults to 0 when type() is never called, which selects the ten-byte form.
        if(type == 0x01){
            result = new byte[]{CMD_CODE,type};
        }else{
            result = new byte[10];
            result[0] = CMD_CODE;
            result[1] = type;
            // This branch needs both beginPosition and endPosition set, since arraycopy reads them
            // unchecked.
            System.arraycopy(beginPosition , 0, result , 2 , 4);
            System.arraycopy(endPosition,0 , result , 6 , 4);
        }
        return result;
    }

}
