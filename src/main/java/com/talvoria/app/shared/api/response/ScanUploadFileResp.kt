/*
 * Serializable scan-upload response with a status code, message, and optional file details.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

/**
 * Payloads may omit fileInfo and previewUrl, which then decode as null.
 */
@Serializable
data class ScanUploadFileResp(
    val code: Int,
    val message: String,
    val fileInfo: ScanUploadFileInfo? = null,
    val previewUrl: String? = null,
)
