/*
 * Wraps an IQResultData payload under one serialized result field.
 */
package com.talvoria.app.shared.chat.data

import kotlinx.serialization.Serializable

/**
 * With no default value, decoding requires the result key.
 */
@Serializable
data class IQResultResponse(
    val result: IQResultData
)
