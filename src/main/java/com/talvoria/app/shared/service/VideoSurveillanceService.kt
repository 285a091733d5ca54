/*
 * Wraps the video-surveillance API calls for camera preview URLs, video picture upload and
 * listing, and camera control. Each method first reads the server address from CompanyDao and, if
 * none is stored, returns a NOT_FOUND error before any request is made. Otherwise it passes that
 * address and the request to VideoSurveillanceApi. Transport errors come back unchanged. A
 * successful reply is then checked against a success marker in its body: the code field is
 * compared with HAO_LIAN_RESPONSE_SUCCESS for preview and control, and the status field with
 * HAO_LIAN_SUCCESS for upload and listing. No state is kept between calls.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.VideoSurveillanceApi
import com.talvoria.app.shared.api.requset.ControlCameraRequest
import com.talvoria.app.shared.api.requset.GetVideoPicListRequest
import com.talvoria.app.shared.api.requset.VideoUrlRequest
import com.talvoria.app.shared.api.response.GetVideoPicListResponse
import com.talvoria.app.shared.api.response.HaoLianResponse
import com.talvoria.app.shared.api.response.PreviewURL
import com.talvoria.app.shared.api.response.UploadVideoPicResponse
import com.talvoria.app.shared.api.response.VideoListData
import com.talvoria.app.shared.dao.CompanyDao

import kotlinx.coroutines.flow.Flow

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

public class VideoSurveillanceService : KoinComponent {
  /**
   * Koin resolves both fields lazily on first use, so a started Koin context that binds both types
   * is needed before any method runs.
   */
  private val videoSurveillanceApi: VideoSurveillanceApi by inject()
  private val companyDao: CompanyDao by inject()

  public suspend fun getCameraPreviewURLs(request: VideoUrlRequest): StatusOr<String> {
    val companyAddress = companyDao.getProductAddress() ?: return StatusOr.Error(
        "服务器地址不存在", Failure.NOT_FOUND
    )

    when (val response = videoSurveillanceApi.getCameraPreviewURLs(companyAddress, request)) {
      is StatusOr.Success -> {
        // Any code other than "0", for example "1", becomes NO_PERMISSION carrying the server's
        // msg.
        if (response.value.code != HAO_LIAN_RESPONSE_SUCCESS) {
          return StatusOr.Error(response.value.msg, Failure.NO_PERMISSION)
        }

        // A reply with code "0" but a null or empty url is also treated as NO_PERMISSION. The
        // isNullOrEmpty contract lets the url below be used as non-null.
        if (response.value.data.url.isNullOrEmpty()) {
          return StatusOr.Error(response.value.msg, Failure.NO_PERMISSION)
        }

        return StatusOr.Success(response.value.data.url)
      }
      is StatusOr.Error -> return response
    }
  }

  public suspend fun uploadVideoPic(
    fileName: String,
    videoId: String,
    inputFlow: Flow<ByteArray>,
    listener: (suspend (Long, Long) -> Unit)? = null,
  ): StatusOr<UploadVideoPicResponse> {
    val companyAddress = companyDao.getProductAddress() ?: return StatusOr.Error(
        "服务器地址不存在", Failure.NOT_FOUND
    )

    return when (val response = videoSurveillanceApi.uploadVideoPic(
        companyAddress, fileName, videoId, inputFlow, listener
    )) {
      is StatusOr.Success -> {
        // The comparison is exact and case-sensitive. On a match the original response is returned
        // whole.
        if (response.value.status != HAO_LIAN_SUCCESS) {
          StatusOr.Error(response.value.msg, Failure.UNKNOWN)
        } else {
          response
        }
      }
      is StatusOr.Error -> response
    }
  }

  public suspend fun getVideoPicList(
    pageNumber: Int,
    pageSize: Int,
    videoId: String,
    date: String,
  ): StatusOr<VideoListData> {
    val companyAddress = companyDao.getProductAddress() ?: return StatusOr.Error(
        "服务器地址不存在", Failure.NOT_FOUND
    )

    val request = GetVideoPicListRequest(
        pageNumber = pageNumber, pageSize = pageSize, videoId = videoId, date = date
    )

    when (val response = videoSurveillanceApi.getVideoPicList(companyAddress, request)) {
      is StatusOr.Success -> {
        if (response.value.status != HAO_LIAN_SUCCESS) {
          return StatusOr.Error(response.value.msg, Failure.UNKNOWN)
        }

        return StatusOr.Success(response.value.data)
      }
      is StatusOr.Error -> return response
    }
  }

  public suspend fun controlCamera(request: ControlCameraRequest): StatusOr<String> {
    val companyAddress = companyDao.getProductAddress() ?: return StatusOr.Error(
        "服务器地址不存在", Failure.NOT_FOUND
    )

    when (val response = videoSurveillanceApi.controlCamera(companyAddress, request)) {
      is StatusOr.Success -> {
        // Failures here map to UNKNOWN rather than NO_PERMISSION, and data is returned without an
        // emptiness check.
        if (response.value.code != HAO_LIAN_RESPONSE_SUCCESS) {
          return StatusOr.Error(response.value.msg, Failure.UNKNOWN)
        }

        return StatusOr.Success(response.value.data)
      }
      is StatusOr.Error -> return response
    }
  }
}
