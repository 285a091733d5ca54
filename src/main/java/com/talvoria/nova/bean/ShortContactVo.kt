/*
 * Holds a short, parcelable form of a contact. It can be built from a Contact or a StaffInfoData,
 * and it can be turned back into a Contact.
 */
package com.talvoria.nova.bean

import android.os.Parcelable
import com.talvoria.app.shared.api.response.Contact
import com.talvoria.app.shared.api.response.ContactNodeType
import com.talvoria.app.shared.api.response.StaffInfoData
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShortContactVo(var no: String, var name: String, var type: ContactNodeType,var phId:String="") :
    Parcelable {
    companion object {
        fun fromContactVo(contactVo: Contact): ShortContactVo {
            return ShortContactVo(contactVo.no, contactVo.name, contactVo.enumNodeType, contactVo.phId)
        }

        /**
         * A staff record always becomes a PERSON node, and phId keeps its default value.
         */
        fun fromStaffInfoData(staffInfoData: StaffInfoData): ShortContactVo {
            return ShortContactVo(
                staffInfoData.cNo,
                staffInfoData.cName,
                ContactNodeType.PERSON
            )
        }

        /**
         * 短时间列表来自本地  它的userId 是大离谱点-9999来标识
         */
        const val IS_FROM_SHORT_CONTACT_USERID = "-9999"
    }

    /**
     * ORG nodes return phId and all other types return no. For example, an ORG with no "A1" and
     * phId "P7" returns "P7".
     */
    val userId: String
        get() = if (type == ContactNodeType.ORG) phId else no

    /**
     * userNo and cNo both receive no. boo and dept are set to empty text and parentOrgId and py
     * are null. The userId constant marks the result as coming from this short form.
     */
    fun toContactVo(): Contact {
        return Contact(
            userNo = no, name = name, boo = "", dept = "", parentOrgId = null, py = null,
            cNo = no,
            nodeType = ContactNodeType.toInt(type), userId = IS_FROM_SHORT_CONTACT_USERID,
            phId = phId
        )
    }
}
