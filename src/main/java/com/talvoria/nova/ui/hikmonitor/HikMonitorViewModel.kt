/*
 * Plays a surveillance camera preview and handles what goes with it. initMonitor sets up the
 * player and its status callback, sets the picker date to today and calls requestUrl. requestUrl
 * fetches a preview URL from VideoSurveillanceService and passes it to startPlay, which starts the
 * player on the IO dispatcher. playStatus moves from IDLE to LOADING and then to PLAYING or FAIL,
 * and errorMsg carries the messages shown to the user. Camera control, screenshot upload and
 * picture paging all use the monitor at monitorIndex, and the picture list is filtered by
 * datePickerTime.
 */
package com.talvoria.nova.ui.hikmonitor

import android.content.Context
import android.graphics.SurfaceTexture
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hikvision.hatomplayer.PlayCallback
import com.hikvision.hatomplayer.PlayConfig
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.ControlCameraRequest
import com.talvoria.app.shared.api.requset.VideoUrlRequest
import com.talvoria.app.shared.api.response.VideoListData
import com.talvoria.app.shared.api.response.VideoPictureData
import com.talvoria.app.shared.jsplugin.monitor.HikCameraPreviewRequest
import com.talvoria.app.shared.service.VideoSurveillanceService
import com.talvoria.nova.base.BaseViewModel
import com.talvoria.nova.utils.SimpleDateFormatType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject
import java.io.File
import java.util.Calendar

/**
 * 海康监控预览：取预览地址播放、云台控制、截图上传与按日期查看截图
 */
class HikMonitorViewModel : BaseViewModel() {
    private val videoSurveillanceService: VideoSurveillanceService by inject(VideoSurveillanceService::class.java)
    /**
     * The player is created on first use, so initMonitor should run before stopPlay, capture or
     * controlCamera touch it.
     */
    private val player by lazy(HikMonitorViewModelPlayerClosure2)

    /**
     * Set this before initMonitor, because requestUrl reads its monitor straight away.
     */
    var monitorsRequest = HikCameraPreviewRequest()
    var surfaceTexture: SurfaceTexture? = null
    val playStatus = MutableLiveData(PlayStatus.IDLE)
    val errorMsg = MutableLiveData<String>()
    val datePickerTime = MutableLiveData<String>()
    val videoListData = MutableLiveData<VideoListData>()

    /** 截图列表：已加载的页（从 1 开始）、每页条数、已加载条数 */
    var picListPage = 0
    /**
     * Page size sent with every picture-list request.
     */
    val picListSize = 20
    /**
     * Number of pictures held across all pages loaded so far.
     */
    var totalNum = 0
    private var monitorIndex = 0
    /**
     * The list is rebuilt from monitorsRequest on every read and holds exactly one monitor, so 0
     * is the only valid index.
     */
    private val monitors get() = listOf(monitorsRequest.monitor)

    fun initMonitor() {
        player.setPlayConfig(PlayConfig())
        // The status arrives through postValue, so this callback can run on any thread.
        player.setPlayStatusCallback { status, errorCode ->
            if (status == PlayCallback.Status.SUCCESS) {
                playStatus.postValue(PlayStatus.PLAYING)
            } else {
                playStatus.postValue(PlayStatus.FAIL)
                errorMsg.postValue("播放失败($errorCode)")
            }
        }
        // The date is set before any picture query, so getVideoPicList has a date to send.
        datePickerTime.value = SimpleDateFormatType.YEAR_MONTH_DAY_LINE.format(Calendar.getInstance().time)
        requestUrl()
    }

    /** 请求当前监控点的预览地址并播放 */
    fun requestUrl() {
        val monitor = monitors[monitorIndex]
        // setValue only works on the main thread, so requestUrl must be called from there.
        playStatus.value = PlayStatus.LOADING
        viewModelScope.launch {
            val request = VideoUrlRequest(monitor.appKey, monitor.secret, monitor.ip, monitor.port, monitor.isHttps, monitor.deviceCode)
            when (val result = videoSurveillanceService.getCameraPreviewURLs(request)) {
                is StatusOr.Success -> startPlay(result.value)
                is StatusOr.Error -> {
                    playStatus.postValue(PlayStatus.FAIL)
                    errorMsg.postValue(result.message)
                }
            }
        }
    }

