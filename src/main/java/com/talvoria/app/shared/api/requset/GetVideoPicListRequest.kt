/*
 * Serializable paged query with page number and size for one videoId and date.
 */
package com.talvoria.app.shared.api.requset

import kotlinx.serialization.Serializable

@Serializable
data class GetVideoPicListRequest(
    val pageNumber: Int,
    val pageSize: Int,
    val videoId: String,
    val date: String,
)
