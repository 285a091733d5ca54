/*
 * Bridges a web page's face check-in request to an on-device face SDK and returns the scan results
 * to the page. The outer plugin hands the raw request string to FaceCheckinPlugin and passes the
 * response, rendered by respToString, back through the bridge callback. Inside, nativeProcess may
 * pick one random liveness action, then loads quality thresholds into the SDK config, initializes
 * the SDK with a flavor-based license, and only on success launches FaceDetectionActivity. That
 * activity's result is decoded into a list of responses and delivered through postResult. The
 * liveness list is kept across requests and must be filled before the config is built.
 */
package com.talvoria.nova.jsplugin

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import com.baidu.idl.face.platform.FaceSDKManager
import com.baidu.idl.face.platform.LivenessTypeEnum
import com.baidu.idl.face.platform.listener.IInitCallback
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.jsplugin.facecheckin.CheckFaceInPlugin
import com.talvoria.app.shared.jsplugin.facecheckin.FaceCheckInRequest
import com.talvoria.app.shared.jsplugin.facecheckin.FaceCheckInResponse
import com.talvoria.nova.BuildConfig
import com.talvoria.nova.ui.faceRecognition.FaceDetectionActivity
import com.talvoria.nova.ui.faceRecognition.manager.QualityConfigManager
import com.talvoria.nova.utils.PermissionUtil
import kotlin.random.Random
import kotlinx.serialization.serializer
import org.json.JSONArray

class FaceCheckinJsPlugin(context: Context, registry: ActivityResultRegistry) : BaseJsPlugin(context, registry) {

    /**
     * The inner plugin holds the context and registry so it can launch the detection screen
     * itself.
     */
    val plugin = FaceCheckinPlugin(context, registry)
    private val pluginName = plugin.pluginId

    override fun requiredPermissions(): Array<String> = PermissionUtil.getExternalPermessions().toTypedArray()
    override fun processData(data: String?, callback: CallBackFunction) {
        // A null payload is passed on as an empty string, so the shared processing code never
        // receives null.
        plugin.process(data ?: "") {
            callback.onCallBack(plugin.respToString(it))
        }
    }
    override fun getPluginName(): String  = pluginName

    class FaceCheckinPlugin(val context: Context, val registry: ActivityResultRegistry): CheckFaceInPlugin() {
        private val actionList = listOf(
            LivenessTypeEnum.Eye, //眨眼
            LivenessTypeEnum.Mouth, //嘴
            LivenessTypeEnum.HeadRight, //右摇头
            LivenessTypeEnum.HeadLeft, //左摇头
            LivenessTypeEnum.HeadUp, //上摇
            LivenessTypeEnum.HeadDown, //下摇头
        )
        /**
         * Shared with the SDK config in setFaceConfig; a request without isLive leaves in place
         * the action picked by an earlier live request.
         */
        var livenessList = arrayListOf<LivenessTypeEnum>()

        override fun nativeProcess(data: FaceCheckInRequest?) {
            // Runs before initLicense because setFaceConfig copies livenessList into the SDK
            // config at that point.
            if (data?.isLive == true) {
                addActionLive()
            }
            initLicense(data)
        }

        private fun gotoFaceDetect(data: FaceCheckInRequest?) {
            val intent = Intent()
            intent.setClass(context, FaceDetectionActivity::class.java)
            // Missing request fields fall back to no liveness and the front camera.
            intent.putExtra("isLiveness", data?.isLive?:false)
            intent.putExtra("isFront", data?.isFront ?: true)
            intent.putExtra("biz", data?.biz)
            intent.putExtra("groupId", data?.groupId)
            intent.putExtra("hasSignManList", true)
            // The result callback expects a "scanResult" extra holding a JSON array whose items
            // are JSON strings, each decoded into one FaceCheckInResponse. An empty array posts an
            // error, and a result with no data or no extras is reported as a cancel error.
            val launcher = registry.register("checkFaceIn", ActivityResultContracts.StartActivityForResult()) {
                if (it.data!=null && it.data?.extras!= null) {
                    val result = it.data?.extras?.get("scanResult") as String
                    try {
                        val array = JSONArray(result)
                        if (array.length() > 0) {
                            val list = mutableListOf<FaceCheckInResponse>()
                            (0 until array.length()).forEach { index ->
                                val item = array.optString(index)
                                list.add(defaultJson.decodeFromString(serializer<FaceCheckInResponse>(), item))
                            }
                            postResult(StatusOr.Success(list))
                        } else postResult(StatusOr.Error("未识别到人脸", Failure.UNKNOWN))
                    } catch (e: Exception) {

                    }

                } else postResult(StatusOr.Error("取消", Failure.UNKNOWN))
            }
            launcher.launch(intent)
        }

