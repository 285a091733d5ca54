/*
 * Sends APDU commands to an NFC IsoDep card and reports each outcome as one of the long status
 * codes below instead of throwing. openDevice connects if needed. sendApdu checks the command
 * against the maximum transceive length, exchanges it, and splits the reply into data and a
 * two-byte status word, both written into caller-supplied ByteResult holders. closeDevice releases
 * the connection. openDevice and sendApdu are synchronized on the instance, so exchanges from
 * several threads do not interleave.
 */
package com.drarito.IdReader.controller;

import android.nfc.tech.IsoDep;
import android.util.Log;

import com.drarito.IdReader.eid.ByteResult;
import com.drarito.IdReader.eid.Converter;

import java.io.IOException;
import java.util.Arrays;

public class IsoDepController {
	
	private static final String TAG = IsoDepController.class.getName();

	/**
	 * 成功启动NFC读写
	 */
	public static final long SUCCESS_CODE = 0x0L;
	
	/**
	 * 非AndroidSDK里提供的NFC支援技术，例如未支援NFC功能或NFC未开启。
	 */
	public static final long ERR_NFC_NOT_SUPPORTED = 0x1L;
	
	/**
	 * 未启动Android NFC Server
	 */
	public static final long ERR_NFC_NOT_CONNECTED = 0x2L;
	
	/**
	 * 无法连接至NFC设备
	 */
	public static final long ERR_NFC_CONNECT_FAILED = 0x3L;
	
	/**
	 * 长度错误
	 */
	public static final long ERR_BAD_LEN = 0x4L;
	
	/**
	 * 不明错误
	 */
	public static final long ERR_UNKNOWN = 0x5L;
	
	/**
	 * 参数有误 
	 */
	public static final long ERR_INVALID_PARAM = 0x6L;
	
	/**
	 * 传送接收APDU命令时发生错误
	 */
	public static final long ERR_NFC_TRANSMIT_FAILED = 0x7L;
	
	/**
	 * 未实作的方法错误
	 */
	public static final long ERR_NOT_IMPLEMENT = 0x8L;
	
	/**
	 * 遭遇异常，NFC沟通中断
	 */
	public static final long ERR_EXCEPTION = 0x9L;
	
	private IsoDep isoDep = null;
	
	public IsoDepController(IsoDep isoDep) {
		this.isoDep = isoDep;
	}

	/**
	 * 透过与NFC设备的联机，来锁定资源，避免其他处于同一Android系统的应用程序与NFC设备沟通，导致执行异常。
	 * @return 
	 * 		ERR_EXCEPTION = 0x9,遭遇异常，NFC沟通中断
	 * 		SUCCESS_CODE = 0
	 */
	public synchronized long openDevice (){
		long status = SUCCESS_CODE;
		
		try{
			// Connecting only when not yet connected lets repeated openDevice calls return
			// SUCCESS_CODE without reconnecting.
			if (!isoDep.isConnected()) {
				isoDep.connect();
			}
		}catch(IOException e){
			status = ERR_EXCEPTION;
		}
		
		return status;
	}
	
	/**
	 * 透过与NFC设备的解联机，来解锁资源，以利其他处于同一Android系统的应用程序与NFC设备沟通。
	 * @return
	 * 		ERR_EXCEPTION = 0x9,遭遇异常，NFC沟通中断
	 * 		SUCCESS_CODE = 0
	 */
	public long closeDevice (){
		// The ERR_UNKNOWN start value is replaced on both handled paths: by SUCCESS_CODE after
		// close, or by ERR_EXCEPTION on IOException.
		long status = ERR_UNKNOWN;
		
		try {
			isoDep.close();
			status = SUCCESS_CODE;
		} catch(IOException e) {
			status = ERR_EXCEPTION;
		}
		
		return status;
	}
	
	/**
	 * 以APDU命令与NFC设备通讯，并取得回传的APDU数据
	 *      cmd
	 *          要与NFC设备通讯的APDU命令
	 *      rxedData
	 *          由NFC设备传送回来的APDU响应，由Byte数组构成
	 *      sw
	 *          由NFC设备传送回来的处理码
	 * @return 
	 * 		ERR_NFC_TRANSMIT_FAILED = 0x7,传送接收APDU命令时发生错误
	 * 		ERR_INVALID_PARAM = 0x6,参数有误
	 * 		ERR_BAD_LEN = 0x4,长度错误
	 * 		SUCCESS_CODE = 0
	 */
	public synchronized long sendApdu (byte[] cmd, ByteResult rxedData, ByteResult sw){
		long status = SUCCESS_CODE;
		
		if (cmd == null ){
			status = ERR_INVALID_PARAM;
			return status;
		}
		
		try {
			
			//【规格书】一次最大可以接收NFC模块Buffer size的数据。
			if (isoDep.getMaxTransceiveLength() < cmd.length) {
				status = ERR_BAD_LEN;
				return status;
			}
			
			Log.d(TAG, "sendApdu - cmd = \"" + Converter.bytes2HexString(cmd) + "\"");
			long startTime = System.currentTimeMillis();
			
			// NFC设备回复的数据
			byte[] rx = isoDep.transceive(cmd);
			
			// A reply shorter than two bytes cannot hold a status word, so it is rejected with
			// ERR_BAD_LEN and both holders are left untouched.
			if (rx.length < 2) {
				status = ERR_BAD_LEN;
				return status;
			}
			// The last two bytes are the status word and the rest is data: a reply {0x01, 0x02,
			// 0x90, 0x00} gives sw {0x90, 0x00} and rxedData {0x01, 0x02}. A two-byte reply sets
			// only sw and leaves rxedData.data as it was. sw and rxedData must be non-null here.
			if (rx.length >= 2) {
				sw.data = new byte[] { rx[rx.length - 2], rx[rx.length - 1] };
			}
			if (rx.length > 2) {
				rxedData.data = Arrays.copyOf(rx, rx.length - 2);
			}
			if (sw.data != null) {
				Log.d(TAG, "sendApdu - sw = " + Converter.bytes2HexString(sw.data) + "\"");
			}
			if (rxedData.data != null) {
				Log.d(TAG, "sendApdu - data = " + Converter.bytes2HexString(rxedData.data) + "\"");
			}
			
			long endTime = System.currentTimeMillis();
			long elapsedTime = endTime - startTime;
			// Elapsed milliseconds are divided by 1000 for the log, so 250 ms prints as 0.25
			// followed by the seconds unit.
			String strElapsedTime = (elapsedTime / 1000.0F)  + " 秒";
			Log.d(TAG, "sendApdu - elapse = " + strElapsedTime + "\n");
			
		} catch (IOException e) {
			status = ERR_NFC_TRANSMIT_FAILED;
			Log.e(TAG, "sendApdu - transmit catch Exception : " + e.getMessage());
		} 
		
		return status;		
	}
}
