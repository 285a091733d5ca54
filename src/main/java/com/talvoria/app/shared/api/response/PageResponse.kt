/*
 * Models one page of a paged API response, read and written by kotlinx.serialization under
 * PascalCase JSON keys.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the three counts are required; when a payload omits the other keys, decoding uses 0, an
 * empty list or null, and T needs its own serializer.
 */
@Serializable
data class PageResponse<T>(
    @SerialName("TotalItems")
    val totalItems: Int,
    @SerialName("PageIndex")
    val pageIndex: Int,
    @SerialName("PageSize")
    val pageSize: Int,
    @SerialName("LastPage")
    val lastPage: Int = 0,
    @SerialName("Results")
    val results: List<T> = emptyList(),
    @SerialName("ErrorMessage")
    val errorMessage: String? = null,
    @SerialName("PropertyNames")
    val propertyNames: String? = null,
    @SerialName("InfoRightWhere")
    val infoRightWhere: String? = null,
    @SerialName("FullWhere")
    val fullWhere: String? = null
)
