package com.talvoria.nova.ui.faceRecognition

import androidx.fragment.app.viewModels

/**
 * 活体检测页（FaceDetectionActivity 的活体模式）：按 FaceConfig 的随机动作做活体检测，
 * 其余与人脸检测页相同
 */
class FaceLivenessFragment : FaceDetectFragment() {
    override val viewModel: FaceDetectViewModel by viewModels()
}
