/*
 * Holds the fields read from a scanned ID card, the front and back image strings and a head image
 * path, each defaulting to an empty string.
 */
package com.talvoria.app.shared.jsplugin.scanidcard

import kotlinx.serialization.Serializable

/**
 * Because every property has a default, kotlinx.serialization treats each one as optional when
 * decoding, so an absent field becomes an empty string.
 */
@Serializable
data class ScanIDCardResponse(

    var address:String="",
    var backImage:String="",
    var birthday:String="",
    var ethnic:String="",//民族
    var expiryDate:String="",
    var frontImage:String="",
    var gender:String="",
    var idNumber:String="",
    var issueAuthority:String="",
    var name:String="",
    var signDate:String="" ,
    var headimgPath: String = "",

)
