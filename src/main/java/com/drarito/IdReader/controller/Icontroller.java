/*
 * Contract for card-reader controllers: open, check, exchange command bytes, close, and interrupt
 * a waiting operation.
 */
package com.drarito.IdReader.controller;

public interface Icontroller {

	abstract public boolean open();
	abstract public boolean hasOpen();
	abstract public byte[] transceive(byte[] sendData);
	abstract public boolean close();
	abstract public void Stop();
	abstract public void setExitFlg(boolean flg);
}