    private fun startPlay(url: String) {
        viewModelScope.launch {
            // flowOn moves the surface, data source and start calls to IO, errors go to the catch
            // handler, and the empty collect() is what runs the flow. The emitted true is ignored.
            flow {
                // If no surfaceTexture has been given yet, playback starts without a surface being
                // set.
                surfaceTexture?.let { player.setSurfaceTexture(it) }
                player.setDataSource(url, null)
                player.start()
                emit(true)
            }.flowOn(Dispatchers.IO).catch(HikMonitorViewModelStartPlayClosure3()).collect()
        }
    }

    fun stopPlay() {
        player.stop()
        // IDLE is posted even if the player was not playing.
        playStatus.postValue(PlayStatus.IDLE)
    }

    fun checkVideoPlaying(): Boolean = playStatus.value == PlayStatus.PLAYING

    /** 切换到上一个 / 下一个监控点 */
    fun changeMonitorIndex(last: Boolean, onChanged: () -> Unit) {
        // Example: with monitorIndex 0 and last = true the index is -1, so the message is set and
        // onChanged is not called. With the one-monitor list, stepping forward stops the same way
        // at index 1.
        val index = if (last) monitorIndex - 1 else monitorIndex + 1
        if (index !in monitors.indices) {
            errorMsg.value = if (last) "已经是第一个监控点" else "已经是最后一个监控点"
            return
        }
        monitorIndex = index
        onChanged()
    }

    /** 云台控制：action 0 开始、1 停止 */
    fun controlCamera(action: Int, command: String, speed: Int = 20) {
        // The monitor is read before the coroutine starts, so a later index change does not affect
        // this request.
        val monitor = monitors[monitorIndex]
        viewModelScope.launch {
            val request = ControlCameraRequest(
                monitor.appKey, monitor.secret, monitor.ip, monitor.port, monitor.isHttps, monitor.deviceCode, action, command, speed
            )
            val result = videoSurveillanceService.controlCamera(request)
            if (result is StatusOr.Error) errorMsg.postValue(result.message)
        }
    }

    /** 截图并上传，成功后刷新截图列表 */
    fun capture(context: Context) {
        // A screenshot is only attempted while the status is PLAYING.
        if (!checkVideoPlaying()) {
            errorMsg.value = "视频未播放"
            return
        }
        // The millisecond timestamp gives each screenshot its own file name in the cache
        // directory.
        val file = File(context.cacheDir, "${System.currentTimeMillis()}.jpg")
        // DefaultHatomPlayer.screenshot 传图片路径与缩略图路径（不要缩略图）
        if (player.screenshot(file.absolutePath, null) != 0) {
            errorMsg.value = "截图失败"
            return
        }
        viewModelScope.launch {
            val bytes = file.readBytes()
            // The whole file goes up as a single chunk through flowOf. On success the list is
            // reloaded from page 1.
            videoSurveillanceService.uploadVideoPic(file.name, monitors[monitorIndex].id, flowOf(bytes))
                .result({ getVideoPicList(true) }) { errorMsg.postValue(it.message) }
        }
    }

    /** 前一天 / 后一天 */
    fun changeDate(next: Boolean) {
        val calendar = Calendar.getInstance()
        // The method does nothing if there is no date or the date cannot be parsed. Calendar.add
        // handles the change across month and year ends.
        calendar.time = SimpleDateFormatType.YEAR_MONTH_DAY_LINE.parse(datePickerTime.value ?: return) ?: return
        calendar.add(Calendar.DAY_OF_MONTH, if (next) 1 else -1)
        datePickerTime.value = SimpleDateFormatType.YEAR_MONTH_DAY_LINE.format(calendar.time)
    }

    /** 加载所选日期的截图，refresh 时从第一页重新加载 */
    fun getVideoPicList(refresh: Boolean) {
        // Example: after two pages of 20, a refresh asks for page 1 and a non-refresh asks for
        // page 3.
        val page = if (refresh) 1 else picListPage + 1
        // The already loaded pictures are captured when the call is made, and the new page is
        // added to that snapshot, not to whatever the list holds when the response arrives.
        val loaded: List<VideoPictureData> = if (refresh) emptyList() else videoListData.value?.picList.orEmpty()
        viewModelScope.launch {
            // When no date is set, an empty string is sent as the date.
            videoSurveillanceService.getVideoPicList(page, picListSize, monitors[monitorIndex].id, datePickerTime.value ?: "")
                .result({
                    picListPage = page
                    // Example: 20 pictures already loaded plus 20 new ones gives totalNum 40 and
                    // picListPage 2.
                    totalNum = loaded.size + it.value.picList.size
                    videoListData.postValue(VideoListData(loaded + it.value.picList))
                }) { errorMsg.postValue(it.message) }
        }
    }
}
