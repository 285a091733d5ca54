/*
 * Describes a card of modules that can be shown in a multi-type list and passed between Android
 * components as a Parcelable. Seven fields go through the parcel, written and read in the same
 * order. moduleList is not written, so a card rebuilt from a parcel starts with an empty list.
 */
package com.talvoria.nova.bean.entity

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvoria.nova.R
import com.talvoria.nova.miniapp.getIconMapper

data class CardEntity(
    val userId: String = "",
    val code: String = "",
    val icon: String = "",
    val name: String = "",
    val sort: Int = 0,
    val type: String = "",
    val show: Boolean = true,
    var moduleList: MutableList<ModuleEntity> = mutableListOf()
) : MultiItemEntity, Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them, and orEmpty turns a null
     * string into an empty one.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readInt(),
        parcel.readString().orEmpty(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    /**
     * Looks up the icon by code on every read and falls back to the common module icon when the
     * code is not mapped.
     */
    val imgId: Int
        get() = getIconMapper()[code] ?: R.mipmap.ic_module_comon

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(code)
        parcel.writeString(icon)
        parcel.writeString(name)
        parcel.writeInt(sort)
        parcel.writeString(type)
        parcel.writeByte(if (show) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A hidden card reports item type 1 and a shown card reports 0.
     */
    override val itemType: Int
        get() = if (!show) 1 else 0

    companion object CREATOR : Parcelable.Creator<CardEntity> {
        override fun createFromParcel(parcel: Parcel): CardEntity {
            return CardEntity(parcel)
        }

        override fun newArray(size: Int): Array<CardEntity?> {
            return arrayOfNulls(size)
        }
    }
}
