/*
 * Holds a snapshot of a lock's settings and status: versions, serial, server address and port,
 * counts, NB module details and an option bitmask, along with a set of named int constants.
 * Instances come either from the public no-arg constructor followed by setters, or from the nested
 * Builder. The Builder's chained methods store values, formatting three of the versions from
 * packed nibbles, and its build() passes that state to the private constructor. The optional field
 * is read back through six flag methods, each of which tests a single bit and treats a cleared bit
 * as enabled.
 */
package com.drarito.IdReader.ble.entity;

/**
 * Collect lock information
 */
public class LockInfoEntity {

    /**
     * Named int constants with fixed values; of these, only CMD_LOC, which is private, is reached
     * from this class, through getCmdLoc.
     */
    public static final int ACCREDIT_TIME = 63;


    public static final int BOOTVER_LOC = 4;

    private static final int CMD_LOC = 0;

    public static final int EMERGENCYIC_LOC = 57;

    public static final int FINGER_TIME = 155;



    public static final int FINGNER_LOC = 60;

    public static final int HARDVER_LOC = 1;

    public static final int ICCard_LOC = 59;

    public static final int IDCard_LOC = 62;

    public static final int KEY_LOC = 61;

    public static final int MAC_LOC = 49;



    public static final int MANAGERIC_LOC = 56;

    public static final int MANAGERKEY_LOC = 55;

    public static final int NB_ICCID = 84;

    public static final int NB_IMEI = 69;

    public static final int NB_IMSI = 139;

    public static final int NB_MODE = 123;

    public static final int NB_SIGNAL = 68;

    public static final int NB_VERSION = 104;

    public static final int OPTIONAL = 154;

    public static final int PORT_LOC = 47;

    public static final int POWER = 67;

    public static final int RESERVE = 127;

    public static final int SERVERADDR_LOC = 17;

    public static final int SERVER_TYPE = 138;

    public static final int SETUPDATE_LOC = 13;

    public static final int SN_LOC = 5;

    public static final int SOFTVER_LOC = 2;

    public static final int SYS_VOL = 125;

    public static final int TAMPER_SWITCH = 126;

    public static final int UNITIC_LOC = 58;

    public static final int WAKEUP_TIME = 124;

    public static final int WORK_MODE = 122;
    /**
     * Instance state: strings stay null and numbers stay zero until a setter or the Builder fills
     * them, and no field is checked for range or null.
     */
    private String SoftVer;
    private String HardVer;
    private String BootVer;
    private String Sn;
    private long SetupDate;
    private String ServerAddr;
    private int Port;
    private String Mac;
    private int ManagerKey;
    private int ManagerIC;
    private int EmergencyIC;
    private int UnitIC;
    private int ICCard;
    private int Fingner;
    private int Key;
    private int IDCard;
    private long accreditTime;
    private int power;
    private int nbSignal;
    private String nbIMEI;
    private String nbICCID;
    private String nbVersion;
    private int workMode;
    private int nbMode;
    private int wakeupTime;
    private int sysVol;
    private int tamperSwitch;
    private String reserve;
    private int serverType;
    private String nbIMSI;
    /**
     * Bitmask read by the five is...Enable methods and isLockStatus; bits with values 1, 2, 4, 8,
     * 16 and 32 are each tested, and any higher bits are kept but never examined here.
     */
    private int optional;
    private long fingerTime;

