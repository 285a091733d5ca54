/*
 * Drives a contactless card reader by wrapping each operation in one command and running it
 * through the inherited execute call. It covers card search and power-on, key loading and
 * checking, block read, write, increment and decrement, and APDU exchange. Methods that return
 * data throw NullPointerException when execute gives back null. call() follows a two-byte 61xx
 * status reply with one GET RESPONSE request. Power-on and search send their timeout in seconds to
 * the device and wait 3 seconds longer on the host side.
 */
package com.newland.me.rfcard2;

import com.newland.me.command.rfcard.ApduCommand;
import com.newland.me.command.rfcard.AuthenticateByExtendKeyCommand;
import com.newland.me.command.rfcard.AuthenticateByLoadedKeyCommand;
import com.newland.me.command.rfcard.CheckCardExistCommand;
import com.newland.me.command.rfcard.ChooseCardCommand;
import com.newland.me.command.rfcard.DecrementCommand;
import com.newland.me.command.rfcard.IncrementCommand;
import com.newland.me.command.rfcard.LoadKeyCommand;
import com.newland.me.command.rfcard.PowerOffCommand;
import com.newland.me.command.rfcard.PowerOnCommand;
import com.newland.me.command.rfcard.PreventConflictCommand;
import com.newland.me.command.rfcard.ReadDataBlockCommand;
import com.newland.me.command.rfcard.SearchCardCommand;
import com.newland.me.command.rfcard.StoreKeyCommand;
import com.newland.me.command.rfcard.WriteDataBlockCommand;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.rfcard.RFCardModule;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtype.module.common.rfcard.RFKeyMode;
import com.newland.mtype.module.common.rfcard.RFResult;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.AbstractModule;
import com.newland.mtypex.DeviceConnection;

import java.util.concurrent.TimeUnit;

public class RFCardDevice extends AbstractModule implements RFCardModule{
	public RFCardDevice(DeviceConnection r) {
		super(r);
	}

	/**
	 * 获取响应数据(00C00000 + Le)
	 * @param Le 响应长度Le
	 * @return 获取的响应数据
	 */
	public byte[] getResponseData(byte[] Le){
		// 00 C0 00 00 is the ISO 7816 GET RESPONSE header; with Le {0x1A} the command becomes 00
		// C0 00 00 1A, and it is sent with execute's default timeout.
		byte[] getResponseCmd = ISOUtils.hex2byte("00C00000");
		byte[] cmd = new byte[getResponseCmd.length + Le.length];
		System.arraycopy(getResponseCmd, 0, cmd, 0, getResponseCmd.length);
		System.arraycopy(Le, 0, cmd, getResponseCmd.length, Le.length);
		ApduCommand.Response response = super.execute(new ApduCommand(cmd));
		if(response == null){
			throw new NullPointerException("response is null!");
		}
		return response.getData();
	}

	/**
	 * 射频卡密钥校验，送入扩展密钥进行校验
	 * @param mode 校验模式
	 * @param serialNo 卡片序列号
	 * @param block 校验密钥的块号
	 * @param random 扩展密钥
	 */
	@Override
	public void authenticateByExtendKey(RFKeyMode mode, byte[] serialNo, int block, byte[] random){
		super.execute(new AuthenticateByExtendKeyCommand(mode, serialNo, block, random));
	}

	/**
	 * 密钥密码校验
	 * @param mode 校验模式
	 * @param serialNo 卡片序列号
	 * @param block 校验密钥的块号
	 */
	@Override
	public void authenticateByLoadedKey(RFKeyMode mode, byte[] serialNo, int block){
		super.execute(new AuthenticateByLoadedKeyCommand(mode, serialNo, block));
	}

	/**
	 * 调用 APDU 类型的产品指令接口，调用的指令类型为：
	 * 单 APDU 请求 / 单 APDU 响应
	 * @param cmd		请求
	 * @param timeout	超时时间
	 * @param timeUnit	超时单位
	 * @return	    响应
	 */
	@Override
	public byte[] call(byte[] cmd, long timeout, TimeUnit timeUnit){
		ApduCommand.Response response = super.execute(new ApduCommand(cmd), timeout, timeUnit);
		if(response != null){
			byte[] resp = response.getData();
			if(resp != null){
				String respHex = ISOUtils.hexString(resp);
				// A two-byte reply 61 xx means xx more bytes are waiting, so reply 61 1A fetches
				// 0x1A bytes; this is done only once, and a second 61xx reply is returned to the
				// caller as it is.
				if(resp.length==2 && respHex.startsWith("61")){
					//需要获取响应数据
					return getResponseData(new byte[]{resp[1]});
				}
				return resp;
			}
		}
		// Thrown when execute returns null or a response carries no data.
		throw new NullPointerException("response is null!");
	}


	/**
	 * 选择卡片
	 * @param addrAndNodeInfo 卡地址
	 */
	@Override
	public void chooseCard(byte[] addrAndNodeInfo){
		super.execute(new ChooseCardCommand(addrAndNodeInfo));
	}


	/**
	 * 减值操作
	 * @param block 数据块
	 * @param keyPlainText 减值数据
	 */
	@Override
	public void decrementOperation(int block, byte[] keyPlainText) {
		DecrementCommand decrementCmd = new DecrementCommand(block, keyPlainText);
		super.execute(decrementCmd);
	}

	/**
	 * 获取扩展模块类型
	 */
	@Override
	public String getExModuleType() {
		return null;
	}

	/**
	 * 获取模块类型
	 * @return ModuleType
	 */
	@Override
	public ModuleType getStandardModuleType() {
		return ModuleType.COMMON_RFCARDREADER;
	}

