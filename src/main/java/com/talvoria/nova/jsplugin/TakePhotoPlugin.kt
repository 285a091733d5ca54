/*
 * Lets the web page take a photo through the JS bridge. The request may carry watermark JSON. The
 * system camera writes into a save Uri, and the image is then optionally watermarked and rewritten
 * in place before it is handed to a compress-and-show screen. The first image path that screen
 * returns flows through the picture LiveData to the observer set up in onCreate, which answers the
 * callback stored by processData, so processData must run before any result arrives.
 */
package com.talvoria.nova.jsplugin

import android.Manifest
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle

import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.domain.jsplugin.WaterMark
import com.talvoria.app.shared.service.VersionAdapterFactoryService
import com.talvoria.nova.activityresult.PhotoCompressShowActivityContract
import com.talvoria.nova.utils.BitmapUtils
import com.talvoria.nova.utils.GetRealPath
import com.talvoria.nova.utils.JsonUtil
import com.talvoria.nova.utils.PermissionUtil
import com.talvoria.nova.utils.getLocalPhotoSettingSaveUri
import com.talvoria.nova.utils.saveBitmap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject
import org.koin.java.KoinJavaComponent.inject

class TakePhotoPlugin(context: Context, registry: ActivityResultRegistry) : BaseJsPlugin(context, registry) {

    private val pluginName = "TakePhotoPlugin"

    /**
     * Carries the final absolute path, or an empty string on failure, from the result callbacks to
     * the observer; postValue lets the callbacks set it from any thread.
     */
    private val picture = MutableLiveData<String>()

    /**
     * Raw watermark JSON from the last request; empty means the photo is passed on untouched.
     */
    var waterMark = ""

    /**
     * Last server time fetched for a watermark; a failed query leaves the earlier value in place.
     */
    var systemDate: String = ""

    private val userInfoDao by inject<UserInfoDao>(UserInfoDao::class.java)

    private val adapterFactoryService: VersionAdapterFactoryService by inject(
        VersionAdapterFactoryService::class.java
    )

    /**
     * Must be set by processData before the picture observer fires.
     */
    private lateinit var callback: CallBackFunction

    /**
     * Computed once on first use, so the same Uri is reused for every request from this plugin
     * instance.
     */
    private val uri by lazy {
        getLocalPhotoSettingSaveUri(userInfoDao, context)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        picture.observe(owner) {
            // isSuccess follows the path: an empty string, as posted on a cancelled capture or an
            // empty compress result, gives false.
            val json = JSONObject().put("imageURL", it).put("isSuccess", !it.isNullOrEmpty())
            json.put("fileData", JsonUtil.ngFileToJsonObject(it))
            callback.onCallBack(json.toString())
        }
    }

    override fun requiredPermissions(): Array<String> {
        return PermissionUtil.getExternalPermessions().apply {
            add(Manifest.permission.CAMERA)
        }.toTypedArray()
    }

    override fun processData(data: String?, callback: CallBackFunction) {
        // Missing or empty data means no watermark; non-empty data must parse as a JSON object or
        // JSONObject throws, and a missing waterMark key falls back to an empty string.
        waterMark = data?.run {
            if (isNotEmpty()) {
                JSONObject(data).optString("waterMark", "")
            } else {
                ""
            }
        } ?: ""
        this.callback = callback
        NGLog.debug(pluginName, "resp=$data")
        // The camera writes straight into this Uri, and its Boolean outcome arrives in
        // takePhotoContract.
        takePhotoContract.launch(this@TakePhotoPlugin.uri)
    }

    override fun getPluginName(): String {
        return pluginName
    }

    override fun permissionMessage(): String {
        return "获取图片,拍照"
    }

    /**
     * Receives the compress screen's output; only the first image is reported, turned from its Uri
     * into an absolute file path.
     */
    private val photoCompressContract = this.registry.register(
        "takePhotoCompress",
        PhotoCompressShowActivityContract()
    ) { resp ->
        if (resp != null && resp.images.isNotEmpty()) {
            picture.postValue(GetRealPath.getFileAbsolutePath(context, resp.images[0]))
        } else {
            picture.postValue("")
        }
    }

    private val takePhotoContract = this.registry.register(
        "takePhoto", ActivityResultContracts.TakePicture()
    ) { success ->
        if (success) {
            uri?.let {
                // Runs in the owner's lifecycle scope so the server-time query can suspend before
                // the bitmap work.
                owner.lifecycleScope.launch {
                    if (waterMark.isNotEmpty()) {
                        val waterMarkObject = WaterMark.fromJSON(waterMark)
                        // 如果WaterMark对象的时间字段不为空，那就调用queryServeDateTime获取服务器时间
                        if (waterMarkObject.date.isNotEmpty()) {
                            // On anything but Success the watermark object keeps its own
                            // serverDate, and drawing goes ahead anyway.
                            adapterFactoryService.queryServeDateTime().run {
                                if (this is StatusOr.Success) {
                                    systemDate = this.value
                                    waterMarkObject.serverDate = systemDate
                                }
                            }
                        }
                        // Reads the camera output back from the same Uri, draws the watermark and
                        // saves the result over it, so the compress step below receives the
                        // watermarked image.
                        val bitmap =
                            BitmapFactory.decodeStream(context.contentResolver.openInputStream(it))
                        val bitmapWaterMark = BitmapUtils.waterMark(bitmap, waterMarkObject)
                        it.saveBitmap(context.contentResolver, bitmapWaterMark)
                    }
                    //这个调用会在图片压缩的时候回调
                    withContext(Dispatchers.Main) {
                        // The compress screen gets the Uri string as a one-element array under the
                        // photos key.
                        photoCompressContract.launch(Bundle().apply {
                            putStringArray(
                                "photos",
                                arrayOf(
                                    it.toString()
                                )
                            )
                        })
                    }
                }
            }
        } else {
            // A cancelled or failed capture reports an empty path, which the observer turns into
            // isSuccess false.
            picture.postValue("")
        }
    }
}
