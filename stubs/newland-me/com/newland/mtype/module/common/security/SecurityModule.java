// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtype.module.common.security;

import com.newland.mtype.DeviceInfo;
import com.newland.mtype.Module;

public interface SecurityModule extends Module {
    void updatePinPublicKey(byte[] encryPinPubkey);
    void updateTrackPublicKey(byte[] encryTrackPubkey);
    void setCSN(String csn);
    byte[] getSecurityRandom();
    AuthenticationResult bidirectionalAuthentication(AuthenticationType type, AuthDataMode mode, int algorithmType, int algorithmLen, byte[] encryptData, byte[] deviceRandom, byte[] deviceTransferKey);
    AuthenticationResult generateAsymmetricData(int maxPinLen, int algorithmType, int algorithmLen);
    void serverIdentify(CertifiedModel certifiedModel, byte[] signature);
    void updateDeviceInfo(byte[] encryDeviceInfo);
    String deviceIdentify(CertifiedModel certifiedModel, byte[] signature);
    void updateIdentifySecurity(CertifiedModel certifiedModel, byte[] enecryKeyData);
    DeviceInfo getDeviceInfo();
    DeviceInfo getDeviceInfoByAudio();
}
