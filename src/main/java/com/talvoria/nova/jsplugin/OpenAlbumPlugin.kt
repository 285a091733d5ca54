/*
 * Lets JavaScript pick one image. processData stores the callback and opens the system content
 * picker for any image type. A picked Uri is sent to the compress-and-show contract, and its first
 * image, or null, is posted to a LiveData. The observer set in onCreate replies with isSuccess
 * true and the image's absolute path under WEB_VIEW_IMAGE_FIELD. If the compress step returns
 * nothing, it replies with isSuccess false and an empty path.
 */
package com.talvoria.nova.jsplugin

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.nova.activityresult.PhotoCompressShowActivityContract
import com.talvoria.nova.utils.GetRealPath
import com.talvoria.nova.utils.PermissionUtil
import org.json.JSONObject

class OpenAlbumPlugin(context: Context, registry: ActivityResultRegistry) :
    BaseJsPlugin(context, registry) {

    private val pluginName = "OpenAlbumPlugin"

    private val imageUri = MutableLiveData<Uri>()

    private val photoCompressContract = registry.register("photoCompress", PhotoCompressShowActivityContract()){ result ->
        if (result != null && result.images.isNotEmpty()) {
            // Only the first image is used, even if the result holds several.
            imageUri.postValue(result.images[0])
        }else{
            imageUri.postValue(null)
        }
    }

    private val openAlbumLauncher = registry.register("openAlbum",ActivityResultContracts.GetContent()){ uri ->
        if (uri != null) {
            // A null uri, when nothing is picked, skips this block, and the caller gets no reply.
            val bundle = Bundle()
            bundle.putStringArray("photos", arrayOf(uri.toString()))
            photoCompressContract.launch(bundle)
        }
    }

    /**
     * Starts as a no-op, so a value observed before any processData call is dropped harmlessly.
     */
    private var callback = CallBackFunction { }

    override fun requiredPermissions(): Array<String> {
        // The permissions requested are whatever PermissionUtil.getExternalPermessions returns.
        return PermissionUtil.getExternalPermessions().toTypedArray()
    }

    override fun processData(data: String?, callback: CallBackFunction) {
        this.callback = callback
        openAlbumLauncher.launch("image/*")
    }

    override fun onCreate(owner: LifecycleOwner) {
        imageUri.observe(owner){ uri ->
            val jsonObj = JSONObject()
            if(uri != null){
                jsonObj.put("isSuccess",true)
                jsonObj.put(WEB_VIEW_IMAGE_FIELD,GetRealPath.getFileAbsolutePath(context,uri))
            }else{
                jsonObj.put("isSuccess",false)
                jsonObj.put(WEB_VIEW_IMAGE_FIELD,"")
            }
            callback.onCallBack(jsonObj.toString())
        }
    }

    override fun getPluginName()= pluginName

}
