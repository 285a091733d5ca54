package com.talvoria.app.shared.chat.data

import kotlinx.serialization.Serializable

/** 移出群成员响应 */
@Serializable
class IQMoveOutGroupOnNickResponse
