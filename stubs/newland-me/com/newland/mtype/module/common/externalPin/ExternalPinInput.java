// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtype.module.common.externalPin;

import com.newland.mtype.Module;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.pin.*;

import java.util.concurrent.TimeUnit;

/** 外接密码键盘 */
public interface ExternalPinInput extends Module {
    void pinPadPortInit(BaudrateType baudrateType, DataBitType bitType, OddEvenCheckType oeCheckType, StopBitType stopBitType);
    void setPinpadType(ExternalPinpadType pinpadType);
    void cancelPinInput();
    PinInputEvent startExternalPinInput(WorkingKey workingKey, KeyManageType keyManageType, AccountInputType accountInputType, String accountNo, int maxInputLen, byte[] pinLengths, boolean enterEnabled, long timeout, TimeUnit unit, int keyIndex);
    void startExternalPinInput(WorkingKey workingKey, KeyManageType keyManageType, AccountInputType accountInputType, String accountNo, int maxInputLen, byte[] pinLengths, boolean enterEnabled, long timeout, TimeUnit unit, int keyIndex, DeviceEventListener<PinInputEvent> listener);
    void startExternalPlainPinInput(int minPinLen, int maxPinLen, int timeoutSeconds, DeviceEventListener<PinInputEvent> listener);
    ExtTransResult extKeyboardUnvTransmission(int model, int timeout, TimeUnit unit, byte[] data);
    byte[] calcMac(MacAlgorithm macAlgorithm, WorkingKey key, byte[] data, int keyIndex);
    byte[] loadMainKey(int index, byte[] key);
    byte[] loadWorkingKey(WorkingKeyType keyType, int mkIndex, int wkIndex, byte[] wkData);
    byte[] encrypt(WorkingKey key, EncryptType encryptType, byte[] data, byte[] iv, int keyIndex);
    byte[] decrypt(WorkingKey key, EncryptType encryptType, byte[] data, byte[] iv, int keyIndex);
}
