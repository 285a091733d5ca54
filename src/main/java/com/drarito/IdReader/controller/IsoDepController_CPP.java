/*
 * Thin boolean wrapper over an IsoDep connection. open, close and hasOpen report success as true
 * and print any exception they catch. transceive passes the command straight through and returns
 * null when the exchange throws IOException.
 */
package com.drarito.IdReader.controller;

import android.nfc.tech.IsoDep;

import java.io.IOException;

public class IsoDepController_CPP {
	
	private static final String TAG = IsoDepController_CPP.class.getName();

	private IsoDep isoDep = null;
	
	public IsoDepController_CPP(IsoDep isoDep) {
		this.isoDep = isoDep;
	}

	/**
	 * 透过与NFC设备的联机，来锁定资源，避免其他处于同一Android系统的应用程序与NFC设备沟通，导致执行异常。
	 * @return 联机成功返回true，出现异常返回false
	 */
	public synchronized boolean open (){
		try{
			isoDep.connect();
			return true;
		}catch(IOException e){
			e.printStackTrace();
			return false;
		}
	}
	
	public synchronized boolean close (){
		try {
			isoDep.close();
			return true;
		} catch(IOException e) {
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * Any exception, including one caused by a null isoDep, is caught and reported as not
	 * connected.
	 */
	public synchronized boolean hasOpen() {
		boolean status = false;
		try {
			status = isoDep.isConnected();
		}  catch(Exception e) {
			e.printStackTrace();
		}
	    return status;
	}
	/**
	 * No length or status-word check is made here; the full reply, trailing status bytes included,
	 * is returned unchanged.
	 */
	public byte[] transceive (byte[] cmd){
		
		byte[] rx;
		try {			
			// NFC设备回复的数据
			rx = isoDep.transceive(cmd);
			return rx;
			
		} catch (IOException e) {
			e.printStackTrace();
		} 
		
		return null ;		
	}
}