	/**
	 * 增值操作
	 * @param block 数据块
	 * @param hexValue 增值数据
	 */
	@Override
	public void incrementOperation(int block, byte[] hexValue) {
		IncrementCommand incrementCmd = new IncrementCommand(block,hexValue);
		super.execute(incrementCmd);

	}

	/**
	 * 判断是否检测到卡片
	 * @return 检测结果，true：检测到卡，否则：未检测到卡
	 */
	@Override
	public boolean isRfcardExist() {
		// Any exception from the check, including a timeout, counts as no card; a normal return
		// counts as a card, without looking at the response content.
		try{
			CheckCardExistCommand existCmd = new CheckCardExistCommand();
			super.execute(existCmd);
		}catch(Exception e){
			return false;
		}
		return true;
	}

	/**
	 * 是否标准模块 用于系统判断模块类型
	 *
	 * @return true: 标准模块 false: 增值模块
	 */
	@Override
	public boolean isStandardModule() {
		return true;
	}


	/**
	 * 装载密钥
	 * @param mode 校验模式
	 * @param block
	 */
	@Override
	public void loadKey(RFKeyMode mode, int block) {
		LoadKeyCommand loadKeyCmd = new LoadKeyCommand(mode,block);
		super.execute(loadKeyCmd);

	}

	/**
	 * 关闭天线
	 * @param closeMillis 关闭天线时长
	 */
	@Override
	public void powerOff(int closeMillis){
		// closeMillis is handed to the command unchanged; this method does no waiting of its own.
		PowerOffCommand powerOffCmd = new PowerOffCommand(closeMillis);
		execute(powerOffCmd);
	}

	@Override
	public RFResult powerOn(RFCardType rfCardType, int timeout){
		return powerOn(rfCardType, timeout, null);
	}

	/**
	 * 感应卡上电复位
	 *
	 * @param rfCardType       射频卡类型
	 * @param timeout     超时时长,单位:秒
	 * @param aidHexStrOrNull 应用程序标识,不需要请传null
	 * @return 卡复位数据
	 */
	@Override
	public RFResult powerOn(RFCardType rfCardType, int timeout, String aidHexStrOrNull){
		// The device gets the search timeout in seconds, and the host waits 3 seconds longer;
		// timeout 5 waits up to 8 s.
		PowerOnCommand.Response response = super.execute(new PowerOnCommand(rfCardType, timeout, aidHexStrOrNull), timeout + 3, TimeUnit.SECONDS);
		if(response == null){
			throw new NullPointerException("response is null!");
		}
		return new RFResult(response.getCardType(), response.getSerialNo(), response.getAtr());
	}

	@Override
	public RFResult powerOn(RFCardType rfCardType[], int timeout, TimeUnit timeUnit) {
		// toSeconds truncates, so 1500 ms becomes 1 s and 500 ms becomes 0 s; the host still waits
		// that value plus 3 seconds.
		int timeoutInSec =(int) timeUnit.toSeconds(timeout);
		PowerOnCommand.Response response = super.execute(new PowerOnCommand(rfCardType,timeoutInSec),timeoutInSec+3,TimeUnit.SECONDS);
		if(response == null){
			throw new NullPointerException("response is null!");
		}

		return new RFResult(response.getCardType(), response.getSerialNo(), response.getAtr());
	}

	/**
	 * 防冲突操作
	 * @return 返回防冲突数据
	 */
	@Override
	public byte[] preventConflict(){
		// Uses execute's default timeout; the returned bytes come straight from the device
		// response.
		PreventConflictCommand.Response response = super.execute(new PreventConflictCommand());
		if(response == null){
			throw new NullPointerException("response is null!");
		}
		return response.getData();
	}

	/**
	 * 读数据块
	 * @param block 数据块
	 * @return 数据块内容
	 */
	@Override
	public byte[] readDataBlock(int block) {
		ReadDataBlockCommand readCmd = new ReadDataBlockCommand(block);
		ReadDataBlockCommand.Response response = super.execute(readCmd);
		if(response == null){
			throw new NullPointerException("response is null!");
		}
		return response.getData();
	}

	/**
	 * 寻卡  对于指定类型卡进行寻卡
	 * @param rfCardType 寻卡类型
	 * @param timeout    单位：秒
	 */
	@Override
	public RFResult searchCard(RFCardType rfCardType, int timeout){
		// Same timing rule as powerOn: the device searches for up to timeout seconds, and the host
		// waits timeout + 3 seconds.
		SearchCardCommand.Response response = super.execute(new SearchCardCommand(rfCardType, timeout), timeout + 3, TimeUnit.SECONDS);
		if(response == null){
			throw new NullPointerException("response is null!");
		}
		return new RFResult(response.getCardType(), response.getSerialNo(), response.getAtr());
	}

	/**
	 * 存储密钥到外设
	 * @param keyMode 密钥模式
	 * @param keyId 密钥ID
	 * @param cipherText 待存储的密钥
	 */
	@Override
	public void storeKey(RFKeyMode keyMode, int keyId, byte[] cipherText){
		StoreKeyCommand storeKeyCmd = new StoreKeyCommand(keyMode, keyId, cipherText);
		super.execute(storeKeyCmd);
	}

	/**
	 * 写数据块
	 * @param block 待写数据的数据块
	 * @param clearData 待写入数据
	 */
	@Override
	public void writeDataBlock(int block, byte[] clearData) {
		WriteDataBlockCommand cmd = new WriteDataBlockCommand(block, clearData);
		execute(cmd);
	}
}
