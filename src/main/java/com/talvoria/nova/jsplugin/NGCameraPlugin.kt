/*
 * Bridges a JavaScript camera request to native screens and back. processData turns the JSON
 * options into a Bundle and launches the camera contract. Any photo URIs it returns go, as
 * strings, to the compress-and-show contract, whose images are resolved to absolute paths and
 * posted to a LiveData. The observer set in onCreate turns each non-empty path list into a JSON
 * reply with urls, isSuccess and per-file data. It sends that reply through the callback stored by
 * the most recent processData call.
 */
package com.talvoria.nova.jsplugin

import android.content.Context
import android.os.Bundle
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.nova.activityresult.NGCameraActivityContract
import com.talvoria.nova.activityresult.PhotoCompressShowActivityContract
import com.talvoria.nova.utils.GetRealPath
import com.talvoria.nova.utils.JsonUtil
import org.json.JSONArray
import org.json.JSONObject

class NGCameraPlugin(context: Context, registry: ActivityResultRegistry) :
    BaseJsPlugin(context, registry){

    private val pluginName = "NGCameraPlugin"

    /**
     * Each processData call overwrites this, so a reply always goes to the latest caller.
     */
    private lateinit var callback: CallBackFunction

    /**
     * postValue hands the list to the main thread, where the observer in onCreate builds the
     * reply.
     */
    private val pictures = MutableLiveData<List<String>>()

    private val photoCompressContract =
        registry.register(
            "takePhotosCompress",
            PhotoCompressShowActivityContract()) { result->
            val images = result?.images ?: emptyList()
            // Each returned content URI is turned into a file path, for example two images give
            // two paths in the same order.
            val paths = images.map { GetRealPath.getFileAbsolutePath(context, it) }
            pictures.postValue(paths)
        }

    private val ngCameraResult =
        registry.register(
            "takePhotos",
            NGCameraActivityContract()) {
                // A null or empty camera result launches nothing further, so the JavaScript side
                // gets no reply.
                if(!it.isNullOrEmpty()){
                    val bundle = Bundle()
                    bundle.putStringArray("photos",it.map { uri->uri.toString()}.toTypedArray())
                    photoCompressContract.launch(bundle)
                }
        }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        pictures.observe(owner){
            // An empty path list produces no reply at all.
            if(!it.isNullOrEmpty()){
                val returnJson = JSONObject().put("urls", JSONArray(it)).put("isSuccess",true)
                val fileJsonArray = JSONArray()
                it.forEach {
                    // Each path also gets a per-file JSON object from JsonUtil, kept parallel to
                    // the urls array.
                    fileJsonArray.put(JsonUtil.ngFileToJsonObject(it))
                }
                returnJson.put("fileDataList",fileJsonArray)
                callback.onCallBack(returnJson.toString())
            }
        }

    }

    override fun processData(str: String?, callback: CallBackFunction) {

        this.callback = callback
        var obj: JSONObject? = null
        val bundle = Bundle()
        try {

            // A null str skips this block, and malformed JSON is only logged. Either way the
            // camera still launches, possibly with an empty Bundle, so the camera screen must
            // supply its own defaults.
            if(str != null) {
                obj = JSONObject(str)
                val isOrigin = obj.optBoolean("isOrigin",false)
                val isFlashOn = obj.optBoolean("isFlashOn",false)
                val isFront = obj.optBoolean("isFront",false)
                val waterMark = obj.optString("waterMark","")
                bundle.putBoolean("isOrigin",isOrigin)
                bundle.putBoolean("isFlashOn",isFlashOn)
                bundle.putBoolean("isFront",isFront)
                bundle.putString("waterMark",waterMark)
            }

        }catch (e: Exception){
            e.printStackTrace()
        }

        ngCameraResult.launch(bundle)

    }

    override fun getPluginName()= pluginName



}
