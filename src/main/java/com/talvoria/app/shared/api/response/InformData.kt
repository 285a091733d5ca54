/*
 * Holds one record decoded by kotlinx.serialization from a JSON response, with every field kept as
 * a String.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to an empty string, so keys missing from the JSON still decode.
 * SerialName maps the wire keys to these property names. Only uploadImage is var, so only it can
 * be reassigned after decoding.
 */
@Serializable
data class InformData(
    @SerialName("ccode") val cCode: String = "",
    val cdt: String = "",
    @SerialName("chkdt") val chkDt: String = "",
    @SerialName("chkempdec") val chkEmpDec: String = "",
    val cname: String = "",
    @SerialName("informsummary") val informSummary: String = "",
    @SerialName("isfocus") val isFocus: String = "",
    @SerialName("istop") val isTop: String = "",
    @SerialName("ng_insert_dt") val ngInsertDt: String = "",
    @SerialName("phid") val phId: String = "",
    @SerialName("photo_size") val photoSize: String = "",
    @SerialName("readflag") val readFlag: String = "",
    @SerialName("rownum_") val rowNumber: String = "",
    @SerialName("toptime") val topTime: String = "",
    @SerialName("typename") val typeName: String = "",
    @SerialName("typeno") val typeNo: String = "",
    @SerialName("uploadimage") var uploadImage: String = ""
)
