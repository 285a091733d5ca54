/*
 * Validates and builds the configuration frame with command code 0x22: work mode, NB mode, wake-up
 * interval, volume and tamper switch, followed by 11 reserved zero bytes. The constructor throws
 * on out-of-range values. getData inserts an optional byte after the tamper switch when one was
 * given.
 */
package com.drarito.IdReader.ble.protocol;

import java.nio.ByteBuffer;

public class SetConfigPackage extends Package {

    private byte workMode;
    private byte nbMode;
    private byte wakeupInterval;
    private byte vol;
    private byte tamperSwitch;
    private byte[] reserver;
    private Integer optional;

    public SetConfigPackage(int workMode,int nbMode,int wakeupInterval,int vol, int tamperSwitch , Integer optional){
        CMD_CODE = 0x22;
        // Accepted ranges: work mode 0 to 2, NB mode 0 or 1, interval 1 to 255, volume 0 to 15;
        // the tamper switch is not range-checked.
        if (workMode < 0 || workMode > 2) {
            throw new RuntimeException("workMode error!");
        }
        if (nbMode < 0 || nbMode > 1) {
            throw new RuntimeException("nbMode error!");
        }
        if (wakeupInterval < 1 || wakeupInterval > 255) {
            throw new RuntimeException("wakeupInterval error!");
        }
        if (vol < 0 || vol > 15) {
            throw new RuntimeException("vol error!");
        }
        this.workMode = (byte)workMode;
        this.nbMode = (byte)nbMode;
        this.wakeupInterval = (byte)wakeupInterval;
        this.vol = (byte) vol;
        this.tamperSwitch = (byte) tamperSwitch;
        reserver = new byte[]{0,0,0,0,0,0,0,0,0,0,0};
        this.optional = optional;
    }

    @Override
    public byte[] getData() {
        if(optional == null){
            // 1 + 5 + 11 = 17 bytes without the optional byte.
            ByteBuffer buffer = ByteBuffer.allocate(17);
            buffer.put(CMD_CODE);
            buffer.put(workMode);
            buffer.put(nbMode);
            buffer.put(wakeupInterval);
            buffer.put(vol);
            buffer.put(tamperSwitch);
            buffer.put(reserver);
            return buffer.array();
        }else{
            ByteBuffer buffer = ByteBuffer.allocate(18);
            buffer.put(CMD_CODE);
            buffer.put(workMode);
            buffer.put(nbMode);
            buffer.put(wakeupInterval);
            buffer.put(vol);
            buffer.put(tamperSwitch);
            // Narrowed to its low byte, so 300 is sent as 44, and the reserved block moves one
            // place later.
            buffer.put(optional.byteValue());
            buffer.put(reserver);
            return buffer.array();
        }
    }
}
