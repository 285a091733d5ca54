package com.talvoria.app.shared.chat.data

import kotlinx.serialization.Serializable

/** 群列表响应 */
@Serializable
class IQGroupListResponse
