package com.talvoria.app.shared.jsplugin.scanidcard

import kotlinx.serialization.Serializable

/** 身份证 OCR 识别请求（无参数） */
@Serializable
class ScanIDCardRequest
