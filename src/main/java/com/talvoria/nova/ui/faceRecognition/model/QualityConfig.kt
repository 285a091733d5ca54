/*
 * Holds face-quality thresholds: minimum and maximum illumination, an occlusion limit for each
 * face region, head-pose limits for pitch, yaw and roll as whole numbers, and blur. Every field is
 * 0 until parseFromInitailConfig copies the values from an InitialQualityConfig.
 */
package com.talvoria.nova.ui.faceRecognition.model

import com.talvoria.nova.ui.faceRecognition.manager.InitialQualityConfig

/**
 * 人脸质量检测配置（由 QualityConfigManager 按等级载入，再写入 FaceConfig）
 */
class QualityConfig {
    var minIllum: Float = 0f
    var maxIllum: Float = 0f
    var leftEyeOcclusion: Float = 0f
    var rightEyeOcclusion: Float = 0f
    var noseOcclusion: Float = 0f
    var mouseOcclusion: Float = 0f
    var leftContourOcclusion: Float = 0f
    var rightContourOcclusion: Float = 0f
    var chinOcclusion: Float = 0f
    var pitch: Int = 0
    var yaw: Int = 0
    var roll: Int = 0
    var blur: Float = 0f

    /**
     * 从初始质量配置复制各阈值
     */
    fun parseFromInitailConfig(config: InitialQualityConfig) {
        // All thirteen fields are copied one by one, so a field added to the class also needs a
        // line here or it stays 0.
        minIllum = config.minIllum
        maxIllum = config.maxIllum
        leftEyeOcclusion = config.leftEyeOcclusion
        rightEyeOcclusion = config.rightEyeOcclusion
        noseOcclusion = config.noseOcclusion
        mouseOcclusion = config.mouseOcclusion
        leftContourOcclusion = config.leftContourOcclusion
        rightContourOcclusion = config.rightContourOcclusion
        chinOcclusion = config.chinOcclusion
        pitch = config.pitch
        yaw = config.yaw
        roll = config.roll
        blur = config.blur
    }
}
