/*
 * Upload descriptor built from a path. The name, content type and content blocks are mutable and
 * start empty or null, so they are filled in after construction.
 */
package com.talvoria.app.shared.chat.data

import kotlinx.coroutines.flow.Flow

/** 待上传的文件：路径、文件名、类型及分块数据 */
class FileBean(val path: String) {
    var fileName: String = ""
    var contentType: String = ""
    var array: Array<Flow<ByteArray>>? = null
}
