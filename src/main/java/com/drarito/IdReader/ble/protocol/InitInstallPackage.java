/*
 * Builds the install-initialization frame with command code 0x14, which carries a second 12-byte
 * key after the current one. The chained setters fill the lock number, both keys, clock, server
 * address and port. getData writes these fields in that order with no checks, so all six setters
 * must run before it.
 */
package com.drarito.IdReader.ble.protocol;

import java.nio.ByteBuffer;

public class InitInstallPackage extends Package {

    private byte[] lockno;// 锁号
    private byte[] secrytKey;// 密钥
    private byte[] newSecrytKey;// 密钥
    private byte[] time;// 锁内时钟
    private byte[] serverAddress;// 服务器地址
    private byte[] serverPort;// 服务器端口

    public InitInstallPackage() {
        CMD_CODE = 0x14;
    }

    /**
     * setter
     *
     * @param lockno
     *            锁号
     * @return
     */
    public InitInstallPackage setLockno(String lockno) {
        if (lockno==null||lockno.length()!=16) {
            throw new RuntimeException("lockno error!");
        }
        // Each pair of hex digits becomes one byte; the length check guarantees exactly 8 bytes.
        this.lockno = new byte[8];
        for(int i=0;i<lockno.length()/2;i++){
            this.lockno[i] = Integer.valueOf(lockno.substring(2*i , 2*i+2), 16).byteValue();
        }
        return this;
    }

    /**
     * setter
     *
     * @param secrytKey
     *            密钥
     * @return
     */
    public InitInstallPackage setSecrytKey(String secrytKey) {
        // Encoded with the platform default charset; the check counts bytes, so multi-byte
        // characters can fail a 12-character key.
        this.secrytKey = secrytKey.getBytes();
        if (this.secrytKey.length != 12) {
            throw new RuntimeException("secrytKey.length != 12 ");
        }
        return this;
    }

    public InitInstallPackage setNewSecrytKey(String secrytKey) {
        // The new key follows the same 12-byte rule as the current key, checked separately.
        this.newSecrytKey = secrytKey.getBytes();
        if (this.newSecrytKey.length != 12) {
            throw new RuntimeException("newSecrytKey.length != 12 ");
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
    public InitInstallPackage setTime(long time) {
        this.time = new byte[4];
        // Keeps only the low 32 bits of time, most significant byte first.
        this.time[0] = (byte) ((time >> 24) & 0xFF);
        this.time[1] = (byte) ((time >> 16) & 0xFF);
        this.time[2] = (byte) ((time >> 8) & 0xFF);
        this.time[3] = (byte) (time & 0xFF);
        return this;
    }

    /**
     * setter
     *
     * @param serverAddress
     *            服务器地址
     * @return
     */
    public InitInstallPackage setServerAddress(String serverAddress) {
        byte[] addresses = serverAddress.getBytes();
        // Shorter addresses are zero-padded and longer ones cut to 30 bytes.
        this.serverAddress = new byte[30];
        System.arraycopy(addresses, 0, this.serverAddress, 0,
                addresses.length > 30 ? 30 : addresses.length);
        return this;
    }

    /**
     * setter
     *
     * @param serverPort
     *            服务器端口
     * @return
     */
    public InitInstallPackage setServerPort(int serverPort) {
        this.serverPort = new byte[2];
        // Big-endian two bytes; values above 65535 lose their high bits.
        this.serverPort[0] = (byte) ((serverPort >> 8) & 0xFF);
        this.serverPort[1] = (byte) (serverPort & 0xFF);
        return this;
    }

    /**
     * get data
     *
     * @return byte[]
     */
    @Override
    public byte[] getData() {
        // 1 + 8 + 12 + 12 + 4 + 30 + 2 = 69 bytes, so the buffer is filled exactly.
        ByteBuffer buffer = ByteBuffer.allocate(69);
        buffer.put(CMD_CODE);
        buffer.put(lockno);
        buffer.put(secrytKey);
        buffer.put(newSecrytKey);
        buffer.put(time);
        buffer.put(serverAddress);
        buffer.put(serverPort);
        return buffer.array();
    }
}
