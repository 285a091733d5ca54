/*
 * Serializable reply telling the page whether image scanning is available.
 */
package com.talvoria.app.shared.jsplugin.imagescanner

import kotlinx.serialization.Serializable

@Serializable
data class SupportImageScannerResponse(
    val isSupport: Boolean // 影像扫描组件是否可用
)
