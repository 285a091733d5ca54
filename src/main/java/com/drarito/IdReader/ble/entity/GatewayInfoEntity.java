/*
 * Holds gateway details: hardware and software version strings, SN, setup date, platform and ID
 * server addresses and ports, OTA address, and the BLE and WiFi MAC strings. It can be filled
 * through setters after the public no-argument constructor, or through the Builder. The Builder
 * turns the raw hardware version int and software version bytes into display strings. The public
 * *_LOC constants are not read anywhere in this class.
 */
package com.drarito.IdReader.ble.entity;

public class GatewayInfoEntity {

    private static final int CMD_LOC = 0;

    /**
     * Differences between consecutive values give the span of each position, for example 1 to 3
     * leaves two for the software version, 15 to 45 leaves thirty for the platform address, and
     * 129 to 135 leaves six for the MAC.
     */
    public static final int HARDVER_LOC = 0,
                            SOFTVER_LOC = 1,
                            SN_LOC = 3,
                            SETUPDATE_LOC = 11,
                            PLATFORM_SERVERADDR_LOC = 15,
                            PLATFORM_PORT_LOC = 45,
                            ID_SERVERADDR_LOC = 47,
                            ID_PORT_LOC = 77,
                            OTA_SERVERADDR_LOC = 79,
                            MAC_LOC = 129,
                            WIFI_MAC_LOC = 135;

    //网关硬件版本
    private String HardVer;

    //网关软件版本
    private String SoftVer;

    //网关SN
    private String Sn;

    //安装日期
    private long SetupDate;

    //平台地址
    private String PlatformServerAddr;

    //平台服务端口
    private int PlatformServerPort;

    //ID地址
    private String IDServerAddr;

    //ID服务端口
    private int IDServerPort;

    //OTA地址
    private String OtaServerAddr;

    //mac地址
    private String Mac;

    //wifi mac地址
    private String WifiMac;

    /**
     * Copies each builder value as is; any builder field left unset becomes null for strings and 0
     * for numbers.
     */
    private GatewayInfoEntity(Builder builder){
        HardVer = builder.HardVer;
        SoftVer = builder.SoftVer;
        Sn = builder.Sn;
        SetupDate = builder.SetupDate;
        PlatformServerAddr = builder.PlatformServerAddr;
        PlatformServerPort = builder.PlatformServerPort;
        IDServerAddr = builder.IDServerAddr;
        IDServerPort = builder.IDServerPort;
        OtaServerAddr = builder.OtaServerAddr;
        Mac = builder.Mac;
        WifiMac = builder.WifiMac;
    }

    /**
     * Leaves every field at its default, null or 0, for callers that fill it through setters.
     */
    public GatewayInfoEntity() {

    }

    public String getHardVer() {
        return HardVer;
    }

    public String getIDServerAddr() {
        return IDServerAddr;
    }

    public int getIDServerPort() {
        return IDServerPort;
    }

    public String getMac() {
        return Mac;
    }

    public String getOtaServerAddr() {
        return OtaServerAddr;
    }

    public String getPlatformServerAddr() {
        return PlatformServerAddr;
    }

    public int getPlatformServerPort() {
        return PlatformServerPort;
    }

    public long getSetupDate() {
        return SetupDate;
    }

    public String getSn() {
        return Sn;
    }

    public String getSoftVer() {
        return SoftVer;
    }

    public String getWifiMac() {
        return WifiMac;
    }

    public void setHardVer(String hardVer) {
        HardVer = hardVer;
    }

    public void setIDServerAddr(String IDServerAddr) {
        this.IDServerAddr = IDServerAddr;
    }

    public void setIDServerPort(int IDServerPort) {
        this.IDServerPort = IDServerPort;
    }

    public void setMac(String mac) {
        Mac = mac;
    }

    public void setOtaServerAddr(String otaServerAddr) {
        OtaServerAddr = otaServerAddr;
    }

    public void setPlatformServerAddr(String platformServerAddr) {
        PlatformServerAddr = platformServerAddr;
    }

    public void setPlatformServerPort(int platformServerPort) {
        PlatformServerPort = platformServerPort;
    }

    public void setSetupDate(long setupDate) {
        SetupDate = setupDate;
    }

    public void setSn(String sn) {
        Sn = sn;
    }

    public void setSoftVer(String softVer) {
        SoftVer = softVer;
    }

    public void setWifiMac(String wifiMac) {
        WifiMac = wifiMac;
    }

    public static final class Builder {

        //网关硬件版本
        private String HardVer;

        //网关软件版本
        private String SoftVer;

        //网关SN
        private String Sn;

        //安装日期
        private long SetupDate;

        //平台地址
        private String PlatformServerAddr;

        //平台服务端口
        private int PlatformServerPort;

        //ID地址
        private String IDServerAddr;

        //ID服务端口
        private int IDServerPort;

        //OTA地址
        private String OtaServerAddr;

        //mac地址
        private String Mac;

        //wifi mac地址
        private String WifiMac;

        /**
         * Builds a new entity from the builder's current values on each call.
         */
        public GatewayInfoEntity build() {
            return new GatewayInfoEntity(this);
        }

        public Builder IDServerAddr(String IDServerAddr) {
            this.IDServerAddr = IDServerAddr;
            return this;
        }

        public Builder IDServerPort(int IDServerPort) {
            this.IDServerPort = IDServerPort;
            return this;
        }

        public Builder Mac(String mac) {
            Mac = mac;
            return this;
        }

        public Builder OtaServerAddr(String otaServerAddr) {
            OtaServerAddr = otaServerAddr;
            return this;
        }

        public Builder PlatformServerAddr(String platformServerAddr) {
            PlatformServerAddr = platformServerAddr;
            return this;
        }

        public Builder PlatformServerPort(int platformServerPort) {
            PlatformServerPort = platformServerPort;
            return this;
        }

        public Builder SetupDate(long setupDate) {
            SetupDate = setupDate;
            return this;
        }

        public Builder Sn(String sn) {
            Sn = sn;
            return this;
        }

        public Builder WifiMac(String wifiMac) {
            WifiMac = wifiMac;
            return this;
        }

        /**
         * Writes the high nibble and the low nibble as decimal strings with no separator: 0x12
         * gives "1" and "2", so "12". A low nibble of 10 to 15 adds two digits, so 0x1A gives
         * "110". Bits above the low byte stay in the shifted part, so 0x1A3 gives "26" and "3",
         * which is "263".
         */
        public Builder HardVer(int hardVer) {
            HardVer = Integer.toString(hardVer>>4) + Integer.toString(hardVer&0x0F);
            return this;
        }

        /**
         * One byte gives "high.low" from its nibbles, so 0x23 becomes "2.3". Longer arrays append
         * version[1] as a signed decimal, so {0x23, 5} becomes "2.3.5", and bytes after index 1
         * are ignored. Bytes are signed, so (byte)0x93 is -109, and -109 >> 4 gives -7, producing
         * "-7.3". An empty array throws ArrayIndexOutOfBoundsException.
         */
        public Builder SoftVer(byte[] version) {
            if (version.length == 1)
                SoftVer = Integer.toString(version[0]>>4)+"."+Integer.toString(version[0]&0x0F);
            else
                SoftVer = Integer.toString(version[0]>>4)+"."+Integer.toString(version[0]&0x0F)+"."+version[1];
            return this;
        }
    }
}
