/*
 * Records a video for the web page through the JS bridge. processData stores the callback, picks a
 * save Uri and launches the system camera in video mode. The capture's Boolean outcome is posted
 * to the result LiveData. That LiveData's observer, registered in onCreate, resolves the file path
 * from tempVideoUri and answers the stored callback with the path and file data, or with an error
 * message.
 */
package com.talvoria.nova.jsplugin

import android.content.Context
import android.net.Uri

import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.nova.utils.GetRealPath
import com.talvoria.nova.utils.JsonUtil
import com.talvoria.nova.utils.PermissionUtil
import com.talvoria.nova.utils.getLocalVideoSettingSaveUri

import org.json.JSONObject
import org.koin.java.KoinJavaComponent.inject

/**
 * 与app的录像交互插件
 */
class TakeVideoPlugin(context: Context, registry: ActivityResultRegistry) : BaseJsPlugin(context, registry) {

    private val pluginName = "TakeVideo"

    private lateinit var callback: CallBackFunction

    /**
     * Written by processData and read by the observer on success, so it names the file the camera
     * just wrote.
     */
    private lateinit var tempVideoUri: Uri

    // 请求数据
    private lateinit var data: String

    /**
     * Bridges the capture callback to the observer; true only when the camera reported a saved
     * video.
     */
    private val result = MutableLiveData<Boolean>()

    private val userInfoDao by inject<UserInfoDao>(UserInfoDao::class.java)

    override fun requiredPermissions(): Array<String> {
        return PermissionUtil.getExternalPermessions().apply {
            add(android.Manifest.permission.CAMERA)
            add(android.Manifest.permission.RECORD_AUDIO)
        }.toTypedArray()
    }

    override fun onCreate(owner: LifecycleOwner) {
        result.observe(owner) { isSuccess ->
            val json = JSONObject()
            if (isSuccess) {
                json.put("isSuccess", true)
                // The path comes from the saved Uri, because the capture result carries only a
                // Boolean.
                val path = GetRealPath.getFileAbsolutePath(context, tempVideoUri)
                json.put("videoPath", path)
                json.put(
                    "fileData",
                    JsonUtil.ngFileToJsonObject(path)
                )
            } else {
                json.put("isSuccess", false)
                json.put("errorMsg", "录像失败")
            }
            callback.onCallBack(json.toString())
        }
    }

    override fun processData(data: String?, callback: CallBackFunction) {
        this.callback = callback
        this.data = data.orEmpty()
        // When no save Uri is available, processing stops here without launching the camera or
        // answering the callback.
        tempVideoUri = getLocalVideoSettingSaveUri(userInfoDao, context) ?: return
        takeVideoResult.launch(tempVideoUri)
    }

    override fun getPluginName(): String {
        return pluginName
    }

    /**
     * 系统录像的结果返回
     */
    private val takeVideoResult =
        this.registry.register("takeVideo", ActivityResultContracts.CaptureVideo()) {
            // postValue hands the outcome to the main thread, where the observer builds the JSON
            // reply.
            result.postValue(it)
        }
}
