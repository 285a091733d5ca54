/*
 * Builds the same four-key JSON object (fileSize, name, createDate, url), either from an
 * NGFileBean or from a file path.
 */
package com.talvoria.nova.utils

import com.talvoria.app.shared.bean.NGFileBean
import java.io.File
import org.json.JSONObject

object JsonUtil {

    fun ngFileBeanToJsonObject(ngFileBean: NGFileBean): JSONObject {
        val ngFileObject = JSONObject()
        ngFileObject.put("fileSize", ngFileBean.fileSize)
        ngFileObject.put("name", ngFileBean.fileName)
        ngFileObject.put("createDate", ngFileBean.lastModifyTime)
        ngFileObject.put("url", ngFileBean.src)
        return ngFileObject
    }

    /**
     * For an existing regular file, createDate is lastModified in seconds, e.g. 5500 ms gives 5; a
     * missing path or a directory yields an empty object.
     */
    fun ngFileToJsonObject(path: String): JSONObject {
        val file = File(path)
        return if (file.exists() && !file.isDirectory) {
            val ngFileObject = JSONObject()
            ngFileObject.put("fileSize", file.length())
            ngFileObject.put("name", file.name)
            ngFileObject.put("createDate", file.lastModified() / 1000)
            ngFileObject.put("url", path)
            ngFileObject
        } else {
            JSONObject()
        }
    }
}
