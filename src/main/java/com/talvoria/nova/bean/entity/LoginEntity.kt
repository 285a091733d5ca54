/*
 * Holds four nullable login strings (enterprise, account name, user number and password) and moves
 * them between components as a Parcelable, writing and reading them in one fixed order.
 */
package com.talvoria.nova.bean.entity

import android.os.Parcel
import android.os.Parcelable

class LoginEntity() : Parcelable {
    /**
     * Every field starts as an empty string but may later be set to null.
     */
    var enterprise: String? = ""
    var accountName: String? = ""
    var userno: String? = ""
    var password: String? = ""

    /**
     * Reads the fields in the same order writeToParcel writes them. Unlike CardEntity, null values
     * stay null here.
     */
    constructor(parcel: Parcel) : this() {
        this.enterprise = parcel.readString()
        this.accountName = parcel.readString()
        this.userno =  parcel.readString()
        this.password =  parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(enterprise)
        parcel.writeString(accountName)
        parcel.writeString(userno)
        parcel.writeString(password)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoginEntity> {
        override fun createFromParcel(parcel: Parcel): LoginEntity {
            return LoginEntity(parcel)
        }

        override fun newArray(size: Int): Array<LoginEntity?> {
            return arrayOfNulls(size)
        }
    }
}
