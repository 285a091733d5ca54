package com.talvoria.app.shared.chat.data

import kotlinx.serialization.Serializable

/** 文件上传token响应 */
@Serializable
class IQFileTokenResponse
