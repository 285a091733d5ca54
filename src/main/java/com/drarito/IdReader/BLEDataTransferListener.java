/*
 * Link contract: report connection state, send bytes, register an incoming-data callback.
 */
package com.drarito.IdReader;

public interface BLEDataTransferListener {
    public boolean isConnect();

    public int sendData(byte[] data);//蓝牙发送给扫描仪

    public void setReceiveDataListener(BLEReceiveDataListener listener);
}
