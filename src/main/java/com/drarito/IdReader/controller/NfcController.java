/*
 * Wraps an Android NfcB tag so callers can connect, check the link, exchange raw byte frames and
 * close it; each method catches exceptions and returns false or null instead of throwing.
 */
package com.drarito.IdReader.controller;

import android.nfc.tech.NfcB;

import java.io.IOException;

public class NfcController {
	
	private NfcB mNfcB;
	public NfcController(NfcB nfcB) {
		mNfcB = nfcB;
	}

	 
	 
	 
	 public synchronized boolean open()
	 {
		  try {
			  mNfcB.connect();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
	 }
	  
	 public synchronized boolean close()
	 {
		  try {
			  mNfcB.close();
		        return true;
		} catch (Exception e) {
			e.printStackTrace();
		       return false;
		}
	 }
	  
	 public synchronized boolean hasOpen()
	 {
		 try {
		      return mNfcB.isConnected();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	 }
	  
	 public byte[] transceive(byte[] inBuf)
	 {
		  try {
			// An IOException yields null, so callers must null-check every response.
			return mNfcB.transceive(inBuf);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	 }
	
	 
	 
}
