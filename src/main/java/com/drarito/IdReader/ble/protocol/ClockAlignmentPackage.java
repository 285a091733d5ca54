/*
 * Builds a five-byte frame of command code 0x10 followed by a four-byte time set through the
 * chained time method.
 */
package com.drarito.IdReader.ble.protocol;

public class ClockAlignmentPackage extends Package {

    private byte[] time;

    public ClockAlignmentPackage() {
        CMD_CODE = 0x10;
    }

    /**
     * time(long) must run first, since the copy reads the time array unchecked.
     */
    @Override
    public byte[] getData() {
        byte[] datas = new byte[5];
        datas[0] = CMD_CODE;
        System.arraycopy(time, 0, datas , 1, 4);
        return datas;
    }

    public ClockAlignmentPackage time(long time){
        // Keeps only the low 32 bits, most significant byte first: 0x12345678 becomes 12 34 56 78.
        this.time = new byte[4];
        this.time[0] = (byte) ((time >> 24) & 0xFF);
        this.time[1] = (byte) ((time >> 16) & 0xFF);
        this.time[2] = (byte) ((time >> 8) & 0xFF);
        this.time[3] = (byte) (time & 0xFF);
        return this;
    }
}
