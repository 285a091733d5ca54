/*
 * Describes an organization by id, code, name and type, and can be passed between Android
 * components as a Parcel. The Parcel constructor and writeToParcel handle the four Strings in the
 * same order, orgId, orgCode, orgName, orgType, and a round trip depends on that order.
 */
package com.talvoria.nova.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

/**
 * App组织Bean
 */

public class OrgEntity extends BaseObservable implements Parcelable {

    private String orgId;
    private String orgCode;
    private String orgName;
    private String orgType;

    /**
     * Leaves all four fields null, for callers that fill them through setters.
     */
    public OrgEntity() {
    }

    public OrgEntity(String orgId, String orgCode, String orgName, String orgType) {
        this.orgId = orgId;
        this.orgCode = orgCode;
        this.orgName = orgName;
        this.orgType = orgType;
    }

    /**
     * Must read in the same order that writeToParcel writes. Because all four fields are Strings,
     * swapping two lines would silently swap those values without failing.
     */
    protected OrgEntity(Parcel in) {
        orgId = in.readString();
        orgCode = in.readString();
        orgName = in.readString();
        orgType = in.readString();
    }

    /**
     * Lets Android rebuild OrgEntity objects and arrays from a Parcel.
     */
    public static final Creator<OrgEntity> CREATOR = new Creator<OrgEntity>() {
        @Override
        public OrgEntity createFromParcel(Parcel in) {
            return new OrgEntity(in);
        }

        @Override
        public OrgEntity[] newArray(int size) {
            return new OrgEntity[size];
        }
    };

    public String getOrgCode() {
        return orgCode;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgType() {
        return orgType;
    }

    /**
     * Setters only assign, and none calls notifyPropertyChanged, so data-bound views do not
     * refresh on their own.
     */
    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orgId);
        dest.writeString(orgCode);
        dest.writeString(orgName);
        dest.writeString(orgType);
    }
}
