// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtype.module.common.pin;

import com.newland.mtype.Module;
import com.newland.mtype.event.DeviceEventListener;

import java.util.concurrent.TimeUnit;

public interface K21Pininput extends Module {
    MacResult calcMac(MacAlgorithm macAlgorithm, KeyManageType keyType, WorkingKey key, byte[] macData, byte[] ksn);
    boolean deleteIndexKey();
    boolean deleteKeyStore();
    boolean deleteMainKey(int keyIndex);
    boolean deleteWorkingKey(WorkingKeyType keyType, int keyIndex);
    LoadPKResultCode loadPublicKey(LoadPKType keyType, int keyIndex, String checkValue, byte[] data, byte[] keyExponent, byte[] dataSignature, byte[] exponentSignature);
    byte[] loadRandomKeyboard(KeyboardRandom random);
    byte[] loadRandomKeyboard(byte[] pinLen);
    byte[] loadWorkingKey(KeyWorkingMode keyWorkingMode, WorkingKeyType keyType, int keyIndex, int ksnIndex, byte[] cipherKey, byte[] keyCheckMac);
    byte[] loadWorkingKey(WorkingKeyType keyType, int keyIndex, int ksnIndex, byte[] cipherKey, byte[] keyCheckMac);
    PinInputEvent startStandardPinInput(WorkingKey workingKey, KeyManageType keyManageType, AccountInputType accountInputType, String acctSymbol, int pinType, byte[] pinKey, boolean isConfirm, String promptInfo, long timeout, TimeUnit unit);
    void startStandardPinInput(WorkingKey workingKey, KeyManageType keyManageType, AccountInputType acctInputType, String acctSymbol, int pinType, byte[] pinKey, boolean isConfirm, String promptInfo, long timeout, TimeUnit unit, DeviceEventListener<PinInputEvent> listener);
    void startStandardPinInput(String titleInfo, WorkingKey workingKey, KeyManageType keyManageType, AccountInputType acctInputType, String acctSymbol, int pinType, byte[] soundInfo, byte[] promptsFIXED, PinConfirmType isEnter, long timeout, TimeUnit unit, KeySoundParams keySoundParams, PeripheralMonitor[] peripheralMonitors, DeviceEventListener<K21PininutEvent> listener);
    void startStandardPlainPinInput(String titleInfo, WorkingKey workingKey, int pinType, byte[] soundInfo, byte[] promptsFIXED, PinConfirmType isEnter, long timeout, TimeUnit unit, KeySoundParams keySoundParams, PeripheralMonitor[] peripheralMonitors, DeviceEventListener<K21PininutEvent> listener);
}