    /**
     * Copies every Builder field into the new instance. The first twenty-two go through the public
     * setters and the last ten are assigned directly. Both paths only store the value, so any
     * logic later added to a setter would apply only to the first group.
     */
    private LockInfoEntity(Builder builder) {
        setSoftVer(builder.SoftVer);
        setHardVer(builder.HardVer);
        setBootVer(builder.BootVer);
        setSn(builder.Sn);
        setSetupDate(builder.SetupDate);
        setServerAddr(builder.ServerAddr);
        setPort(builder.Port);
        setMac(builder.Mac);
        setManagerKey(builder.ManagerKey);
        setManagerIC(builder.ManagerIC);
        setEmergencyIC(builder.EmergencyIC);
        setUnitIC(builder.UnitIC);
        setICCard(builder.ICCard);
        setFingner(builder.Fingner);
        setKey(builder.Key);
        setIDCard(builder.IDCard);
        setAccreditTime(builder.accreditTime);
        setPower(builder.power);
        setNbSignal(builder.nbSignal);
        setNbIMEI(builder.nbIMEI);
        setNbICCID(builder.nbICCID);
        setNbVersion(builder.nbVersion);
        this.workMode = builder.workMode;
        this.nbMode = builder.nbMode;
        this.wakeupTime = builder.wakeupTime;
        this.sysVol = builder.sysVol;
        this.tamperSwitch = builder.tamperSwitch;
        this.reserve = builder.reserve;
        this.serverType = builder.serverType;
        this.nbIMSI = builder.nbIMSI;
        this.optional = builder.optional;
        this.fingerTime = builder.fingerTime;

    }

    /**
     * Leaves every field at its default, so optional is 0 and all six flag methods report true
     * until setOptional is called.
     */
    public LockInfoEntity() {

    }

    /**
     * Static accessor for the private CMD_LOC constant, which is always 0.
     */
    public static int getCmdLoc() {
        return CMD_LOC;
    }

    public long getAccreditTime() {
        return accreditTime;

    }

    public void setAccreditTime(long accreditTime) {
        this.accreditTime = accreditTime;
    }

    public String getBootVer() {
        return BootVer;
    }

    public void setBootVer(String bootVer) {
        BootVer = bootVer;

    }

    public int getEmergencyIC() {
        return EmergencyIC;
    }

    public void setEmergencyIC(int emergencyIC) {
        EmergencyIC = emergencyIC;
    }

    public long getFingerTime() {
        return fingerTime;
    }

    public void setFingerTime(long fingerTime) {
        this.fingerTime = fingerTime;
    }

    public int getFingner() {
        return Fingner;
    }

    public void setFingner(int fingner) {
        Fingner = fingner;

    }

    public String getHardVer() {
        return HardVer;
    }

    public void setHardVer(String hardVer) {
        HardVer = hardVer;

    }

    public int getICCard() {
        return ICCard;
    }

    public void setICCard(int ICCard) {
        this.ICCard = ICCard;
    }

    public int getIDCard() {
        return IDCard;

    }

    public void setIDCard(int IDCard) {
        this.IDCard = IDCard;
    }

    public int getKey() {
        return Key;

    }

    public void setKey(int key) {
        Key = key;
    }

    public String getMac() {
        return Mac;
    }

    public void setMac(String mac) {
        Mac = mac;
    }

    public int getManagerIC() {
        return ManagerIC;
    }

    public void setManagerIC(int managerIC) {
        ManagerIC = managerIC;
    }

    public int getManagerKey() {
        return ManagerKey;
    }

    public void setManagerKey(int managerKey) {
        ManagerKey = managerKey;
    }

    public int getNbMode() {
        return nbMode;
    }

    public void setNbMode(int nbMode) {
        this.nbMode = nbMode;
    }

    public int getWakeupTime() {
        return wakeupTime;
    }

    public void setWakeupTime(int wakeupTime) {
        this.wakeupTime = wakeupTime;
    }

    public int getSysVol() {
        return sysVol;
    }

    public void setSysVol(int sysVol) {
        this.sysVol = sysVol;
    }

    public int getTamperSwitch() {
        return tamperSwitch;
    }

