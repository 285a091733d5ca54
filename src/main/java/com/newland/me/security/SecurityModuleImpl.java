/*
 * Implements the common security module on top of the device command layer: each backed operation
 * wraps its arguments in one request, hands it to the inherited execute, and reads its result from
 * the cast response. Authentication and asymmetric-data generation return a FAILED result when
 * execute yields null. deviceIdentify returns only the certificate as a hex string, or null. The
 * public-key, device-info and identify-security updates and serverIdentify throw
 * UnsupportedOperationException. No fields are kept beyond the superclass state created from the
 * device given to the constructor.
 */
package com.newland.me.security;

import com.newland.me.cmd.security.AsymmetricDataRequest;
import com.newland.me.cmd.security.AuthenticationRequest;
import com.newland.me.cmd.security.DeviceIdentifyRequest;
import com.newland.me.cmd.security.AudioDeviceInfoRequest;
import com.newland.me.cmd.security.DeviceInfoRequest;
import com.newland.me.cmd.security.SecurityRandomRequest;
import com.newland.me.cmd.security.SetCsnRequest;
import com.newland.mtype.DeviceInfo;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.security.AuthDataMode;
import com.newland.mtype.module.common.security.AuthenticationResult;
import com.newland.mtype.module.common.security.AuthenticationType;
import com.newland.mtype.module.common.security.CertifiedModel;
import com.newland.mtype.module.common.security.SecurityModule;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.AbstractDevice;
import com.newland.mtypex.AbstractModule;

public class SecurityModuleImpl extends AbstractModule implements SecurityModule {
    public SecurityModuleImpl(AbstractDevice dm){
        super(dm);
    }

    @Override
    public void updatePinPublicKey(byte[] encryPinPubkey) {
        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public void updateTrackPublicKey(byte[] encryTrackPubkey) {
        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public void setCSN(String csn) {
        // The fixed byte 4 is sent ahead of the CSN string, and nothing from the response is used.
        execute(new SetCsnRequest((byte)4, csn));
    }

    @Override
    public boolean isStandardModule() {
        return true;
    }

    @Override
    public String getExModuleType() {
        // Returns null because this module is standard, so getStandardModuleType names its type.
        return null;
    }

    @Override
    public ModuleType getStandardModuleType() {
        return ModuleType.COMMON_SECURITY;
    }

    @Override
    public byte[] getSecurityRandom() {
        return ((SecurityRandomRequest.SecurityRandomResponse) execute(new SecurityRandomRequest())).getRandom();
    }

    @Override
    public AuthenticationResult bidirectionalAuthentication(
            AuthenticationType type, AuthDataMode mode, int algorithmType, int algorithmLen, byte[] encryptData, byte[] deviceRandom,
            byte[] deviceTransferKey) {
        AuthenticationRequest.AuthenticationResponse response = (AuthenticationRequest.AuthenticationResponse) execute(new AuthenticationRequest(
                type, mode, algorithmType, algorithmLen, encryptData, deviceRandom, deviceTransferKey));
        // When execute returns null, the caller gets a FAILED result with null data instead of an
        // exception.
        if (response != null) {
            return new AuthenticationResult(response.getResultCode(), response.getData());
        } else {
            return new AuthenticationResult(AuthenticationResult.ResultCode.FAILED, null);
        }
    }

    @Override
    public AuthenticationResult generateAsymmetricData(int maxPinLen,
            int algorithmType, int algorithmLen) {
        // The first argument is the fixed byte 2, and the PIN length and algorithm values are
        // forwarded as given.
        AsymmetricDataRequest.AsymmetricDataResponse response = (AsymmetricDataRequest.AsymmetricDataResponse) execute(new AsymmetricDataRequest(
        		(byte) 2, maxPinLen, algorithmType, algorithmLen));
        if (response != null) {
            // The success path keeps the response's extra data, while the FAILED fallback below
            // carries neither data nor extra data.
            return new AuthenticationResult(response.getResultCode(), response.getData(),
                    response.getExtraData());
        }
        return new AuthenticationResult(AuthenticationResult.ResultCode.FAILED, null);
    }

    @Override
    public void serverIdentify(CertifiedModel certifiedModel, byte[] signature) {
        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public void updateDeviceInfo(byte[] encryDeviceInfo) {
        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public String deviceIdentify(CertifiedModel certifiedModel, byte[] signature) {
        DeviceIdentifyRequest.DeviceIdentifyResponse response = (DeviceIdentifyRequest.DeviceIdentifyResponse) execute(new DeviceIdentifyRequest(certifiedModel, signature));
        String deviceIdentifyCert = null;
        // Both checks sit in one condition, so a missing response or a missing certificate both
        // leave the result null; for example, a 3-byte certificate becomes six hex digits.
        if (response != null && response.getCertData() != null) {
            deviceIdentifyCert = ISOUtils.hexString(response.getCertData());
        }
        return deviceIdentifyCert;
    }

    @Override
    public void updateIdentifySecurity(
            CertifiedModel deviceModuleUpdateCertifiedModel,
            byte[] enecryKeyData) {
        throw new UnsupportedOperationException("not support this method yet!");
    }

	@Override
	public DeviceInfo getDeviceInfo() {
	    return ((DeviceInfoRequest.DeviceInfoResponse) execute(new DeviceInfoRequest())).getDeviceInfo();
	}

	@Override
	public DeviceInfo getDeviceInfoByAudio() {
		// The audio request carries a single zero byte, and the DeviceInfo is read from its
		// response.
		return ((AudioDeviceInfoRequest.AudioDeviceInfoResponse) execute(new AudioDeviceInfoRequest(new byte[]{0}))).getDeviceInfo();
	}
}
