/*
 * Drives a contactless card reader by mapping each RFCardModule operation to one command sent
 * through the inherited execute method. Operations that return data cast the reply to the
 * command's response type, throw NullPointerException when it is missing, and build a byte array
 * or an RFResult from it. Calls that wait for a card pass the invoker a deadline three seconds
 * beyond the device's own timeout. APDU exchange follows a 61xx status with a GET RESPONSE, so
 * callers receive the card's data directly.
 */
package com.newland.rfcard.device;

import com.newland.core.cmd.rfcard.ApduCommand;
import com.newland.core.cmd.rfcard.ApduCommand.ApduResponse;
import com.newland.core.cmd.rfcard.AuthExtendKeyCommand;
import com.newland.core.cmd.rfcard.AuthLoadedKeyCommand;
import com.newland.core.cmd.rfcard.ChooseCardCommand;
import com.newland.core.cmd.rfcard.DecrementCommand;
import com.newland.core.cmd.rfcard.IncrementCommand;
import com.newland.core.cmd.rfcard.IsCardExistCommand;
import com.newland.core.cmd.rfcard.LoadKeyCommand;
import com.newland.core.cmd.rfcard.PowerOffCommand;
import com.newland.core.cmd.rfcard.PowerOnCommand;
import com.newland.core.cmd.rfcard.PowerOnCommand.PowerOnResponse;
import com.newland.core.cmd.rfcard.PreventConflictCommand;
import com.newland.core.cmd.rfcard.PreventConflictCommand.PreventConflictResponse;
import com.newland.core.cmd.rfcard.ReadBlockCommand;
import com.newland.core.cmd.rfcard.ReadBlockCommand.ReadBlockResponse;
import com.newland.core.cmd.rfcard.SearchCardCommand;
import com.newland.core.cmd.rfcard.SearchCardCommand.SearchCardResponse;
import com.newland.core.cmd.rfcard.StoreKeyCommand;
import com.newland.core.cmd.rfcard.WriteBlockCommand;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.rfcard.RFCardModule;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtype.module.common.rfcard.RFKeyMode;
import com.newland.mtype.module.common.rfcard.RFResult;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.AbstractDeviceModule;
import com.newland.mtypex.DeviceInvoker;

import java.util.concurrent.TimeUnit;

public class RFCardDevice extends AbstractDeviceModule implements RFCardModule {

	public RFCardDevice(DeviceInvoker deviceInvoker) {
		super(deviceInvoker);
	}

	/**
	 * Any bytes in data follow the four header bytes; call passes only the length byte. The reply
	 * is returned as received, so a second 61xx status is not followed up here.
	 */
	public byte[] sendGetResponse(byte[] data){
		//发送 00C00000XX 取回上一条APDU尚未返回的响应数据
		byte[] cmd_temp = ISOUtils.hex2byte("00C00000");
		byte[] cmd = new byte[cmd_temp.length+data.length];
		System.arraycopy(cmd_temp, 0, cmd, 0, cmd_temp.length);
		System.arraycopy(data, 0, cmd, cmd_temp.length, data.length);
		ApduResponse response= (ApduResponse) super.execute(new ApduCommand(cmd));
		if (response == null) {
			throw new NullPointerException("response is null!");
		}
		return response.getData();
	}
	
	@Override
	public void authenticateByExtendKey(RFKeyMode keyMode, byte[] key,
			int offset, byte[] vector) {
		super.execute(new AuthExtendKeyCommand(keyMode, key, offset, vector));
	}

	@Override
	public void authenticateByLoadedKey(RFKeyMode keyMode, byte[] key,
			int sector) {
		super.execute(new AuthLoadedKeyCommand(keyMode, key, sector));
	}

	@Override
	public byte[] call(byte[] apdu, long timeout, TimeUnit unit) {
		// The invoker waits for the caller's timeout, unlike most commands here, which use the
		// default wait.
		ApduResponse response= (ApduResponse) super.execute(new ApduCommand(apdu),timeout,unit);	
		if (response == null) {
			throw new NullPointerException("response is null!");
		}
		byte[] data = response.getData();
		if(data!=null){
			String sw = ISOUtils.hexString(data);
			// Status 61xx means xx more bytes are waiting. A reply of 61 1A sends 00 C0 00 00 1A
			// and returns that reply instead. Only a reply of exactly two bytes is checked, so
			// data followed by 61xx comes back unchanged.
			if(data.length==2 && sw.startsWith("61")){
				//处理6100这种情况问题
				return sendGetResponse(new byte[]{data[1]});
			}
			return data;
		}
		// A response object that carries no data is reported the same way as no response at all.
		throw new NullPointerException("response is null!");
	}

