/*
 * Wraps a TCP socket for sending and receiving raw bytes. connect opens the socket and caches its
 * two streams, which send and recv then use. disconnect closes the streams and the socket and sets
 * them to null, so the same object can connect again. send and recv need a successful connect
 * first.
 */
package com.drarito.IdReader.controller;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class CommunicationUtils {

	private static final String TAG = "CommunicationUtils";
	private Socket mSocket = null;
	private OutputStream mSendToServer = null;
	private InputStream mReceiveFromServer = null;
	private static final int CONNECTION_TIMEOUT = 5000;
	public CommunicationUtils()
		throws Exception{
		
	}
	
	public boolean connect (String ipAddr, int port){
		try {			
			mSocket = new Socket(ipAddr, port);
			// The 5000 ms value is applied as the read timeout, so recv blocks for at most five
			// seconds; the resulting SocketTimeoutException is an IOException, and recv then
			// returns -1.
			mSocket.setSoTimeout(CONNECTION_TIMEOUT);
			mSendToServer = mSocket.getOutputStream();
			mReceiveFromServer = mSocket.getInputStream();	
		} catch (IOException e) {
			e.printStackTrace();
			disconnect();
			return false;
		}		
		return true;
	}
	
	public boolean disconnect (){
		try {
			if (mReceiveFromServer != null){
				mReceiveFromServer.close();
				mReceiveFromServer = null;
			}
			if (mSendToServer != null){
				mSendToServer.close();
				mSendToServer = null;
			}
			if (mSocket != null){
				mSocket.close();
				mSocket = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	public void send(byte[] data) {
		try {
			mSendToServer.write(data, 0, data.length);
			mSendToServer.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public boolean isConnected(){
		return (mSocket != null && mSocket.isConnected());
	}
	
	/**
	 * Returns the byte count read, or -1 at end of stream or after any IOException, so callers
	 * cannot tell a timeout from a closed peer.
	 */
	public int recv(byte[] data) {
		int len = -1;
		try {
			len = mReceiveFromServer.read(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return len;
	}
}
