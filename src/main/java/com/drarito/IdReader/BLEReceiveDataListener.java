/*
 * Callback handed each byte array that arrives over the link.
 */
package com.drarito.IdReader;

public interface BLEReceiveDataListener {
    public void receive(byte[] data);//蓝牙接收到扫描仪的数据 后续处理
}