    public void setTamperSwitch(int tamperSwitch) {
        this.tamperSwitch = tamperSwitch;
    }

    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public int getServerType() {
        return serverType;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    public String getNbIMSI() {
        return nbIMSI;
    }

    public void setNbIMSI(String nbIMSI) {
        this.nbIMSI = nbIMSI;
    }

    public int getWorkMode() {
        return workMode;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

    public String getNbICCID() {
        return nbICCID;
    }

    public void setNbICCID(String nbICCID) {
        this.nbICCID = nbICCID;
    }

    public String getNbVersion() {
        return nbVersion;
    }

    public void setNbVersion(String nbVersion) {
        this.nbVersion = nbVersion;
    }

    public int getNbSignal() {
        return nbSignal;
    }

    public void setNbSignal(int nbSignal) {
        this.nbSignal = nbSignal;
    }

    public String getNbIMEI() {
        return nbIMEI;
    }

    public void setNbIMEI(String nbIMEI) {
        this.nbIMEI = nbIMEI;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getPort() {
        return Port;
    }

    public void setPort(int port) {
        Port = port;
    }

    public String getServerAddr() {
        return ServerAddr;
    }

    public void setServerAddr(String serverAddr) {
        ServerAddr = serverAddr;
    }

    public long getSetupDate() {
        return SetupDate;
    }

    public void setSetupDate(long setupDate) {
        SetupDate = setupDate;
    }

    public String getSn() {
        return Sn;
    }

    public void setSn(String sn) {
        Sn = sn;
    }

    public String getSoftVer() {
        return SoftVer;
    }

    public void setSoftVer(String softVer) {
        SoftVer = softVer;
    }

    public int getUnitIC() {
        return UnitIC;
    }

    public void setUnitIC(int unitIC) {
        UnitIC = unitIC;

    }

    public int getOptional() {
        return optional;
    }

    /**
     * Replaces the whole bitmask at once; there is no per-bit setter, so changing one flag means
     * combining the old value with a mask, e.g. optional | 1 makes isFingerprintEnable return
     * false.
     */
    public void setOptional(int optional) {
        this.optional = optional;
    }

    /**
     * Each flag method masks one bit of optional and returns true when that bit is clear. For
     * optional = 5: 5 & 1 = 1 makes this false, 5 & 2 = 0 makes isNbEnable true, and 5 & 4 = 4
     * makes isOledEnable false.
     */
    public boolean isFingerprintEnable() {
        return (optional & 1) == 0;
    }

    public boolean isNbEnable() {
        return (optional & 2) == 0;
    }

    public boolean isOledEnable() {
        return (optional & 4) == 0;
    }

    public boolean isNormalOpenEnable() {
        return (optional & 8) == 0;
    }

    /**
     * Same rule with bit value 16: it returns true when that bit is clear, exactly like the enable
     * checks around it.
     */
    public boolean isLockStatus() {
        return (optional & 16) == 0;
    }

    /**
     * Bit value 32; like the other flags, it returns true for an entity whose optional was never
     * set.
     */
    public boolean isMechanicalKeyEnable() {
        return (optional & 32) == 0;
    }

    /**
     * Mutable collector for LockInfoEntity values. Every method returns this so that calls chain,
     * and any value never supplied keeps its Java default in the built object.
     */
    public static final class Builder {
        private String SoftVer;
        private String HardVer;
        private String BootVer;
        private String Sn;
        private long SetupDate;
        private String ServerAddr;
        private int Port;
        private String Mac;
        private int ManagerKey;
        private int ManagerIC;
        private int EmergencyIC;
        private int UnitIC;
        private int ICCard;
        private int Fingner;
        private int Key;
        private int IDCard;
        private long accreditTime;
        private int power;
        private int nbSignal;
        private String nbIMEI;
        private String nbICCID;
        private String nbVersion;
        private int workMode;
        private int nbMode;
        private int wakeupTime;
        private int sysVol;
        private int tamperSwitch;
        private String reserve;
        private int serverType;
        private String nbIMSI;
        private int optional;
        private long fingerTime;

        public Builder() {
        }


        /**
         * Unlike SoftVer, HardVer and BootVer, this method and the remaining ones store their
         * argument without conversion.
         */
        public Builder AccreditTime(long val) {
            accreditTime = val;
            return this;
        }

        /**
         * Formats the packed firmware byte: the high and low nibbles become major.minor, and a
         * second byte, when present, is appended as a third part. {0x12} gives 1.2 and {0x12,
         * 0x05} gives 1.2.5. Bytes are signed, so a first byte of 0x93 shifts to -7 and yields
         * -7.3, and a second byte of 0xFF appends -1. An empty array throws
         * ArrayIndexOutOfBoundsException, null throws NullPointerException, and bytes past the
         * second are ignored.
         */
        public Builder SoftVer(byte[] byte_val) {
            if (byte_val.length == 1) {
                this.SoftVer = Integer.toString(byte_val[0] >> 4) + "." + Integer.toString(byte_val[0] & 0xf);
            } else {
                this.SoftVer = Integer.toString(byte_val[0] >> 4) + "." + Integer.toString(byte_val[0] & 0xf) + "." + (int) byte_val[1];
            }
            return this;
        }

        /**
         * Splits an int into high.low, where low is the bottom four bits and high is everything
         * above them: 0x21 gives 2.1, while 0x123 gives 18.3 because bits above the first byte
         * stay in the high part.
         */
        public Builder HardVer(int val) {
            this.HardVer = Integer.toString(val >> 4) + "." + Integer.toString(val & 0xf);
            return this;
        }


        /**
         * Same nibble split as HardVer, so 0x10 gives 1.0.
         */
        public Builder BootVer(int val) {
            this.BootVer = Integer.toString(val >> 4) + "." + Integer.toString(val & 0xf);
            return this;
        }

        /**
         * Stores the value as given, with no trimming or validation; the same holds for the other
         * String methods below.
         */
        public Builder Sn(String val) {
            this.Sn = val;
            return this;
        }

        public Builder SetupDate(long val) {
            this.SetupDate = val;
            return this;
        }

        public Builder ServerAddr(String val) {
            this.ServerAddr = val;
            return this;
        }

        /**
         * Takes any int; no range check against valid port numbers is made here.
         */
        public Builder Port(int val) {
            this.Port = val;
            return this;
        }

        public Builder Mac(String val) {
            this.Mac = val;
            return this;
        }

        public Builder ManagerKey(int val) {
            this.ManagerKey = val;
            return this;
        }

        public Builder ManagerIC(int val) {
            this.ManagerIC = val;
            return this;
        }

        public Builder EmergencyIC(int val) {
            this.EmergencyIC = val;
            return this;
        }

        public Builder UnitIC(int val) {
            this.UnitIC = val;
            return this;
        }

        public Builder ICCard(int val) {
            this.ICCard = val;
            return this;
        }

        public Builder Fingner(int val) {
            this.Fingner = val;
            return this;
        }

        public Builder Key(int val) {
            this.Key = val;
            return this;
        }

        public Builder IDCard(int val) {
            this.IDCard = val;
            return this;
        }

        public Builder power(int val) {
            this.power = val;
            return this;
        }

        public Builder nbSignal(int val) {
            this.nbSignal = val;
            return this;
        }

        public Builder nbIMEI(String val) {
            this.nbIMEI = val;
            return this;
        }

        public Builder nbICCID(String val) {
            this.nbICCID = val;
            return this;
        }

        public Builder nbVersion(String val) {
            this.nbVersion = val;
            return this;
        }

        public Builder workMode(int val) {
            this.workMode = val;
            return this;
        }

        public Builder nbMode(int val) {
            this.nbMode = val;
            return this;
        }

        public Builder wakeupTime(int val) {
            this.wakeupTime = val;
            return this;
        }

        public Builder sysVol(int val) {
            this.sysVol = val;
            return this;
        }

        public Builder tamperSwitch(int val) {
            this.tamperSwitch = val;
            return this;
        }

        public Builder reserve(String val) {
            this.reserve = val;
            return this;
        }

        public Builder serverType(int val) {
            this.serverType = val;
            return this;
        }

        public Builder nbIMSI(String val) {
            this.nbIMSI = val;
            return this;
        }

        /**
         * Stores the raw bitmask unchanged; the flag methods on the built entity interpret it.
         */
        public Builder optional(int val) {
            this.optional = val;
            return this;
        }

        public Builder fingerTime(long val) {
            this.fingerTime = val;
            return this;
        }

        /**
         * Each call creates a new LockInfoEntity from the builder's current values. One Builder
         * can therefore produce several entities, and later changes to the Builder leave entities
         * already built unchanged.
         */
        public LockInfoEntity build() {
            return new LockInfoEntity(this);
        }
    }
}
