/*
 * Maps a chat file name to a mipmap drawable id for the file list, choosing by the text after the
 * last dot, compared case-insensitively.
 */
package com.talvoria.nova.utils

import com.talvoria.nova.R

object ChatFileIconUtil {
    /**
     * 生成聊天界面文件列表icon
     */
    fun genChatFileIcon(fileName: String): Int {
        return if (fileName.contains(".")) {
            // Only the last segment counts, so "report.final.PDF" gives "pdf"; a name ending in a
            // dot yields an empty extension and falls to the common icon.
            when (fileName.split(".").last().lowercase()) {
                "pdf" -> {
                    R.mipmap.ic_pdf
                }
                "doc", "docx" -> {
                    R.mipmap.ic_word
                }
                "ppt", "pptx" -> {
                    R.mipmap.ic_ppt
                }
                "xls", "xlsx" -> {
                    R.mipmap.ic_excel
                }
                "png" -> {
                    R.mipmap.ic_png
                }
                "jpg", "jpeg" -> {
                    R.mipmap.ic_jpg
                }
                else -> {
                    R.mipmap.ic_common_file
                }
            }
        } else {
            R.mipmap.ic_common_file
        }
    }
}
