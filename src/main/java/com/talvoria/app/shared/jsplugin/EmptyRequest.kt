package com.talvoria.app.shared.jsplugin

import kotlinx.serialization.Serializable

/** 无参数的请求 */
@Serializable
class EmptyRequest
