/*
 * Opens a local file in another app by building a VIEW intent. The path becomes a FileProvider
 * content URI on API 24 and above, or a file URI below that. The file extension picks the MIME
 * type. Documents, PDFs, text and HTML go straight to one specific office app's activity when that
 * package is installed. Every other case uses a typed DEFAULT-category intent, and the system
 * chooses the receiver. startFileActivity launches the intent and shows a toast if starting the
 * activity fails.
 */
package com.talvoria.nova.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import java.util.Locale

class OpenFileByWPSUtil {
    companion object {

        /**
         * 调用第三方应用打开文件
         *
         * @param context 上下文
         * @param path    文件路径
         * @return Intent
         */
        fun getWordFileIntent(context: Context, path: String): Intent {
            val file = File(path)
            val intent = Intent("android.intent.action.VIEW")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(1)
            val uri: Uri = if (Build.VERSION.SDK_INT >= 24) {
                // This needs a provider declared with the authority packageName + ".provider"
                // whose paths cover the file. Otherwise FileProvider throws.
                FileProvider.getUriForFile(context, context.packageName + ".provider", file)
            } else {
                Uri.fromFile(file)
            }

            val type = getMIMEType(file)
            // These are substring checks on getMIMEType's output. For example, "report.docx" gives
            // application/msword and takes this branch.
            if (type.contains("pdf") || type.contains("vnd.ms-powerpoint") || type.contains("msword") || type.contains("vnd.ms-excel") || type.contains(
                    "text/plain"
                ) || type.contains("text/html")
            ) {
                if (isInstall(context, "cn.wps.moffice_eng")) {
                    intent.setClassName(
                        "cn.wps.moffice_eng",
                        "cn.wps.moffice.documentmanager.PreStartActivity2"
                    )
                    // Only the data URI is set here, with no MIME type, and the explicit class
                    // name selects the receiver.
                    intent.data = uri

                } else {
                    intent.addCategory("android.intent.category.DEFAULT")
                    intent.setDataAndType(uri, type)
                }
            } else {
                intent.addCategory("android.intent.category.DEFAULT")
                intent.setDataAndType(uri, type)
            }
            return intent
        }

        /**
         * 根据文件后缀名获得对应的MIME类型。
         */
        private fun getMIMEType(f: File): String {
            val fName: String = f.name
            val end: String = fName.substring(fName.lastIndexOf(".") + 1, fName.length).lowercase(Locale.getDefault())
            return when (end) {
                "3gp", "mp4" -> "video/*"
                "apk" -> "application/vnd.android.package-archive"
                "bmp", "gif", "jpg", "jpeg", "png" -> "image/*"
                "doc", "docx" -> "application/msword"
                "htm", "html" -> "text/html"
                "m4a", "mid", "mp3", "ogg", "wav", "xmf" -> "audio/*"
                "pdf" -> "application/pdf"
                "ppt", "pptx" -> "application/vnd.ms-powerpoint"
                "txt" -> "text/plain"
                "xls", "xlsx" -> "application/vnd.ms-excel"
                else -> "*/*"
            }
        }

        fun startFileActivity(context: Context, path: String) {
            // The intent is built outside the try, so a FileProvider failure propagates instead of
            // reaching the toast.
            val intent = getWordFileIntent(context, path)
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(context, "未安装相关浏览软件(wps)", Toast.LENGTH_SHORT).show()
            }
        }

        private fun isInstall(context: Context, packageName: String): Boolean {
            val packageInfo: PackageInfo?
            val packageManager: PackageManager = context.packageManager
            return try {
                // Any returned info counts as installed. A NameNotFoundException means the package
                // is absent.
                packageInfo = packageManager.getPackageInfo(packageName, 256)
                packageInfo != null
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                false
            }
        }
    }
}
