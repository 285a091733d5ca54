/*
 * Builds the gateway initialisation frame, command 0x52, through chained setters that each encode
 * one field into a fixed-width byte array. getData writes the fields in a fixed order: gateway
 * number, key, time, platform address and port, ID-server address and port, then OTA address.
 * Every setter must run before getData, because ByteBuffer.put throws on a field that is still
 * null. The fields take 119 bytes, so the last 24 bytes of the 143-byte buffer stay zero.
 */
package com.drarito.IdReader.ble.protocol.gateway;

import android.text.TextUtils;

import com.drarito.IdReader.ble.protocol.Package;

import java.nio.ByteBuffer;

/**
 * des : 网关初始化
 */
public class InitGatewayFactoryPackage extends Package {
    private byte[] lockno;
    private byte[] secrytKey;
    private byte[] time;
    //域名总长度为30
    private byte[] platformServerAddress;
    private byte[] platformServerPort;
    //域名总长度为30
    private byte[] idServerAddress;
    private byte[] idServerPort;
    private byte[] otaServerAddress;
    public InitGatewayFactoryPackage() {
        CMD_CODE = (byte) Integer.parseInt("52", 16);
    }

    /**
     * 网关编号
     * @param gatewaySn 网关编号,16位16进制字符串
     * @return
     */
    public InitGatewayFactoryPackage setGatewaySn(String gatewaySn){
        // The serial must be exactly 16 hex characters so that it fills all 8 bytes; any non-hex
        // pair throws NumberFormatException from Integer.valueOf.
        if(gatewaySn == null || gatewaySn.length() != 16){
            throw new RuntimeException("gatewayNo error!");
        }
        this.lockno = new byte[8];
        for (int i = 0; i < gatewaySn.length()/2; i++) {
            String key = gatewaySn.substring(i*2,(i+1)*2);
            Integer temp = Integer.valueOf(key, 16);
            lockno[i] = temp.byteValue();
        }
        return this;
    }

    /**
     * 安全秘钥
     * @param secrytKey 秘钥(保留)
     * @return
     */
    public InitGatewayFactoryPackage setSecrytKey(String secrytKey){
        // The length is checked after conversion with the platform default charset, so the rule is
        // 12 encoded bytes rather than 12 characters.
        this.secrytKey = secrytKey.getBytes();
        if(this.secrytKey.length != 12){
            throw new RuntimeException("secrytKey.length != 12 ");
        }
        return this;
    }

    /**
     * 系统时间
     * @param time 系统时间
     * @return
     */
    public InitGatewayFactoryPackage setTime(long time){
        // Keeps only the low 32 bits, most significant byte first; for example, 0x12345678 becomes
        // 12 34 56 78, and any higher bits are dropped.
        this.time = new byte[4];
        this.time[0] = (byte)((time>>24)&0xff);
        this.time[1] = (byte)((time>>16)&0xff);
        this.time[2] = (byte)((time>>8)&0xff);
        this.time[3] = (byte)(time&0xff);
        return this;
     }

    public InitGatewayFactoryPackage setPlatformServerAddress(String serverAddress){
        // 0x1E is a 30-byte field. Shorter addresses are zero-padded and longer ones are cut to
        // their first 30 bytes.
        this.platformServerAddress = new byte[0x1E];
        byte[] addr = serverAddress.getBytes();
        System.arraycopy(addr,0,this.platformServerAddress,0,addr.length>0x1E?0x1E:addr.length);
        return this;
    }

    /**
     * 平台服务器端口
     * @param port
     * @return
     */
    public InitGatewayFactoryPackage setPlatformServerPort(int port){
        this.platformServerPort = new byte[2];
        // Big-endian 16-bit port, so 8080 becomes 0x1F 0x90; bits above 16 are discarded.
        this.platformServerPort[0]  = (byte) ((port>>8) & 0xff);
        this.platformServerPort[1]  = (byte) (port & 0xff);
        return this;
    }

    public InitGatewayFactoryPackage setIDServerAddress(String serverAddress){
        this.idServerAddress = new byte[0x1E];
        byte[] addr = serverAddress.getBytes();
        System.arraycopy(addr,0,this.idServerAddress,0,addr.length>0x1E?0x1E:addr.length);
        return this;
    }

    public InitGatewayFactoryPackage setOtaServerAddress(String serverAddress){
        // A null or empty address is replaced with the built-in default, so this field is always
        // filled and still gets the same 30-byte truncation and padding.
        if(TextUtils.isEmpty(serverAddress)){
            serverAddress = "https://gateway.example";
        }

        if(!TextUtils.isEmpty(serverAddress)) {
            byte[] addr = serverAddress.getBytes();
            this.otaServerAddress = new byte[0x1E];
            System.arraycopy(addr, 0, this.otaServerAddress, 0, addr.length > 0x1E ? 0x1E : addr.length);
        }else{
            this.otaServerAddress = new byte[0x1E];
        }
        return this;
    }

    /**
     * 身份验证服务器端口
     * @param port
     * @return
     */
    public InitGatewayFactoryPackage setIDServerPort(int port){
        this.idServerPort = new byte[2];
        // The same big-endian two-byte encoding as the platform port.
        this.idServerPort[0]  = (byte) ((port>>8) & 0xff);
        this.idServerPort[1]  = (byte) (port & 0xff);
        return this;
    }


    @Override
    public byte[] getData() {
        // The ByteBuffer is zero-filled, so space that no field writes to is sent as zeros.
        ByteBuffer byteBuffer = ByteBuffer.allocate(143);
        byteBuffer.put(CMD_CODE);
        byteBuffer.put(lockno);
        byteBuffer.put(secrytKey);
        byteBuffer.put(time);
        byteBuffer.put(platformServerAddress);
        byteBuffer.put(platformServerPort);
        byteBuffer.put(idServerAddress);
        byteBuffer.put(idServerPort);
        byteBuffer.put(otaServerAddress);
        return byteBuffer.array();
    }

}
