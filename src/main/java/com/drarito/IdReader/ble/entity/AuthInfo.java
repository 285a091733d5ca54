/*
 * Bundles a lock number, dn, mac, the current and new key strings and a time in seconds, created
 * only through the nested Builder because the constructor is private. Builder setters chain and
 * build() copies their values into a new AuthInfo, whose plain getters and setters then allow
 * reading and later changes.
 */
package com.drarito.IdReader.ble.entity;

public class AuthInfo {
    private String lockno;

    private String dn;

    private String mac;

    private String secrytKey;

    private String newSecrytKey;

    private Long time;

    /**
     * Copies every builder field through the setters, so any field the builder never received
     * stays null.
     */
    private AuthInfo(Builder builder) {
        setLockno(builder.lockno);
        setDn(builder.dn);
        setMac(builder.mac);
        setSecrytKey(builder.secrytKey);
        setNewSecrytKey(builder.newSecrytKey);
        setTime(builder.time);
    }

    public String getDn() {
        return dn;
    }
    public String getLockno() {
        return lockno;
    }
    public String getMac() {
        return mac;
    }
    public String getNewSecrytKey() {
        return newSecrytKey;
    }
    public String getSecrytKey() {
        return secrytKey;
    }
    public Long getTime() {
        return time;
    }
    public void setDn(String dn) {
        this.dn = dn;
    }
    public void setLockno(String lockno) {
        this.lockno = lockno;
    }
    public void setMac(String mac) {
        this.mac = mac;
    }
    public void setNewSecrytKey(String newSecrytKey) {
        this.newSecrytKey = newSecrytKey;
    }
    public void setSecrytKey(String secrytKey) {
        this.secrytKey = secrytKey;
    }
    public void setTime(Long time) {
        this.time = time;
    }

    public static final class Builder {
        private String lockno;

        private String dn;

        private String mac;

        private String secrytKey;

        private String newSecrytKey;

        private Long time;

        /**
         * Integer division drops the remainder, so 12345 ms becomes 12 s. A null argument fails on
         * unboxing with a NullPointerException. The outer setTime stores its value unchanged, so
         * it does not divide by 1000.
         */
        public Builder time(Long time) {
            //millissecond trans to second；
            this.time = time/1000;
            return this;
        }

        /**
         * Each call makes a fresh AuthInfo from the builder's current values, so one builder can
         * produce several instances.
         */
        public AuthInfo build() {
            return new AuthInfo(this);
        }

        public Builder dn(String dn) {
            this.dn = dn;
            return this;
        }

        public Builder lockno(String lockno) {
            this.lockno = lockno;
            return this;
        }

        public Builder mac(String mac) {
            this.mac = mac;
            return this;
        }

        public Builder newSecrytKey(String newSecrytKey) {
            this.newSecrytKey = newSecrytKey;
            return this;
        }

        public Builder secrytKey(String secrytKey) {
            this.secrytKey = secrytKey;
            return this;
        }

    }
}
