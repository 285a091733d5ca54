package com.talvoria.nova.ui.faceRecognition.manager

/**
 * 初始化质量检测器的数据类，定义质量检测的配置。
 *
 * @param minIllum 最小光照阈值，表示检测到的图像中最小可接受的亮度值。
 * @param maxIllum 最大光照阈值，表示检测到的图像中最大可接受的亮度值。
 * @param leftEyeOcclusion 左眼遮挡阈值，表示检测到左眼是否被遮挡的置信度阈值。
 * @param rightEyeOcclusion 右眼遮挡阈值，表示检测到右眼是否被遮挡的置信度阈值。
 * @param noseOcclusion 鼻子遮挡阈值，表示检测到鼻子是否被遮挡的置信度阈值。
 * @param mouseOcclusion 嘴巴遮挡阈值，表示检测到嘴巴是否被遮挡的置信度阈值。
 * @param leftContourOcclusion 左脸轮廓遮挡阈值，表示检测到左脸轮廓是否被遮挡的置信度阈值。
 * @param rightContourOcclusion 右脸轮廓遮挡阈值，表示检测到右脸轮廓是否被遮挡的置信度阈值。
 * @param chinOcclusion 下巴遮挡阈值，表示检测到下巴是否被遮挡的置信度阈值。
 * @param pitch 俯仰角度阈值，表示人脸俯仰角度的最大允许值。
 * @param yaw 偏航角度阈值，表示人脸偏航角度的最大允许值。
 * @param roll 翻转角度阈值，表示人脸翻转角度的最大允许值。
 * @param blur 模糊度阈值，表示图像中模糊程度的最大允许值。
 */
data class InitialQualityConfig(
    val minIllum: Float,
    val maxIllum: Float,
    val leftEyeOcclusion: Float,
    val rightEyeOcclusion: Float,
    val noseOcclusion: Float,
    val mouseOcclusion: Float,
    val leftContourOcclusion: Float,
    val rightContourOcclusion: Float,
    val chinOcclusion: Float,
    val pitch: Int,
    val yaw: Int,
    val roll: Int,
    val blur: Float
)