	@Override
	public void chooseCard(byte[] appId) {
		super.execute(new ChooseCardCommand(appId));
	}

	@Override
	public void decrementOperation(int value, byte[] sector) {
		super.execute(new DecrementCommand(value, sector));
	}

	@Override
	public ModuleType getStandardModuleType() {
		return ModuleType.COMMON_RFCARDREADER;
	}

	@Override
	public String getExModuleType() {
		return null;
	}

	@Override
	public void incrementOperation(int value, byte[] sector) {
		super.execute(new IncrementCommand(value, sector));
	}

	@Override
	public boolean isRfcardExist() {
		// Presence is judged only by whether the command completes: any exception, whatever its
		// cause, yields false.
		try{
			execute(new IsCardExistCommand());
			return true;
		}catch(Exception e){
			return false;
		}
	}

	@Override
	public boolean isStandardModule() {
		return true;
	}

	@Override
	public void loadKey(RFKeyMode mode, int offset) {
		super.execute(new LoadKeyCommand(mode, offset));
	}

	@Override
	public void powerOff(int timeout) {
		// The timeout goes to the device in the command; the invoker uses its default wait.
		super.execute(new PowerOffCommand(timeout));

	}

	@Override
	public RFResult powerOn(RFCardType type, int timeout) {
		return powerOn(type, timeout, null);
	}

	@Override
	public RFResult powerOn(RFCardType type, int timeout, String cardSeq) {
		// The device searches for up to timeout seconds, and the invoker waits three seconds
		// longer, which leaves room for the device's own timeout reply.
		PowerOnResponse response = (PowerOnResponse) super.execute(
				new PowerOnCommand(type, timeout, cardSeq),
				timeout + 3, TimeUnit.SECONDS);
		if (response == null) {
			throw new NullPointerException("response is null!");
		}
		return new RFResult(response.getCardType(), response.getSerialNo(),response.getAtqa());
	}

	@Override
	public RFResult powerOn(RFCardType[] types, int timeout, TimeUnit unit) {
		// Converts to whole seconds by truncation: 1500 milliseconds gives 1, so the invoker waits
		// 4 seconds, and anything under one second becomes 0.
		int itimeout = (int)unit.toSeconds(timeout);
		PowerOnResponse response = (PowerOnResponse) super.execute(
				new PowerOnCommand(types,itimeout ),
				itimeout  + 3, TimeUnit.SECONDS);
		if (response == null) {
			throw new NullPointerException("response is null!");
		}
		return new RFResult(response.getCardType(), response.getSerialNo(),response.getAtqa());
	}

	@Override
	public byte[] preventConflict() {
		PreventConflictResponse response= (PreventConflictResponse) super.execute(new PreventConflictCommand());
		if (response == null) {
			throw new NullPointerException("response is null!");
		}
		return response.getData();
	}

	@Override
	public byte[] readDataBlock(int blockNumber) {
		ReadBlockResponse response= (ReadBlockResponse) super.execute(new ReadBlockCommand(blockNumber));
		if (response == null) {
			throw new NullPointerException("response is null!");
		}
		return response.getData();
	}

	@Override
	public RFResult searchCard(RFCardType type, int timeout) {
		// Uses the same three-second margin over the device timeout as powerOn.
		SearchCardResponse response=(SearchCardResponse) super.execute(new SearchCardCommand(type, timeout),timeout+3,TimeUnit.SECONDS);
		if (response == null) {
			throw new NullPointerException("response is null!");
		}
		return new RFResult(response.getCardType(), response.getSerialNo(), response.getAtqa());
	}

	@Override
	public void storeKey(RFKeyMode mode, int offset, byte[] key) {
		super.execute(new StoreKeyCommand(mode, offset, key));
	}

	@Override
	public void writeDataBlock(int blockNumber, byte[] block) {
		super.execute(new WriteBlockCommand(blockNumber, block));
		
	}

}
