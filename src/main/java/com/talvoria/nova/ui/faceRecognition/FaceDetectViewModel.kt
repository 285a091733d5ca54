/*
 * Picks the highest-scoring face image from a detection step and passes it on. Outside check-in
 * mode it saves the image as a temp file and posts the file's path on codeResult. In check-in mode
 * it writes a PNG, raises loadingResult and uploads it. getSignList then adds fetched sign-in
 * records to craftDataList, and submitDataList turns that list into a JSON string on codeResult.
 * Camera helpers choose a camera, open and release it, and compute the preview rotation; isCheckIn
 * must be set before getBestImage runs, because it picks the branch.
 */
package com.talvoria.nova.ui.faceRecognition

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.Camera
import android.net.Uri
import android.util.Base64
import android.view.Surface
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.baidu.idl.face.platform.model.ImageInfo
import com.baidu.idl.face.platform.utils.APIUtils
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.SignInListRequest
import com.talvoria.app.shared.api.response.Craft
import com.talvoria.app.shared.api.response.SignInListResponse
import com.talvoria.app.shared.service.FaceDetectionService
import com.talvoria.nova.R
import com.talvoria.nova.utils.GetRealPath
import com.talvoria.nova.utils.saveTempImageFile
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import java.util.Collections
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class FaceDetectViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Set to true when a check-in upload starts, and set back to false once a sign-in reply
     * arrives or submitDataList runs.
     */
    val loadingResult = MutableLiveData<Boolean>()
    val craftLiveData = MutableLiveData<List<Craft>>()
    /**
     * Grows with every successful getSignList call and is not cleared in this class; craftLiveData
     * receives this same list object each time.
     */
    private val craftDataList :MutableList<Craft> = mutableListOf()
    /**
     * Holds one of three things: a temp image path, an empty string when no image was found, or
     * the JSON array string built by submitDataList.
     */
    val codeResult = MutableLiveData<String>()
    val recollectLiveData = MutableLiveData<String>()
    var groupId:String? = null
    var isCheckIn = false
    var biz:String? = null

    fun getBestImage(
        imageCropMap: HashMap<String, ImageInfo>?,
        imageSrcMap: HashMap<String, ImageInfo>?,
        context: Context
    ) {
        // Keys carry the image score as their third "_"-separated part; sort by it, highest first.
        if (null != imageCropMap && imageCropMap.size > 0) {
            val entrys: List<Map.Entry<String, ImageInfo>> = ArrayList(imageCropMap.entries)
            Collections.sort(entrys) { lhs, rhs ->
                val str1 = lhs.key.split("_").toTypedArray()
                val str2 = rhs.key.split("_").toTypedArray()
                // For keys with scores 0.9 (lhs) and 0.7 (rhs), 0.7 compared with 0.9 gives a
                // negative result, so the 0.9 entry sorts first. A key with fewer than three
                // parts, or with a third part that is not a number, makes the sort throw.
                java.lang.Float.valueOf(str2[2]).compareTo(str1[2].toFloat())
            }
        }
        var bestImage: String? = null
        if (null != imageSrcMap && imageSrcMap.size > 0) {
            val entrys: MutableList<Map.Entry<String, ImageInfo>> =
                ArrayList(imageSrcMap.entries)
            Collections.sort(entrys) { lhs, rhs ->
                val str1 = lhs.key.split("_").toTypedArray()
                val str2 = rhs.key.split("_").toTypedArray()
                java.lang.Float.valueOf(str2[2])
                    .compareTo(str1[2].toFloat())
            }
            // The map was checked to be non-empty, so index 0 exists and, after the sort, holds
            // the highest score.
            val image: ImageInfo = entrys[0].value
            bestImage = image.getBase64()
        }
        if(!isCheckIn){
            if (bestImage != null) {
                val bitmap = convert(bestImage)
                val uri: Uri = saveTempImageFile(getApplication<Application>(), bitmap)

                viewModelScope.launch {
                    codeResult.postValue(GetRealPath.getFileAbsolutePath(context,uri))
                }
            }else{
                viewModelScope.launch {
                    // An empty string tells observers that no image was chosen.
                    codeResult.postValue("")
                }
            }


        }else{
            if(bestImage!= null){
                val bitmap = convert(bestImage)
                val fileDir = File(context.getExternalFilesDir(""),"tempface")
                if(!fileDir.exists()){
                    fileDir.mkdirs()
                }
                // The millisecond timestamp gives each call a distinct file name inside tempface.
                val imagFile = File(fileDir,"img_"+System.currentTimeMillis()+".png")
                val outputStream = FileOutputStream(imagFile)
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG,100,outputStream)
                loadingResult.postValue(true)
                uploadFile(imagFile)
            }
        }
    }
    /**
     * Decodes Base64 text into a Bitmap. If the bytes are not an image, decodeByteArray returns
     * null and the assignment to the non-null Bitmap throws.
     */
    private fun convert(data: String):Bitmap{
        val imageData = Base64.decode(data, Base64.DEFAULT)

        val bmp: Bitmap =
            BitmapFactory.decodeByteArray(imageData, 0, imageData.size)
        return bmp
    }
    fun setImageResource(detectSound: ImageView,isEnableSound:Boolean){
        detectSound.setImageResource(if(isEnableSound) R.drawable.collect_image_voice_selector else R.drawable.collect_image_close_selector)
    }


    /**
     * Returns -1 when the device has no cameras. If isFront is true, returns the index of the
     * first front-facing camera; otherwise, or when there is no front camera, returns 0. Example:
     * with cameras [back, front], isFront true gives 1 and false gives 0.
     */
    fun getCameraIndex(isFront: Boolean): Int {
        val numberOfCameras = Camera.getNumberOfCameras()
        if (numberOfCameras == 0) {
            return -1
        }
        var cameraIndex = 0
        for (i in 0 until numberOfCameras) {
            val cameraInfo = Camera.CameraInfo()
            Camera.getCameraInfo(i, cameraInfo)
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraIndex = i
                break
            }
        }
        if (isFront) {
            if (cameraIndex < numberOfCameras) {
                return cameraIndex
            }
        }
        return 0
    }

    fun open(mCameraId:Int):Camera?{
        var camera:Camera? = null
        // -1 is the no-camera value from getCameraIndex and maps to a null camera.
        if (mCameraId == -1) {
            return null
        }
        camera = Camera.open(mCameraId)
        return camera
    }

    fun displayOrientation(context: Context, mCameraId: Int):Int{
        val windowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val rotation = windowManager.defaultDisplay.rotation
        var degree = 0
        when (rotation) {
            Surface.ROTATION_0 -> degree = 0
            Surface.ROTATION_90 -> degree = 90
            Surface.ROTATION_180 -> degree = 180
            Surface.ROTATION_270 -> degree = 270
            else -> {}
        }
        var result: Int
        if (APIUtils.hasGingerbread()) {
            val cameraInfo = Camera.CameraInfo()
            Camera.getCameraInfo(mCameraId, cameraInfo)
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // Front camera, sensor orientation 270, display rotation 90: (270+90)%360 = 0,
                // then (360-0)%360 = 0. The second step reverses the angle to offset the front
                // camera's mirrored preview.
                result = (cameraInfo.orientation + degree) % 360
                result = (360 - result) % 360
            } else {
                // Back camera, orientation 90, display rotation 0: (90-0+360)%360 = 90. Adding 360
                // keeps the value from going negative.
                result = (cameraInfo.orientation - degree + 360) % 360
            }
        } else {
            result = (360 - degree) % 360
        }

        return result
    }

    fun releaseCamera(camera: Camera){
        // Any exception from release is swallowed, so releasing a camera during teardown does not
        // crash the screen.
        try {
            camera.release()
        } catch (e: java.lang.Exception) {
        }
    }
    fun uploadFile(file:File){
        // The upload body runs in viewModelScope, so it is cancelled when the view model is
        // cleared.
        viewModelScope.launch(block = FaceDetectViewModelUploadFileClosure(file, this))
    }
    fun getSignList(certId:String?,pcId:String,fileName:String,guid:String?){
        viewModelScope.launch {
            // A null certId is sent as an empty string.
            val signInListRequest = SignInListRequest(pcId,certId?:"")
            val service: FaceDetectionService = FaceDetectionService()
            val result = service.getSignInList(signInListRequest)
            when(result){
                is StatusOr.Success ->{
                    // Loading is cleared on both success and error, before the status is checked.
                    loadingResult.postValue(false)
                    val dataResult = result.value
                    // A reply whose status is not "success", or one with no craft data, changes
                    // nothing and shows no message.
                    if(dataResult.status == "success"){
                        if(dataResult.craftData.isNotEmpty()){
                            // Only the first record is stamped with the caller's ids, the file
                            // name and the time; any other records are added as returned.
                            dataResult.craftData[0].userId = certId?:""
                            dataResult.craftData[0].fileName = fileName
                            dataResult.craftData[0].guid = guid?:""
                            dataResult.craftData[0].date = getCurrentTime()
                            craftDataList.addAll(dataResult.craftData)
                            craftLiveData.postValue(craftDataList)
                        }
                    }
                }
                is StatusOr.Error ->{
                    loadingResult.postValue(false)
                    Toast.makeText(getApplication(),"签到信息获取失败",Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    /**
     * Month is zero-based in Calendar, hence the +1. Parts are not zero-padded, so 9 hours 5
     * minutes prints as "9:5".
     */
    private fun getCurrentTime(): String{
        val calendar = Calendar.getInstance()
        val data = calendar.get(Calendar.YEAR).toString()+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+
                calendar.get(Calendar.DAY_OF_MONTH)+" "+calendar.get(Calendar.HOUR_OF_DAY)+":"+
                calendar.get(Calendar.MINUTE)

        return data
    }
    /**
     * Loading is cleared first. An empty list shows a toast and posts nothing.
     */
    fun submitDataList(){
        loadingResult.postValue(false)
        if(craftDataList.size>0){
            val arrayData = JSONArray()
            craftDataList.forEach {
                val objectData = JSONObject()
                // Key spellings differ from the field names (phidCraftComp versus phIdCraftComp),
                // so the receiver must expect these exact keys.
                objectData.put("craftNo",it.craftNo)
                objectData.put("date",it.date)
                objectData.put("fileName",it.fileName)
                objectData.put("guid",it.guid)
                objectData.put("name",it.name)
                objectData.put("phidCraftComp",it.phIdCraftComp)
                objectData.put("phidCraftTeamId",it.phIdCraftTeamId)
                objectData.put("phidCraftid",it.phIdCraftid)
                objectData.put("phidTeamsgrId",it.phIdTeamsgrId)
                objectData.put("teamName",it.teamName)
                objectData.put("userId",it.userId)
                objectData.put("NgUpdateDt",it.NgUpdateDt)
                // Each object is added as its string form, so the result is an array of JSON
                // strings, not nested objects, for example ["{\"craftNo\":...}"].
                arrayData.put(objectData.toString())
            }
            codeResult.postValue(arrayData.toString())
        }else{
            Toast.makeText(getApplication(),"没有签到信息",Toast.LENGTH_SHORT).show()
        }
    }
}
