package com.talvoria.app.shared.chat.data

import kotlinx.serialization.Serializable

/** 域信息响应 */
@Serializable
class IQDomainResponse
