/*
 * Builds the factory-initialization frame with command code 0x04 from chained setters: lock
 * number, 12-byte key, four-byte clock, 30-byte server address, two-byte port and, if set, a
 * server type. getData writes these fields in that order. Every setter except setServerType must
 * run first, or ByteBuffer.put receives null.
 */
package com.drarito.IdReader.ble.protocol;

import java.nio.ByteBuffer;

public class InitFactoryPackage extends Package {

    private byte[] lockno;// 锁号
    private byte[] secrytKey;// 密钥
    private byte[] time;// 锁内时钟
    private byte[] serverAddress;// 服务器地址
    private byte[] serverPort;// 服务器端口
    private Byte serverType; // 服务器类型

    public InitFactoryPackage() {
        CMD_CODE = 0x04;
    }

    public InitFactoryPackage setLockno(String lockno) {
        // Requires exactly 16 hex digits, read two per byte, so all 8 bytes are filled.
        if (lockno==null||lockno.length()!=16) {
            throw new RuntimeException("lockno error!");
        }
        this.lockno = new byte[8];
        for(int i=0;i<lockno.length()/2;i++){
            this.lockno[i] = Integer.valueOf(lockno.substring(2*i , 2*i+2), 16).byteValue();
        }
        return this;
    }

    public InitFactoryPackage setSecrytKey(String secrytKey) {
        // Uses the platform default charset, so the 12-byte check counts encoded bytes, not
        // characters.
        this.secrytKey = secrytKey.getBytes();
        if (this.secrytKey.length != 12) {
            throw new RuntimeException("secrytKey.length != 12 ");
        }
        return this;
    }


    /**
     *  setter
     *
     * @param time
     *            锁内时钟
     * @return
     */
    public InitFactoryPackage setTime(long time) {
        this.time = new byte[4];
        this.time[0] = (byte) ((time >> 24) & 0xFF);
        this.time[1] = (byte) ((time >> 16) & 0xFF);
        this.time[2] = (byte) ((time >> 8) & 0xFF);
        this.time[3] = (byte) (time & 0xFF);
        return this;
    }

    public InitFactoryPackage setServerAddress(String serverAddress) {
        byte[] addresses = serverAddress.getBytes();
        // Pads with zeros, or cuts the address, to exactly 30 bytes.
        this.serverAddress = new byte[30];
        System.arraycopy(addresses, 0, this.serverAddress, 0,
                addresses.length > 30 ? 30 : addresses.length);
        return this;
    }

    public InitFactoryPackage setServerPort(int serverPort) {
        this.serverPort = new byte[2];
        // Big-endian: port 8080 becomes 0x1F, 0x90.
        this.serverPort[0] = (byte) ((serverPort >> 8) & 0xFF);
        this.serverPort[1] = (byte) (serverPort & 0xFF);
        return this;
    }

    public InitFactoryPackage setServerType(Integer type){

        if(type == null){
            throw new RuntimeException("参数不能为空");
        }
        // Only 0 to 5 is accepted; any other value throws before serverType is stored.
        if(type >5 || type <0){
            throw new RuntimeException("参数错误(范围0~5)");
        }else{
            this.serverType = type.byteValue();
        }
        return this;
    }

    @Override
    public byte[] getData() {
        // 1 + 8 + 12 + 4 + 30 + 2 = 57 bytes, plus one when a server type was set.
        ByteBuffer buffer = ByteBuffer.allocate(serverType==null?57:58);
        buffer.put(CMD_CODE);
        buffer.put(lockno);
        buffer.put(secrytKey);
        buffer.put(time);
        buffer.put(serverAddress);
        buffer.put(serverPort);
        if(serverType != null){
            buffer.put(serverType);
        }
        return buffer.array();
    }

}
