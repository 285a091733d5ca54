/*
 * Lists the card categories, tying each constant to one wire string that serves both for
 * serialization and as its type value.
 */
package com.talvoria.app.shared.dao

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CategoryType(val type: String) {
    @SerialName("commonCard")
    COMMON("commonCard"),
    @SerialName("category_native")
    NATIVE("category_native"),
    @SerialName("category_custom")
    CUSTOM("category_custom"),
    @SerialName("reportCard")
    REPORT("reportCard"),
    @SerialName("bulletinCard")
    BULLETIN("bulletinCard"),
    @SerialName("newsCard")
    NEWS("newsCard"),
    @SerialName("MRSSBussCard")
    MRSSBuss("MRSSBussCard"),
    @SerialName("MRCBussCard")
    MRCBuss("MRCBussCard"),
    @SerialName("ShareBussCard")
    SHARING("ShareBussCard"),
    @SerialName("MPDBBussCard")
    MPDBBuss("MPDBBussCard"),
    @SerialName("MWABussCard")
    MWABuss("MWABussCard"),
    @SerialName("portalWindowBussCard")
    PWBuss("portalWindowBussCard");
}