        private fun addActionLive() {
            livenessList.clear() //如果需要重新随机
            // The upper bound is exclusive, so with six actions the index is 0 through 5 and
            // exactly one action is kept.
            livenessList.add(actionList[Random.nextInt(0, actionList.size)]) //每次随机添加
        }

        private fun initLicense(data: FaceCheckInRequest?) {
            // If the quality config cannot be loaded, the user only sees a toast and the SDK is
            // not initialized.
            if (!setFaceConfig()) {
                Toast.makeText(context, "初始化失败 = json配置文件解析出错", Toast.LENGTH_SHORT).show()
                return;
            }
            // The license id is built from the build flavor, with one flavor renamed: "i8v60"
            // gives "app-i8-60-face-android", while a flavor such as "abc" gives
            // "app-abc-face-android".
            val fixPackageName = if (BuildConfig.FLAVOR == "i8v60") "i8-60" else BuildConfig.FLAVOR
            val licenseId = "app-" + fixPackageName + "-face-android"
            val licenseFileName = "idl-license.face-android"
            FaceSDKManager.getInstance().initialize(context, licenseId, licenseFileName,
                object : IInitCallback {
                    // Detection starts only from this callback, so the screen never opens unless
                    // the SDK initialized; on failure only a toast is shown.
                    override fun initSuccess() {
                        gotoFaceDetect(data)
                    }
                    override fun initFailure(errCode: Int, errMsg: String) {
                        Toast.makeText(context, "初始化失败", Toast.LENGTH_SHORT).show()
                    }
                }
            )
        }

        /**
         * Returns false only when no quality config is available after reading quality file 0.
         * Otherwise it copies the blur, illumination, occlusion and head-pose thresholds into the
         * SDK config, converting the numeric ones to Float, and adds fixed settings.
         */
        private fun setFaceConfig(): Boolean {
            val config = FaceSDKManager.getInstance().faceConfig
            val instance = QualityConfigManager.getInstance()
            if (instance != null) {
                instance.readQualityFile(0)
            }
            val qualityConfig = instance?.config
            if(qualityConfig != null) {
                config.blurnessValue = qualityConfig.blur.toFloat()
                config.brightnessValue = qualityConfig.minIllum.toFloat()
                config.brightnessMaxValue = qualityConfig.maxIllum.toFloat()
                config.occlusionLeftEyeValue = qualityConfig.leftEyeOcclusion.toFloat()
                config.occlusionRightEyeValue = qualityConfig.rightEyeOcclusion.toFloat()
                config.occlusionNoseValue = qualityConfig.noseOcclusion.toFloat()
                config.occlusionMouthValue = qualityConfig.mouseOcclusion.toFloat()
                config.occlusionLeftContourValue = qualityConfig.leftContourOcclusion.toFloat()
                config.occlusionRightContourValue = qualityConfig.rightContourOcclusion.toFloat()
                config.occlusionChinValue = qualityConfig.chinOcclusion.toFloat()
                config.headPitchValue = qualityConfig.pitch
                config.headYawValue = qualityConfig.yaw
                config.headRollValue = qualityConfig.roll
                // The fixed values below are not taken from the quality file; the crop is 480 wide
                // by 640 high.
                config.minFaceSize = 200
                config.notFaceValue = 0.6f
                config.eyeClosedValue = 0.7f
                config.cacheImageNum = 3
                config.livenessTypeList = livenessList
                config.isLivenessRandom = true
                config.isSound = true
                config.scale = 1.0f
                config.cropHeight = 640
                config.cropWidth = 480
                config.enlargeRatio = 1.5f //人脸检测框大小
                config.secType = 0
                config.timeDetectModule = 15000
                config.faceFarRatio = 0.4f
                config.faceClosedRatio = 1.0f
                // Writes the modified config back to the SDK singleton so detection uses these
                // values.
                FaceSDKManager.getInstance().faceConfig = config
            } else {
                return false;
            }

            return true
        }
    }


}
