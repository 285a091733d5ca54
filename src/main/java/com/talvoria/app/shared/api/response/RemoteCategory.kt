/*
 * Decodes one category from a JSON response, including its nested modules, through
 * kotlinx.serialization.
 */
package com.talvoria.app.shared.api.response

import com.talvoria.app.shared.dao.CategoryType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The defaults let missing keys decode to empty lists or strings, a sort of 0 and the NATIVE type.
 */
@Serializable
data class RemoteCategory(
    @SerialName("CategoryContainModules") val modules: List<RemoteModule> = emptyList(),
    @SerialName("CategoryIconURL") val iconUrl: String = "",
    @SerialName("CategoryId") val id: String = "",
    @SerialName("CategoryName") val name: String = "",
    @SerialName("CategorySort") val sort: Int = 0,
    @SerialName("CategoryType") val type: CategoryType = CategoryType.NATIVE,
)
