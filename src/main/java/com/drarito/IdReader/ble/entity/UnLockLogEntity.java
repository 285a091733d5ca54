/*
 * Records one unlock event as a log index, user serial, unlock type, unlock mode serial, time,
 * serial string and error code. Instances are assembled only through the nested Builder, whose
 * build() passes its values to the private constructor. Setters let any field be changed after
 * building.
 */
package com.drarito.IdReader.ble.entity;

/**
 * Opening log
 */
public class UnLockLogEntity {
    /**
     * All fields are stored exactly as given, with no range or null checks.
     */
    private int logIndex;
    private int userSerial;
    private int unlockType;
    private int unlockModeSerial;
    private long time;
    private String sn;
    private int errorCode;

    /**
     * The only way to create an instance, since there is no public constructor; it copies all
     * seven Builder fields through the setters.
     */
    private UnLockLogEntity(Builder builder) {
        setLogIndex(builder.logIndex);
        setUserSerial(builder.userSerial);
        setUnlockType(builder.unlockType);
        setUnlockModeSerial(builder.unlockModeSerial);
        setTime(builder.time);
        setSn(builder.sn);
        setErrorCode(builder.errorCode);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getLogIndex() {
        return logIndex;
    }

    public void setLogIndex(int logIndex) {
        this.logIndex = logIndex;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getUnlockModeSerial() {
        return unlockModeSerial;
    }

    public void setUnlockModeSerial(int unlockModeSerial) {
        this.unlockModeSerial = unlockModeSerial;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public void setUnlockType(int unlockType) {
        this.unlockType = unlockType;
    }

    public int getUserSerial() {
        return userSerial;
    }

    public void setUserSerial(int userSerial) {
        this.userSerial = userSerial;
    }

    /**
     * Chainable collector; fields never set stay 0 or null in the built log, so a log built
     * without errorCode reports 0.
     */
    public static final class Builder {
        private int logIndex;
        private int userSerial;
        private int unlockType;
        private int unlockModeSerial;
        private long time;
        private String sn;
        private int errorCode;

        public Builder() {
        }


        public Builder logIndex(int val) {
            this.logIndex = val;
            return this;
        }


        public Builder userSerial(int val) {
            userSerial = val;
            return this;
        }

        public Builder unlockType(int val) {
            unlockType = val;
            return this;
        }

        public Builder unlockModeSerial(int val) {
            unlockModeSerial = val;
            return this;
        }

        public Builder time(long val) {
            time = val;
            return this;
        }

        public Builder sn(String val) {
            sn = val;
            return this;
        }

        public Builder errorCode(int val) {
            errorCode = val;
            return this;
        }

        /**
         * Each call yields a separate entity from the current builder values, so the builder can
         * be reused for further records.
         */
        public UnLockLogEntity build() {
            return new UnLockLogEntity(this);
        }
    }
}
