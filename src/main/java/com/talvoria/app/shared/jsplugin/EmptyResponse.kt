package com.talvoria.app.shared.jsplugin

import kotlinx.serialization.Serializable

/** 无内容的响应 */
@Serializable
class EmptyResponse
