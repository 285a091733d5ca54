// Part of the bundled com.drarito.IdReader library absent from the first commit, written from its callers: only the members they call.
package com.drarito.IdReader.ble.batch;

import com.drarito.IdReader.ble.batch.database.annoations.Json;

/** 一条门锁授权记录（键名同 LockManager 下发的授权项） */
public class LockAuthInfo extends HCEntity {
    private int alertID;
    private int userId;
    private int userType;
    private int status;
    private int isPinCode;
    private String pinCode;
    private int isIcCode;
    private String icCode;
    private int isFingerprintCode;
    private String fingerprintCode;
    private String idCode;
    /**
     * The keys useStartTime and useEndTime fill beginTime and endTime. Renaming these two fields
     * leaves the JSON keys unchanged, but their getters follow the field names.
     */
    @Json(name = "useStartTime")
    private long beginTime;
    @Json(name = "useEndTime")
    private long endTime;
    private long nextVerifyTime;

    /**
     * There are only getters. Column makes each field accessible and exposes it through
     * getColumnField(), so the private fields can be filled by reflection without setters.
     */
    public int getAlertID() { return alertID; }
    public int getUserId() { return userId; }
    public int getUserType() { return userType; }
    public int getStatus() { return status; }
    public int getIsPinCode() { return isPinCode; }
    public String getPinCode() { return pinCode; }
    public int getIsIcCode() { return isIcCode; }
    public String getIcCode() { return icCode; }
    public int getIsFingerprintCode() { return isFingerprintCode; }
    public String getFingerprintCode() { return fingerprintCode; }
    public String getIdCode() { return idCode; }
    public long getBeginTime() { return beginTime; }
    public long getEndTime() { return endTime; }
    public long getNextVerifyTime() { return nextVerifyTime; }
}
