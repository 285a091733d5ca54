// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtype.module.common.rfcard;

import com.newland.mtype.Module;

import java.util.concurrent.TimeUnit;

public interface RFCardModule extends Module {
    void authenticateByExtendKey(RFKeyMode keyMode, byte[] key, int offset, byte[] vector);
    void authenticateByLoadedKey(RFKeyMode keyMode, byte[] key, int sector);
    byte[] call(byte[] apdu, long timeout, TimeUnit unit);
    void chooseCard(byte[] appId);
    void decrementOperation(int value, byte[] sector);
    void incrementOperation(int value, byte[] sector);
    boolean isRfcardExist();
    void loadKey(RFKeyMode mode, int offset);
    void powerOff(int timeout);
    RFResult powerOn(RFCardType type, int timeout);
    RFResult powerOn(RFCardType type, int timeout, String cardSeq);
    RFResult powerOn(RFCardType[] types, int timeout, TimeUnit unit);
    byte[] preventConflict();
    byte[] readDataBlock(int blockNumber);
    RFResult searchCard(RFCardType type, int timeout);
    void storeKey(RFKeyMode mode, int offset, byte[] key);
    void writeDataBlock(int blockNumber, byte[] block);
}
