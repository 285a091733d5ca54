package com.talvoria.nova.ui.faceRecognition

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.hardware.Camera
import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.idl.face.platform.FaceSDKManager
import com.baidu.idl.face.platform.FaceStatusNewEnum
import com.baidu.idl.face.platform.IDetectStrategy
import com.baidu.idl.face.platform.IDetectStrategyCallback
import com.baidu.idl.face.platform.model.ImageInfo
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.talvoria.app.shared.api.response.Craft
import com.talvoria.nova.databinding.FragmentDetectionBinding
import com.talvoria.nova.ui.components.NGLoadingDialog
import com.talvoria.nova.ui.faceRecognition.adapter.SignManListAdapter
import com.talvoria.nova.ui.faceRecognition.interfaces.Presenter

/**
 * 人脸检测页（FaceDetectionActivity 的非活体模式）：相机预览帧交给人脸 SDK 的检测策略，
 * 得到的人脸图片经 FaceDetectViewModel 处理后以 "scanResult" 返回给调用方
 */
open class FaceDetectFragment : Fragment(), Presenter, SurfaceHolder.Callback, Camera.PreviewCallback, IDetectStrategyCallback {
    protected lateinit var binding: FragmentDetectionBinding
    protected open val viewModel: FaceDetectViewModel by viewModels()
    private var isFront = true
    protected var isEnableSound = FaceSDKManager.getInstance().faceConfig.isSound
    private lateinit var surfaceHolder: SurfaceHolder
    private var camera: Camera? = null
    protected var previewDegree = 0
    protected var previewRect = Rect()
    private var isCompletion = false
    private var detectStrategy: IDetectStrategy? = null
    private val signManAdapter = SignManListAdapter()
    private var signManDialog: AlertDialog? = null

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
        surfaceHolder = SurfaceView(requireContext()).also { binding.detectSurfaceLayout.addView(it) }.holder
        surfaceHolder.addCallback(this)
        viewModel.codeResult.observe(viewLifecycleOwner) {
            requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("scanResult", it))
            requireActivity().finish()
        }
        val loading = NGLoadingDialog(requireContext(), "正在签到...").cancelable(false)
        viewModel.loadingResult.observe(viewLifecycleOwner) { if (it) loading.show() else loading.dismiss() }
        viewModel.recollectLiveData.observe(viewLifecycleOwner) {
            binding.detectTopTips.text = "点击人脸框重新采集"
            binding.detectFaceRound.setOnClickListener { round ->
                round.setOnClickListener(null)
                isCompletion = false
                resetStrategy()
            }
        }
        viewModel.craftLiveData.observe(viewLifecycleOwner) { showSignManList(it) }
    }

    override fun onResume() {
        super.onResume()
        startPreview()
    }

    override fun onPause() {
        stopPreview()
        super.onPause()
    }

    private fun startPreview() {
        val cameraId = viewModel.getCameraIndex(isFront)
        val camera = viewModel.open(cameraId) ?: return
        previewDegree = viewModel.displayOrientation(requireContext(), cameraId)
        camera.setDisplayOrientation(previewDegree)
        val size = camera.parameters.previewSize
        previewRect = Rect(0, 0, size.height, size.width)
        if (surfaceHolder.surface?.isValid == true) camera.setPreviewDisplay(surfaceHolder)
        camera.setPreviewCallback(this)
        camera.startPreview()
        this.camera = camera
    }

    private fun stopPreview() {
        camera?.let {
            it.setPreviewCallback(null)
            it.stopPreview()
            viewModel.releaseCamera(it)
        }
        camera = null
        resetStrategy()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        camera?.setPreviewDisplay(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {}

    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        if (!isCompletion) detect(data)
    }

    /** 把一帧交给 SDK 的检测策略（首帧时取得策略并登记本页为回调） */
    protected open fun detect(data: ByteArray) {
        val strategy = detectStrategy ?: FaceSDKManager.getInstance().detectStrategyModule.also {
            it.setPreviewDegree(previewDegree)
            it.setDetectStrategySoundEnable(isEnableSound)
            it.setDetectStrategyConfig(previewRect, previewRect, this)
            detectStrategy = it
        }
        strategy.detectStrategy(data)
    }

    /** 下一帧起换用新的策略 */
    protected open fun resetStrategy() {
        detectStrategy = null
    }

    protected open fun setStrategySound() {
        detectStrategy?.setDetectStrategySoundEnable(isEnableSound)
    }

    override fun onDetectCompletion(
        status: FaceStatusNewEnum, message: String?,
        imageCropMap: HashMap<String, ImageInfo>?, imageSrcMap: HashMap<String, ImageInfo>?
    ) = onCompletion(status, message, imageCropMap, imageSrcMap)

    /** SDK 的提示显示在顶部；成功时交出最佳人脸 */
    protected fun onCompletion(
        status: FaceStatusNewEnum, message: String?,
        imageCropMap: HashMap<String, ImageInfo>?, imageSrcMap: HashMap<String, ImageInfo>?
    ) {
        if (isCompletion) return
        binding.detectTopTips.text = message
        if (status == FaceStatusNewEnum.OK) {
            isCompletion = true
            viewModel.getBestImage(imageCropMap, imageSrcMap, requireContext())
        }
    }

    private fun showSignManList(list: List<Craft>) {
        signManAdapter.refreshList(list.toMutableList())
        val dialog = signManDialog ?: MaterialAlertDialogBuilder(requireContext()).setTitle("签到人员")
            .setView(RecyclerView(requireContext()).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = signManAdapter
            })
            .setPositiveButton("确认签到") { _, _ -> viewModel.submitDataList() }
            .setNegativeButton("继续签到", null)
            .create().also { signManDialog = it }
        dialog.show()
    }

    override fun clickBack() {
        requireActivity().finish()
    }

    override fun clickSound() {
        isEnableSound = !isEnableSound
        viewModel.setImageResource(binding.detectSound, isEnableSound)
        setStrategySound()
    }

    override fun switchCamera() {
        isFront = !isFront
        stopPreview()
        startPreview()
    }
}
