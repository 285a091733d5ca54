/*
 * Lets the web page pick several pictures and get back local JPEG copies. nativeProcess opens the
 * picker, and the chosen list is posted into LiveData. The observer attached when owner is set,
 * which onCreate does, reports an error for an empty list or passes the list to handleImage.
 * handleImage shows a loading dialog, re-encodes each picture on the IO dispatcher, then dismisses
 * the dialog and posts one response on the main thread.
 */
package com.talvoria.nova.jsplugin

import android.Manifest
import android.content.Context
import android.graphics.Bitmap

import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.luck.picture.lib.entity.LocalMedia
import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.getSystemTimeInMillis
import com.talvoria.app.shared.bean.NGFileBean
import com.talvoria.app.shared.jsplugin.multiplepicture.AbstractMultiplePicturesPlugin
import com.talvoria.app.shared.jsplugin.multiplepicture.MultiplePicturesRequest
import com.talvoria.app.shared.jsplugin.multiplepicture.MultiplePicturesResponse
import com.talvoria.app.shared.jsplugin.multiplepicture.PicturesData
import com.talvoria.nova.ui.components.NGLoadingDialog
import com.talvoria.nova.utils.BitmapUtils
import com.talvoria.nova.utils.selectPictures

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MultiplePicturesJsPlugin(context: Context, registry: ActivityResultRegistry) :
    BaseJsPlugin(context, registry) {

    internal val plugin = MultiplePicturesPlugin(context, registry)
    private val pluginName = plugin.pluginId

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        plugin.owner = owner
    }

    override fun requiredPermissions(): Array<String> {
        return arrayOf(Manifest.permission.CAMERA)
    }

    override fun processData(data: String?, callback: CallBackFunction) {
        plugin.process(data ?: "") { resp -> callback.onCallBack(plugin.respToString(resp)) }
    }

    override fun getPluginName(): String {
        return pluginName
    }

    class MultiplePicturesPlugin(val context: Context, val registry: ActivityResultRegistry) : AbstractMultiplePicturesPlugin() {

        internal var loadingDialog: NGLoadingDialog? = null
        /**
         * Carries the picker result from its callback to the lifecycle-bound observer; postValue
         * delivers it on the main thread.
         */
        private val picture = MutableLiveData<List<LocalMedia>>()
        var owner: LifecycleOwner? = null
            set(value) {
                field = value
                value?.let { lifecycleOwner ->
                    picture.observe(lifecycleOwner) {
                        // An empty selection ends the request with an error result rather than an
                        // empty success.
                        if (it.isEmpty()) {
                            postResult(StatusOr.Error("未选取图片", Failure.UNKNOWN))
                        } else {
                            handleImage(it)
                        }
                    }
                }
            }

        private fun handleImage(uri: List<LocalMedia?>?) {
            // A dialog left from an earlier call is dismissed before the new one replaces the
            // reference.
            loadingDialog?.dismiss()
            loadingDialog = NGLoadingDialog(context).also {
                it.show()
            }
            // Decoding and file writing run on the IO dispatcher, and both result lists are filled
            // only inside this coroutine.
            owner?.lifecycleScope?.launch(Dispatchers.IO) {
                val filePaths = mutableListOf<PicturesData>()
                val files = mutableListOf<NGFileBean>()
                uri?.forEach {
                    it?.let { localMedia ->
                        val path =
                            if (localMedia.isOriginal) {
                                localMedia.availablePath
                            } else {
                                localMedia.compressPath ?: localMedia.availablePath
                            }
                        val bitmap = BitmapUtils.getBitmapWithRightRotation(path)
                        // When the external files directory is null, the picture is skipped and
                        // appears in neither list.
                        context.getExternalFilesDir("picture")?.let { fi ->
                            if (fi.exists()) {
                                fi.mkdirs()
                            }

                            val picPath = fi.parent
                            // For example, a time of 1234 gives NG1234.jpeg.
                            val fileName = "NG${getSystemTimeInMillis()}" + ".jpeg"

                            val imageFile = File(picPath, fileName)
                            imageFile.createNewFile()

                            val fos = FileOutputStream(imageFile)
                            // Quality 100 is the highest JPEG setting; a null bitmap writes
                            // nothing, yet the path is still reported below.
                            bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                            fos.flush()
                            fos.close()

                            // Each written file adds one entry to each list, in selection order.
                            // Name, size and mime type come from the picker entry, not from the
                            // new file.
                            filePaths.add(
                                PicturesData(
                                    url = imageFile.absolutePath,
                                    mimeType = localMedia.mimeType,
                                    name = localMedia.fileName,
                                    size = localMedia.size
                                )
                            )
                            files.add(
                                NGFileBean(
                                    fileName = localMedia.fileName,
                                    fileSize = localMedia.size,
                                    lastModifyTime = localMedia.dateAddedTime,
                                    src = imageFile.absolutePath
                                )
                            )
                        }
                    }
                }
                // Runs even when no picture was written, posting a success with empty lists.
                withContext(Dispatchers.Main) {
                    loadingDialog?.dismiss()
                    postResult(
                        StatusOr.Success(
                            MultiplePicturesResponse(
                                paths = filePaths,
                                files = files
                            )
                        )
                    )
                }
            }
        }

        override fun nativeProcess(data: MultiplePicturesRequest?) {
            // The request contents are unused, and cancelling the picker runs an empty callback
            // that posts nothing.
            selectPictures(context, selectResult = ::selectPicturesSuccess, cancel = {})
        }

        private fun selectPicturesSuccess(localMedia: List<LocalMedia>?) {
            // A null list makes the !! throw, which is caught and turned into an error result
            // before anything reaches the observer.
            try {
                picture.postValue(localMedia!!)
            } catch (e: Exception) {
                postResult(StatusOr.Error("选取图片出错", Failure.UNKNOWN))
            }
        }
    }
}
