/*
 * Bridge handler that previews a list of images, each given either as Base64 data or as a web URL.
 * Base64 entries are decoded, saved as temporary image files and replaced by their absolute paths.
 * Any entry whose decode or save throws is treated as a URL and rebuilt with its file name
 * percent-encoded. The mixed list of paths and URLs then goes to the album previewer, opened at
 * "currentPage".
 */
package com.talvoria.nova.jsplugin

import android.content.Context

import androidx.activity.result.ActivityResultRegistry

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.nova.utils.AlbumTransUtil
import com.talvoria.nova.utils.BitmapUtils
import com.talvoria.nova.utils.GetRealPath
import com.talvoria.nova.utils.PermissionUtil
import com.talvoria.nova.utils.saveTempImageFile

import java.net.URLEncoder

import org.json.JSONObject

class ShowImagePlugin(context: Context, registry: ActivityResultRegistry) : BaseJsPlugin(context, registry) {
    private val pluginName: String = "ShowImagePlugin"

    override fun processData(data: String?, callback: CallBackFunction) {
        if (data == null) return
        try {
            val jsonObject = JSONObject(data)
            // currentPage is optional and defaults to the first image; it is not range-checked
            // here.
            val currentIndex = if (jsonObject.has("currentPage")) jsonObject.getInt("currentPage") else 0
            val imageUrls = jsonObject.getJSONArray("imageUrls")
            val length = imageUrls.length()
            val pathList = Array(length) { "" }
            for (i in 0 until length) {
                val filePath = try {
                    val imageUrl = imageUrls.getString(i)
                    // Keeps only the text after the last comma, so "data:image/png;base64,AAAA"
                    // becomes "AAAA", while a bare Base64 string passes through unchanged.
                    val base64Image = imageUrl.split(",").last()
                    val bitmap = BitmapUtils.base64ImageToBitmap(base64Image)
                    val saveUri = saveTempImageFile(context, bitmap)
                    var path = GetRealPath.getFileAbsolutePath(context, saveUri)
                    path
                } catch (e: Exception) {
                    val url = imageUrls.getString(i)
                    // A string with no "/" yields one segment, which reduceIndexed returns as is,
                    // with no encoding.
                    val parts = url.split("/")
                    val hostUrl = URLEncoder.encode(parts.last())
                    // 最后一个是 name
                    parts.reduceIndexed { index, acc, s ->
                        if (index == parts.size - 1) {
                            // 最后一个
                            val nameAndQuery = s.split("?")
                            val query = if (nameAndQuery.size == 1) {
                                // 直接编码
                                URLEncoder.encode(nameAndQuery[0], "utf-8")
                            } else {
                                // id=22&type=1
                                val name = nameAndQuery[0]
                                // Everything after the first "?" is kept verbatim, rejoined with
                                // "?" if there were several, and never encoded.
                                val query = nameAndQuery.subList(1, nameAndQuery.size).joinToString("?")
                                URLEncoder.encode(name, "utf-8") + "?" + query
                            }
                            "$acc/$query"
                        } else {
                            "$acc/$s"
                        }
                    }
                }
                pathList[i] = filePath
            }
            AlbumTransUtil.getInstance().previewNetImages(context, pathList, currentIndex)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getPluginName(): String {
        return pluginName
    }

    override fun permissionMessage(): String {
        return "打开图片"
    }

    override fun requiredPermissions(): Array<String> {
        return PermissionUtil.getExternalPermessions().toTypedArray()
    }

}
