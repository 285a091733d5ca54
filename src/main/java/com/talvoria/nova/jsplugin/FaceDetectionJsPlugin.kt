/*
 * Bridges a JavaScript face photo request to the camera and returns the file path of a compressed
 * copy of the shot. FaceDetectionJsPlugin forwards the request text to the nested
 * FaceDetectionPlugin and hands it the lifecycle owner in onCreate. The image work later runs in
 * that owner's lifecycle scope. nativeProcess opens the camera to write into a URI taken from
 * local photo settings. The result callback then decodes, compresses and saves the image and posts
 * its path, or posts an error when capture returns false.
 */
package com.talvoria.nova.jsplugin

import android.Manifest
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.jsplugin.face.AbstractFaceDetectionPlugin
import com.talvoria.app.shared.jsplugin.face.FaceDetectionRequest
import com.talvoria.app.shared.jsplugin.face.FaceDetectionResponse
import com.talvoria.nova.utils.CompressUtil
import com.talvoria.nova.utils.GetRealPath
import com.talvoria.nova.utils.PermissionUtil
import com.talvoria.nova.utils.getLocalPhotoSettingSaveUri
import com.talvoria.nova.utils.saveTempImageFile
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class FaceDetectionJsPlugin(context: Context, registry: ActivityResultRegistry) : BaseJsPlugin(context, registry) {

    val plugin = FaceDetectionPlugin(context, registry)
    private val pluginName = plugin.pluginId

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        plugin.owner = owner
    }

    override fun requiredPermissions(): Array<String> {
        val list = PermissionUtil.getExternalPermessions()
        // The camera permission is appended to the list returned by PermissionUtil before it is
        // converted to an array.
        list.add(Manifest.permission.CAMERA)
        return list.toTypedArray()
    }

    override fun permissionMessage(): String {
        return "获取图片,拍照"
    }

    override fun processData(data: String?, callback: CallBackFunction) {
        plugin.process(data ?: "") {
            callback.onCallBack(plugin.respToString(it))
        }
    }
    override fun getPluginName(): String  = pluginName

    class FaceDetectionPlugin(val context: Context, val registry: ActivityResultRegistry) : AbstractFaceDetectionPlugin() {
        var owner: LifecycleOwner? = null

        private val userInfoDao: UserInfoDao by KoinJavaComponent.inject(UserInfoDao::class.java)
        /**
         * The save URI is resolved lazily on first use from the Koin-injected user info DAO, and
         * the same URI is reused for every later shot.
         */
        private val uri by lazy { getLocalPhotoSettingSaveUri(userInfoDao, context) }

        /**
         * Registered under the key takeFacePhoto when the plugin is constructed, using
         * NGTakePicture(true); its Boolean result goes to onTakePhotoSuccess.
         */
        private val takePhotoContract: ActivityResultLauncher<Uri?> = registry.register(
            "takeFacePhoto",
            NGTakePicture(true),
            ::onTakePhotoSuccess
        )
        private fun onTakePhotoSuccess(success: Boolean) {
            if (success) {
                owner?.lifecycleScope?.launch {
                    // A null URI ends the coroutine without posting anything.
                    uri ?: return@launch
                    // The photo is read back from the URI, compressed by CompressUtil with the
                    // size argument 1024 and written to a temp file, whose absolute path becomes
                    // the response.
                    val filePath = saveTempImageFile(context, CompressUtil.compressImageBySize(context, BitmapFactory.decodeStream(context.contentResolver.openInputStream(uri!!)), 1024))
                    val resp = FaceDetectionResponse(GetRealPath.getFileAbsolutePath(context, filePath))
                    postResult(StatusOr.Success(resp))
                }
            } else {
                // A false result from the camera is reported as an error with Failure.NOT_FOUND.
                postResult(StatusOr.Error("打开相机失败", Failure.NOT_FOUND))
            }
        }

        override fun nativeProcess(data: FaceDetectionRequest?) {
            // The request fields are not read, and each call only opens the camera on the
            // saved-photo URI.
            takePhotoContract.launch(uri)
        }
    }
}
