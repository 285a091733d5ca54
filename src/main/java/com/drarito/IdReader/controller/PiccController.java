/*
 * Drives the contactless ID-card reader through a static PiccManager shared by every instance. The
 * constructor creates the manager, open() opens it and runs idcard_init, and transceive() sends
 * APDUs through idcard_apduTransmit. closePICC() closes that same shared manager.
 */
package com.drarito.IdReader.controller;

import android.content.Context;
import android.device.PiccManager;

public class PiccController {
	
	private static final String TAG="PiccController"; 
	private String errorMessage="";
	private boolean isOpened=false;
	private boolean isInit=false;
	private Context mContext;
	/**
	 * Static, so constructing a second controller replaces the manager the first one was using.
	 */
	private static PiccManager piccManager;
	 public PiccController(Context mContext) {
		 this.mContext=mContext;
		 initPICC();
		 isInit=true;
	 
	 }
	 public static void initPICC()
	 {
		 piccManager = new PiccManager();	 
	 }
	 public static void closePICC()
	 {
		 if(piccManager!=null)
		 piccManager.close();
	 }
	 
	 public  boolean open()
	 {
		 try {
			 piccManager.open();
			 // isOpened is true only when idcard_init returns 0; any other code leaves the
			 // controller reported as closed.
			 int ret=piccManager.idcard_init(); 
			 if(ret==0)isOpened=true;
			 else isOpened=false;
			 return isOpened;
		} catch (Throwable e) {
			e.printStackTrace();
			errorMessage="open fail-e";
			
			return false;
		}
		 
	 }
	  
	 public  boolean close()
	 {
		 // Closes the shared manager and returns false in every case; isOpened keeps the last
		 // open() result.
		 closePICC();
		 return false;
		 
	 }
	  
	 
	 
	 public  boolean hasOpen()
	 {
			try {
				return isOpened;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
	 }
	  
	 
	 
	 public  byte[] transceive(byte[] inBuf)
	 {
		 // The SDK fills a fixed 300-byte buffer.
		 byte rspBuf[]=new byte[300];
		 int rtnNum=piccManager.idcard_apduTransmit(inBuf, inBuf.length, rspBuf);
		 // A negative count means failure; otherwise the first rtnNum bytes are copied out, so a
		 // count of 2 gives a 2-byte array.
		 if(rtnNum<0)
		 {
			 return null;
		 }
		 byte[] ret=new byte[rtnNum];
		 System.arraycopy(rspBuf, 0, ret, 0, rtnNum);
	 return ret;
	 }
	
	
	
}
