/*
 * Shows a camera's live view on a TextureView, with a grid of captured pictures below it, and
 * passes all playback, camera control and data loading to HikMonitorViewModel. onCreate decodes
 * the preview request from the intent, wires the click and touch listeners, starts observing the
 * view model's LiveData and only then calls initMonitor. The surface texture is handed to the view
 * model when it becomes available. Playback is stopped when the texture is destroyed, or when the
 * activity resumes while a texture already exists. Full-screen mode is toggled through
 * requestedOrientation, and onCreate reads it to choose the window flags, the monitor height and
 * the button icon.
 */
package com.talvoria.nova.ui.hikmonitor

import android.content.pm.ActivityInfo
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.talvoria.app.shared.api.response.VideoPictureData
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.jsplugin.monitor.HikCameraPreviewRequest
import com.talvoria.nova.R
import com.talvoria.nova.base.NGBaseActivity
import com.talvoria.nova.databinding.ActivityHikMonitorBinding
import kotlinx.serialization.decodeFromString

class HikMonitorActivity : NGBaseActivity(), TextureView.SurfaceTextureListener {

    lateinit var binding: ActivityHikMonitorBinding
    internal val viewModel: HikMonitorViewModel by viewModels()
    private lateinit var adapter: VideoPictureAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a landscape request hides the status bar; portrait keeps the normal window.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_hik_monitor)
        binding.lifecycleOwner = this

        // Tapping the root hides the first toolbar menu item again; videoPicClick is what makes it
        // visible.
        binding.root.setOnClickListener {
            binding.hikToolBar.menu.getItem(0).isVisible = false
        }

        // Without this listener onSurfaceTextureAvailable never runs, so viewModel.surfaceTexture
        // is never set from this screen.
        binding.textureView.surfaceTextureListener = this

        initMonitorLayout()
        initData()
        initClickActions()
        initObserve()
        initRecyclerView()
        // initMonitor runs last, after initData has filled monitorsRequest and the observers are
        // registered.
        viewModel.initMonitor()
    }

    override fun onResume() {
        super.onResume()
        if (binding.textureView.isAvailable) {
            // Calling the destroyed callback directly clears the frame listener and stops
            // playback; its returned value is ignored here.
            binding.textureView.surfaceTexture?.let {
                //回到界面时纹理已可用，先停止当前播放
                onSurfaceTextureDestroyed(it)
            }

        }
    }

    private fun initMonitorLayout() {
        // Landscape stretches the monitor to MATCH_PARENT, and portrait uses the fixed
        // hik_monitor_height dimension. Assigning layoutParams back applies the change.
        val layPrams = binding.monitor.layoutParams
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            layPrams.height = ViewGroup.LayoutParams.MATCH_PARENT
            binding.controlVideoScreen.setBackgroundResource(R.drawable.ic_full_screen_exit)
        } else {
            layPrams.height = this.resources.getDimensionPixelSize(R.dimen.hik_monitor_height)
            binding.controlVideoScreen.setBackgroundResource(R.drawable.ic_full_screen)
        }
        binding.monitor.layoutParams = layPrams

        binding.textureView.setOnZoomListener(object : PlayTextureView.OnZoomListener {})

        // Camera commands raised by the texture view go straight to the view model's two-argument
        // controlCamera.
        binding.textureView.setControlCameraListener { camera, command ->
            viewModel.controlCamera(camera, command)
        }
    }


    private fun initData() {
        intent.extras?.let {
            // A missing or empty "request" leaves monitorsRequest unset and the name label blank.
            // The elvis fallback below only satisfies the nullable type. Malformed JSON makes
            // decodeFromString throw.
            if (!it.getString("request").isNullOrEmpty()) {
                val request = defaultJson.decodeFromString<HikCameraPreviewRequest>(it.getString("request") ?: "")
                viewModel.monitorsRequest = request
                binding.monitorName.text = request.monitor.name
            }
        }
    }


    //初始化各控件点击事件
    private fun initClickActions() {
        binding.lastDay.setOnClickListener {
            viewModel.changeDate(false)
        }
        binding.nextDay.setOnClickListener {
            viewModel.changeDate(true)
        }

        binding.videoLastBtn.setOnClickListener {
            // The previous button passes true and the next button passes false. requestUrl runs as
            // the callback after the index change.
            viewModel.changeMonitorIndex(true) { viewModel.requestUrl() }
        }
        binding.videoNextBtn.setOnClickListener {
            viewModel.changeMonitorIndex(false) { viewModel.requestUrl() }
        }

        binding.videoRefreshImage.setOnClickListener {
            viewModel.requestUrl()
        }


        binding.takePicture.setOnClickListener {
            viewModel.capture(this)
        }

        binding.controlVideoScreen.setOnClickListener {
            //全屏窄屏切换，如果视频没开始播放，点了也没用
            if (!viewModel.checkVideoPlaying()) {
                return@setOnClickListener
            }
            // Only landscape maps to portrait, so any other requested orientation switches to
            // landscape.
            requestedOrientation = if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }

        binding.hikToolBar.setNavigationOnClickListener {
            finish()
        }
        //向内
        binding.narrowVideo.setOnTouchListener { _, event ->
            if (viewModel.playStatus.value == PlayStatus.PLAYING) {
                // Zoom commands are sent only while playing. Returning false leaves the touch
                // unconsumed.
                zoomInOrOut(event.action, "ZOOM_IN")
            }
            false
        }
        //向外
        binding.enlargeVideo.setOnTouchListener { _, event ->
            if (viewModel.playStatus.value == PlayStatus.PLAYING) {
                zoomInOrOut(event.action, "ZOOM_OUT")
            }
            false
        }
    }

    /**
     * Press sends 0 and release sends 1, both with the command and 20. Other actions such as MOVE
     * or CANCEL send nothing.
     */
    private fun zoomInOrOut(action: Int, command: String) {
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                viewModel.controlCamera(0, command, 20)
            }
            MotionEvent.ACTION_UP -> {
                viewModel.controlCamera(1, command, 20)
            }
        }
    }


    private fun initObserve() {
        viewModel.datePickerTime.observe(this) { dateStr ->
            binding.datePicker.text = dateStr
            // Every new date string reloads the picture list, passing true.
            viewModel.getVideoPicList(true)
        }

        viewModel.videoListData.observe(this) {
            adapter.state.postValue(AdapterState.LOADING_COMPLETE)
            // With page 0 and a total of 0, the old rows are announced as removed before the new
            // list is submitted.
            if (viewModel.picListPage == 0 && viewModel.totalNum == 0) {
                adapter.notifyItemRangeRemoved(0, adapter.currentList.size)
            }
            adapter.submitList(it.picList)
            adapter.notifyDataSetChanged()
            // Example: 10 pictures, picListSize 20, page 3 gives 10 + 20 × 2 = 50. With totalNum
            // 50 or more, the adapter is marked FINISH.
            if (it.picList.size + viewModel.picListSize * (viewModel.picListPage - 1) <= viewModel.totalNum) {
                adapter.state.postValue(AdapterState.FINISH)
            }
        }

        viewModel.errorMsg.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }

        viewModel.playStatus.observe(this) {
            when (it) {
                // FAIL and IDLE offer the refresh button, while STOP and PLAYING hide it. Any
                // other status leaves the views unchanged.
                PlayStatus.FAIL, PlayStatus.IDLE -> {
                    controlLoading(loadingShow = false, refresh = true)
                    binding.textureView.setPlaying(false)
                }
                PlayStatus.LOADING -> {
                    controlLoading(loadingShow = true, refresh = false)
                }
                PlayStatus.STOP -> {
                    controlLoading(loadingShow = false, refresh = false)
                    binding.textureView.setPlaying(false)
                }
                PlayStatus.PLAYING -> {
                    controlLoading(loadingShow = false, refresh = false)
                    binding.textureView.setPlaying(true)
                }
                else -> {
                }
            }
        }
    }

    private fun controlLoading(loadingShow: Boolean, refresh: Boolean) {
        binding.loadingProgress.visibility = if (loadingShow) View.VISIBLE else View.GONE
        binding.videoRefresh.visibility = if (refresh) View.VISIBLE else View.GONE
    }

    private fun initRecyclerView() {
        adapter = VideoPictureAdapter(this) { videoPicClick(it) }
        // The captured pictures are laid out three per row.
        binding.viewPicRecycler.layoutManager = GridLayoutManager(this, 3)
        binding.viewPicRecycler.adapter = adapter
    }

    internal fun videoPicClick(picture: VideoPictureData) {
        binding.hikToolBar.menu.getItem(0).isVisible = true
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // Only the reference is stored; playback is not started from here.
        viewModel.surfaceTexture = surface
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    /**
     * Returning true tells the TextureView that the texture may be released and that nothing
     * should render into it afterwards.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        surface.setOnFrameAvailableListener(null)
        viewModel.stopPlay()
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }
}
