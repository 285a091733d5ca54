package com.talvoria.nova.ui.faceRecognition

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.talvoria.nova.databinding.FragmentDetectionBinding
import com.talvoria.nova.ui.faceRecognition.interfaces.Presenter

/**
 * 人脸检测页（FaceDetectionActivity 的非活体模式）：检测由人脸 SDK 完成，
 * 得到的人脸图片经 FaceDetectViewModel 处理后以 "scanResult" 返回给调用方
 */
open class FaceDetectFragment : Fragment(), Presenter {
    protected lateinit var binding: FragmentDetectionBinding
    protected open val viewModel: FaceDetectViewModel by viewModels()
    private var isFront = true
    private var isEnableSound = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDetectionBinding.inflate(inflater, container, false)
        binding.presenter = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: Bundle()
        isFront = args.getBoolean("isFront", true)
        viewModel.isCheckIn = args.getBoolean("hasSignInList", false)
        viewModel.groupId = args.getString("groupId")
        viewModel.biz = args.getString("biz")
        viewModel.setImageResource(binding.detectSound, isEnableSound)
        viewModel.codeResult.observe(viewLifecycleOwner) {
            requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("scanResult", it))
            requireActivity().finish()
        }
    }

    override fun clickBack() {
        requireActivity().finish()
    }

    override fun clickSound() {
        isEnableSound = !isEnableSound
        viewModel.setImageResource(binding.detectSound, isEnableSound)
    }

    override fun switchCamera() {
        isFront = !isFront
    }
}
