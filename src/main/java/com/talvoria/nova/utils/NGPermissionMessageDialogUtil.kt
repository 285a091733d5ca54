/*
 * Builds and shows a non-cancelable confirm/cancel dialog that tells the user which permissions
 * are needed. The text is a fixed prefix, then one label for each recognized permission, then the
 * caller's extra text. Each button passes the dialog to its optional callback.
 */
package com.talvoria.nova.utils

import android.content.Context
import com.talvoria.nova.ui.components.NGSimpleDialog

object NGPermissionMessageDialogUtil {
    fun showMessageDialog(
        context: Context,
        permissionArray: Array<String>,
        msg: String = "",
        positiveCallback: ((instance: NGSimpleDialog) -> Unit)? = null,
        negativeCallback: ((instance: NGSimpleDialog) -> Unit)? = null
    ) {
        var message = "需要"
        // Unrecognized permission strings add nothing. WRITE_EXTERNAL_STORAGE and
        // MANAGE_EXTERNAL_STORAGE share a label, so passing both repeats it in the message.
        permissionArray.forEach { permission ->
            when (permission) {
                "android.permission.WRITE_EXTERNAL_STORAGE" ->
                    message += "写入外部存储权限 "
                "android.permission.MANAGE_EXTERNAL_STORAGE" ->
                    message += "写入外部存储权限 "
                "android.permission.READ_EXTERNAL_STORAGE" ->
                    message += "读取外部存储权限 "
                "android.permission.CAMERA" ->
                    message += "调用摄像头权限 "
                "android.permission.ACCESS_FINE_LOCATION" ->
                    message += "调用位置权限 "
                "android.permission.RECORD_AUDIO" ->
                    message += "调用录音权限 "
            }
        }
        message += msg
        NGSimpleDialog(context)
            .setMessage(message)
            .cancelable(false)
            .positiveButton(text = "确定", click = positiveCallback)
            .negativeButton(text = "取消", click = negativeCallback)
            .show()
    }
}
