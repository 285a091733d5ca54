/*
 * Runs liveness detection on camera preview frames. The first frame lazily builds and configures a
 * liveness strategy from FaceSDKManager using the current preview angle, sound setting, configured
 * liveness actions and preview rectangle. Later frames reuse that strategy until resetStrategy
 * drops it, and the result is passed on to onCompletion.
 */
package com.talvoria.nova.ui.faceRecognition

import androidx.fragment.app.viewModels
import com.baidu.idl.face.platform.FaceSDKManager
import com.baidu.idl.face.platform.FaceStatusNewEnum
import com.baidu.idl.face.platform.ILivenessStrategy
import com.baidu.idl.face.platform.ILivenessStrategyCallback
import com.baidu.idl.face.platform.model.ImageInfo

/**
 * 活体检测页（FaceDetectionActivity 的活体模式）：预览帧交给 SDK 的活体策略，按 FaceConfig 的动作做活体检测，
 * 其余与人脸检测页相同
 */
class FaceLivenessFragment : FaceDetectFragment(), ILivenessStrategyCallback {
    override val viewModel: FaceDetectViewModel by viewModels()
    private var livenessStrategy: ILivenessStrategy? = null

    override fun detect(data: ByteArray) {
        // The strategy is set up only once, so previewDegree, previewRect and the liveness list
        // take effect again only after resetStrategy.
        val strategy = livenessStrategy ?: FaceSDKManager.getInstance().livenessStrategyModule.also {
            it.setPreviewDegree(previewDegree)
            it.setLivenessStrategySoundEnable(isEnableSound)
            it.setLivenessStrategyConfig(FaceSDKManager.getInstance().faceConfig.livenessTypeList, previewRect, previewRect, this)
            livenessStrategy = it
        }
        strategy.livenessStrategy(data)
    }

    override fun resetStrategy() {
        // Clearing the field makes the next detect call build a new strategy with the current
        // settings.
        livenessStrategy = null
    }

    override fun setStrategySound() {
        // The sound change reaches a strategy that already exists; if none exists yet, the next
        // one picks up isEnableSound when it is created.
        livenessStrategy?.setLivenessStrategySoundEnable(isEnableSound)
    }

    /**
     * currentLivenessCount is dropped and the rest goes to the shared completion handling.
     */
    override fun onLivenessCompletion(
        status: FaceStatusNewEnum, message: String?,
        imageCropMap: HashMap<String, ImageInfo>?, imageSrcMap: HashMap<String, ImageInfo>?, currentLivenessCount: Int
    ) = onCompletion(status, message, imageCropMap, imageSrcMap)
}
