package com.talvoria.app.shared.chat.data

import kotlinx.serialization.Serializable

/** IQ结果数据 */
@Serializable
class IQResultData
