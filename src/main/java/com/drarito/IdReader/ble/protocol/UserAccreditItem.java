/*
 * Holds one user's authorization record: an id, three enable flags with their matching codes, an
 * identity code, a status, four time values, frequency settings and a user type. An item comes
 * either from the public no-argument constructor followed by setters, or from Builder. Builder's
 * build passes each builder field through the matching setter into a new item. No field is
 * validated: flags, times and codes are stored exactly as given, and unset fields stay 0 or null.
 */
package com.drarito.IdReader.ble.protocol;

public class UserAccreditItem {
    /**
     * 用户ID
     */
    private int userId;
    /**
     * 匹配码启用标志:0~1
     */
    private int isPinCode;
    /**
     * 匹配码
     */
    private String pinCode;
    /**
     * 指纹/掌静脉码启用标志:0~1
     */
    private int isFingerprintCode;
    /**
     * 指纹/掌静脉码
     */
    private String fingerprintCode;
    /**
     * IC卡码启用标志:0~1
     */
    private int isIcCode;
    /**
     * IC卡码
     */
    private String icCode;
    /**
     * 身份证码
     */
    private String idCode;
    /**
     * 状态
     */
    private int status;
    /**
     * 使用开始时间
     */
    private long useStartTime;
    /**
     * 使用结束时间
     */
    private long useEndTime;
    /**
     * 验证时间
     */
    private long authenticationTime;
    /**
     * 下次验证时间
     */
    private long nextVerifyTime;
    /**
     * 频率
     */
    private int frequency;
    /**
     * 频率类型
     */
    private int frequencyMode;
    /**
     * 用户类型
     */
    private int userType;

    /**
     * This constructor is private, so only Builder.build reaches it. It routes every value through
     * the public setters, so construction and later updates share one path per field; the setters
     * are independent, so their order here does not matter.
     */
    private UserAccreditItem(Builder builder) {
        setUserId(builder.userId);
        setIsPinCode(builder.isPinCode);
        setPinCode(builder.pinCode);
        setIsFingerprintCode(builder.isFingerprintCode);
        setFingerprintCode(builder.fingerprintCode);
        setIsIcCode(builder.isIcCode);
        setIcCode(builder.icCode);
        setIdCode(builder.idCode);
        setStatus(builder.status);
        setUseStartTime(builder.useStartTime);
        setUseEndTime(builder.useEndTime);
        setAuthenticationTime(builder.authenticationTime);
        setNextVerifyTime(builder.nextVerifyTime);
        setFrequency(builder.frequency);
        setFrequencyMode(builder.frequencyMode);
        setUserType(builder.userType);
    }

    /**
     * Leaves every numeric field at 0 and every String at null until setters are called.
     */
    public UserAccreditItem() {
    }

    public long getAuthenticationTime() {
        return authenticationTime;
    }

    public String getFingerprintCode() {
        return fingerprintCode;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getFrequencyMode() {
        return frequencyMode;
    }

    public String getIcCode() {
        return icCode;
    }

    public String getIdCode() {
        return idCode;
    }

    public int getIsFingerprintCode() {
        return isFingerprintCode;
    }

    public int getIsIcCode() {
        return isIcCode;
    }

    public int getIsPinCode() {
        return isPinCode;
    }

    public long getNextVerifyTime() {
        return nextVerifyTime;
    }

    public String getPinCode() {
        return pinCode;
    }

    public int getStatus() {
        return status;
    }

    public long getUseEndTime() {
        return useEndTime;
    }

    public long getUseStartTime() {
        return useStartTime;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * The four time setters store long values unchanged. Nothing here relates start and end times,
     * so a useEndTime earlier than useStartTime is accepted.
     */
    public void setAuthenticationTime(long authenticationTime) {
        this.authenticationTime = authenticationTime;
    }

    /**
     * The code strings are kept as references and may be null; no format or length is enforced.
     */
    public void setFingerprintCode(String fingerprintCode) {
        this.fingerprintCode = fingerprintCode;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setFrequencyMode(int frequencyMode) {
        this.frequencyMode = frequencyMode;
    }

    public void setIcCode(String icCode) {
        this.icCode = icCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public void setIsFingerprintCode(int isFingerprintCode) {
        this.isFingerprintCode = isFingerprintCode;
    }

    public void setIsIcCode(int isIcCode) {
        this.isIcCode = isIcCode;
    }

    public void setIsPinCode(int isPinCode) {
        this.isPinCode = isPinCode;
    }

    public void setNextVerifyTime(long nextVerifyTime) {
        this.nextVerifyTime = nextVerifyTime;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUseEndTime(long useEndTime) {
        this.useEndTime = useEndTime;
    }

    public void setUseStartTime(long useStartTime) {
        this.useStartTime = useStartTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Collects values in its own fields, which all start at 0 or null. Each method returns the
     * same Builder, so calls chain in any order, and a field set twice keeps its last value.
     */
    public static final class Builder {
        /**
         * These fields match the item's sixteen fields one to one. A new field must be added here,
         * to the item and to the private constructor, or built items leave it at its default.
         */
        private int userId;
        private int isPinCode;
        private String pinCode;
        private int isFingerprintCode;
        private String fingerprintCode;
        private int isIcCode;
        private String icCode;
        private String idCode;
        private int status;
        private long useStartTime;
        private long useEndTime;
        private long authenticationTime;
        private long nextVerifyTime;
        private int frequency;
        private int frequencyMode;
        private int userType;

        public Builder() {
        }

        /**
         * Each call creates a new item from the current values, so one Builder can produce several
         * items. Values are copied field by field, so later Builder changes do not reach items
         * already built.
         */
        public UserAccreditItem build() {
            return new UserAccreditItem(this);
        }

        public Builder authenticationTime(long val) {
            authenticationTime = val;
            return this;
        }

        public Builder fingerprintCode(String val) {
            fingerprintCode = val;
            return this;
        }

        public Builder frequency(int val) {
            frequency = val;
            return this;
        }

        public Builder frequencyMode(int val) {
            frequencyMode = val;
            return this;
        }

        public Builder icCode(String val) {
            icCode = val;
            return this;
        }

        public Builder idCode(String val) {
            idCode = val;
            return this;
        }

        /**
         * Example: new Builder().userId(7).isPinCode(1).pinCode("1234").build() gives an item
         * whose getUserId returns 7, getIsPinCode returns 1 and getPinCode returns "1234"; every
         * other getter returns 0 or null.
         */
        public Builder isFingerprintCode(int val) {
            isFingerprintCode = val;
            return this;
        }

        public Builder isIcCode(int val) {
            isIcCode = val;
            return this;
        }

        public Builder isPinCode(int val) {
            isPinCode = val;
            return this;
        }

        public Builder nextVerifyTime(long val) {
            nextVerifyTime = val;
            return this;
        }

        public Builder pinCode(String val) {
            pinCode = val;
            return this;
        }

        public Builder status(int val) {
            status = val;
            return this;
        }

        public Builder useEndTime(long val) {
            useEndTime = val;
            return this;
        }

        public Builder useStartTime(long val) {
            useStartTime = val;
            return this;
        }

        public Builder userId(int val) {
            userId = val;
            return this;
        }

        public Builder userType(int val) {
            userType = val;
            return this;
        }
    }
}
