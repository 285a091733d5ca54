/*
 * Checks runtime permissions, builds permission lists that include storage access, and reacts to
 * denied results with a dialog that can send the user to the app's settings page. Callers use
 * checkPermission or checkPermissions first, request what is missing, then pass the granted flags
 * to handlePermission or handlePermissions. A denial flows into showAlert and, if the user taps
 * the positive button, into openPermissionSetting. Every member is a stateless companion function,
 * so no call order is needed beyond that flow.
 */
package com.talvoria.nova.utils

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.talvoria.nova.R

/**
 * <p>
 * 权限相关的工具类
 * </p>
 */
class PermissionUtil {
    companion object {
        /**
         * 检查权限
         */
        fun checkPermission(context: Context, permission: String): Boolean {
            return ContextCompat.checkSelfPermission(
                context,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * 检查权限列表
         */
        fun checkPermissions(context: Context, array: List<String>): Boolean {
            // Stops at the first permission that is not granted; an empty list yields true.
            for (permission in array) {
                if (!checkPermission(context, permission)) return false
            }
            return true
        }

        /**
         * 处理权限列表
         * Android11 不需要获取外部存储权限了。
         */
        fun getExternalPermessions(array: List<String> = emptyList()): MutableList<String> {
            // From Android 11 the result is only a mutable copy of the given list; below it the
            // two external storage permissions come first, then the given ones, e.g. [CAMERA]
            // becomes [WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA].
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ArrayList(array)
            } else {
                arrayListOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ).also {
                    it.addAll(array)
                }
            }
        }

        /**
         * 处理权限结果
         */
        fun handlePermissions(context: Context, results: Set<Map.Entry<String, Boolean>>): Boolean {
            // Returns false at the first denied entry, so at most one dialog is shown per call
            // even when several permissions are denied; an empty set yields true.
            for ((permission, result) in results) {
                if (!result) {
                    // Only camera, phone state and audio recording have a message; any other
                    // denied permission still makes the result false but shows no dialog.
                    when (permission) {
                        Manifest.permission.CAMERA -> showAlert(
                            context,
                            R.string.permission_camera
                        )

                        Manifest.permission.READ_PHONE_STATE -> showAlert(
                            context,
                            R.string.permission_read_phone_state
                        )

                        Manifest.permission.RECORD_AUDIO -> showAlert(
                            context,
                            R.string.permission_audio_record
                        )
                    }
                    // Returning here skips every entry after the first denied one, whatever its
                    // result.
                    return false
                }
            }
            return true
        }

        /**
         * 处理权限结果
         */
        fun handlePermission(context: Context, permission: String, isGranted: Boolean) =
            handlePermissions(
                context,
                hashMapOf(permission to isGranted).entries
            )

        /**
         * 显示提示
         */
        private fun showAlert(context: Context, message: Int) {
            // The dialog cannot be cancelled by back or an outside touch, so the user has to pick
            // ignore or open settings.
            MaterialAlertDialogBuilder(context).setTitle(R.string.permission_common_title)
                .setMessage(message).setCancelable(false)
                .setNeutralButton(R.string.permission_action_ignore) { d: DialogInterface, _: Int ->
                    d.dismiss()
                }
                .setPositiveButton(R.string.permission_action_open) { _: DialogInterface, _: Int ->
                    openPermissionSetting(
                        context
                    )
                }.show()
        }


        private fun openPermissionSetting(context: Context) {
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.packageName)
            )
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // Starting an activity from a context that is not an Activity requires a new task, and
            // callers may pass any Context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ContextCompat.startActivity(context, intent, Bundle.EMPTY)
        }

    }
}
