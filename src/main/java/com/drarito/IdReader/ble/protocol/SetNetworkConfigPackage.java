/*
 * Builds a fixed 66-byte network-configuration command. The no-argument constructor sets the
 * command code and a zeroed 32-byte reserve, and the chained setters fill in the address, port and
 * type. getData then lays these out in that order. Both setServerAddress and setServerPort must
 * run before getData, because ByteBuffer.put throws NullPointerException on a null array; the
 * server type stays 0 if it is never set.
 */
package com.drarito.IdReader.ble.protocol;

import java.nio.ByteBuffer;

public class SetNetworkConfigPackage extends Package {


    /**
     * 设置服务器地址
     */
    private byte[] serverAddress;

    /**
     * 设置服务器端口
     */
    private byte[] serverPort;


    /**
     * 设置服务器类型
     */
    private byte serverType;

    /**
     * 保留
     */
    private byte[] reserve;

    public SetNetworkConfigPackage() {
        CMD_CODE = (byte) 0x23;
        this.reserve = new byte[32];
    }


    /**
     * 设置服务器地址
     *
     * @param address 只写 设置服务器地址
     */
    public SetNetworkConfigPackage setServerAddress(String address) {

        byte[] data = address.getBytes();
        this.serverAddress = new byte[30];
        System.arraycopy(data, 0, this.serverAddress, 0, data.length<=30?data.length:30);

        return this;
    }

    /**
     * 设置服务器类型
     *
     * @param type 只写 服务器类型
     */
    public SetNetworkConfigPackage setServerType(Integer type) {


        if (type == null) {
            throw new RuntimeException("参数不能为空");
        }
        if (type < 0 || type > 5) {
            throw new RuntimeException("参数错误(范围0~5)");
        }
        this.serverType = type.byteValue();

        return this;
    }

    @Override
    public byte[] getData() {

        ByteBuffer byteBuffer = ByteBuffer.allocate(1 + 30 + 2 + 1 + 32);
        byteBuffer.put(this.CMD_CODE);
        byteBuffer.put(this.serverAddress);
        byteBuffer.put(this.serverPort);
        byteBuffer.put(this.serverType);
        byteBuffer.put(this.reserve);
        return byteBuffer.array();
    }

    public SetNetworkConfigPackage setServerPort(int port) {
        // Encodes big-endian and keeps only the low 16 bits: port 8080 (0x1F90) becomes {0x1F,
        // 0x90}.
        this.serverPort = new byte[]{(byte) ((port >> 8) & 0XFF), (byte) (port & 0XFF)};
        return this;
    }

}
