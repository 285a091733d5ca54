/*
 * Implements Icontroller on the POS SDK's PiccReader and IdentityCard. The constructor starts SDK
 * initialization with the magnetic and chip card modules turned off. open() starts an asynchronous
 * card search and returns before any result arrives. The search callback stores the IdentityCard
 * handle that transceive() sends commands through. hasOpen() turns true only after the callback
 * has seen a type-7 card and obtained a non-null handle. A static exit flag, set by Stop() or
 * setExitFlg(), makes open() and transceive() return at once for every instance.
 */
package com.drarito.IdReader.controller;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.pos.device.SDKException;
import com.pos.device.SDKManager;
import com.pos.device.SDKManagerCallback;
import com.pos.device.picc.IdentityCard;
import com.pos.device.picc.PiccReader;
import com.pos.device.picc.PiccReaderCallback;

public class PosController implements Icontroller{
	private static final String TAG="PosController";
    IdentityCard card;
    
    private Context mContext;
    
	private boolean isInit=false;
	
	private static boolean mubExitFlg = false;
	private String errorMessage="";
	private boolean isOpened=false;
	private PiccReader mPiccReader;
	
	/**
	 * Static, so each constructor call replaces the search timeout for all instances.
	 */
	private static int mTimeoutMs = 500;
	public PosController(Context context,int TimeoutMs)
	{
		
		this.mContext=context;
		mTimeoutMs = TimeoutMs;
		
		Bundle bundle = new Bundle();
		bundle.putBoolean("magcard", false);
		bundle.putBoolean("icc", false);
		// Initialization finishes asynchronously; isInit becomes true only inside onFinish.
		SDKManager.init(mContext, bundle, new SDKManagerCallback() {
			@Override
			public void onFinish() {
				Log.d(TAG, "init POS sdk success");
				isInit = true;
			}
		});  
	}

	@Override
	public boolean open() {
		 if (mubExitFlg) 
		 {
	            return false;
	     }
		 
		 try {
			 // Clears the open state and releases any reader left from an earlier search before
			 // starting a new one.
			 isOpened=false;
			 close();
			 
			 mPiccReader=PiccReader.getInstance();
			 // Searches for up to mTimeoutMs milliseconds with the single byte 0x02 as the search
			 // argument; the result arrives later in onSearchResult.
			 mPiccReader.startSearchCard(mTimeoutMs, new byte[]{0x02},new PiccReaderCallback(){
				
				@Override
				public void onSearchResult(int ret, int cardType) {
					// card found: fetch the identity card handle
					if ((ret == 0) && (cardType==7))
	                {   
	                    card=IdentityCard.getInstance();
	                    if (card==null)
	                    {
	                    	// Without a handle the reader is released and isOpened stays false.
	                    	close();
	                    }
	                    else
	                    {
	                    	isOpened = true;
	                    }
	                }
					else isOpened = false;
				}
				 
			 });
		} catch (Throwable e) {
			e.printStackTrace();
			errorMessage="open fail-e";
			
			// Returns true even when starting the search throws, so the outcome can only be
			// learned from hasOpen().
			return true;
		}
		 return true;
	}

	@Override
	public boolean close() {
		 
		 boolean ret = false;
		 
		 // Returns true only when a reader existed and released without an SDKException. The field
		 // is cleared either way, so a second close() returns false.
		 if(mPiccReader != null)
		 {
			try {
				
				mPiccReader.release();
				ret = true;
				
			} catch (SDKException e) {
				e.printStackTrace();
			}
			
			mPiccReader = null;
		 }
		 return ret;
	}

	@Override
	public boolean hasOpen() {
		try {
			return isOpened;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public byte[] transceive(byte[] inBuf) {
		if (mubExitFlg)
		{
			return null;
		}
		
		try {
			// No card handle yet, for example because the search has not reported back, gives null
			// without calling the SDK.
			if (card == null)
			{
			return null;
			}
			byte[] resp = card.transmit(inBuf);
			if (resp ==null)
			{
				return null;
			}
			return resp;
		} catch (SDKException e) {
			// An SDK failure releases the reader and the call yields null.
			close();
			return null;
		}
		
	}

	@Override
	public void Stop() {
		// Sets the shared static flag, which halts open() and transceive() on every instance.
		mubExitFlg = true;
	}

	@Override
	public void setExitFlg(boolean mubExitFlg)
	{
		PosController.mubExitFlg = mubExitFlg;
	}
}
