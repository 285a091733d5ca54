/*
 * Describes an account person by id, name, mobile number and head-image value, and can be passed
 * between Android components as a Parcel. Fields are written and read in the order perId, perName,
 * perMobile, perHeadImg, and both sides must keep that order.
 */
package com.talvoria.nova.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

/**
 * 账号Bean
 */

public class PersonEntity extends BaseObservable implements Parcelable {

    private String perId;
    private String perName;
    private String perMobile;
    private String perHeadImg;

    /**
     * Leaves all four fields null.
     */
    public PersonEntity() {
    }

    public PersonEntity(String perId, String perName, String perMobile, String perHeadImg) {
        this.perId = perId;
        this.perName = perName;
        this.perMobile = perMobile;
        this.perHeadImg = perHeadImg;
    }

    /**
     * All four fields are Strings, so an order mismatch with writeToParcel would not fail but
     * would put values into the wrong fields.
     */
    protected PersonEntity(Parcel in) {
        perId = in.readString();
        perName = in.readString();
        perMobile = in.readString();
        perHeadImg = in.readString();
    }

    public static final Creator<PersonEntity> CREATOR = new Creator<PersonEntity>() {
        @Override
        public PersonEntity createFromParcel(Parcel in) {
            return new PersonEntity(in);
        }

        @Override
        public PersonEntity[] newArray(int size) {
            return new PersonEntity[size];
        }
    };

    public String getPerHeadImg() {
        return perHeadImg;
    }

    public String getPerId() {
        return perId;
    }

    public String getPerMobile() {
        return perMobile;
    }

    public String getPerName() {
        return perName;
    }

    /**
     * Setters only assign, and none calls notifyPropertyChanged, so bound views do not refresh by
     * themselves.
     */
    public void setPerHeadImg(String perHeadImg) {
        this.perHeadImg = perHeadImg;
    }

    public void setPerId(String perId) {
        this.perId = perId;
    }

    public void setPerMobile(String perMobile) {
        this.perMobile = perMobile;
    }

    public void setPerName(String perName) {
        this.perName = perName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is what the Parcel constructor reads back.
        dest.writeString(perId);
        dest.writeString(perName);
        dest.writeString(perMobile);
        dest.writeString(perHeadImg);
    }
}
