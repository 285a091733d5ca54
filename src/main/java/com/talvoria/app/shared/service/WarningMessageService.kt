/*
 * Fetches the current user's alert message list and marks one alert as read. Each call first reads
 * the server address from CompanyDao and returns a NOT_FOUND error without calling the API if none
 * is stored. API results are returned as the API gives them, with no check of a status field.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.WarningMessageApi
import com.talvoria.app.shared.api.requset.GetMyAlertMsgListRequest
import com.talvoria.app.shared.api.requset.UpdateAlertMsgReadFlgRequest
import com.talvoria.app.shared.api.response.GetMyAlertMsgListResponse
import com.talvoria.app.shared.dao.CompanyDao

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 警告信息服务.
 */
public class WarningMessageService : KoinComponent {
  private val companyDao: CompanyDao by inject()
  private val warningMessageApi: WarningMessageApi by inject()

  public suspend fun getMyAlertMsgList(): StatusOr<GetMyAlertMsgListResponse> {
    val companyAddress = companyDao.getProductAddress()
        ?: return StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)
    // Always asks for the first 100 alerts from offset 0, so this method never fetches alerts
    // beyond that.
    val request = GetMyAlertMsgListRequest(
        limitCount = 100, offsetCount = 0
    )
    return warningMessageApi.getMyAlertMsgList(companyAddress, request)
  }

  public suspend fun updateAlertMsgReadFlg(phid: String): StatusOr<String> {
    val companyAddress = companyDao.getProductAddress()
        ?: return StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)
    val request = UpdateAlertMsgReadFlgRequest(phid = phid)
    return warningMessageApi.updateAlertMsgReadFlg(companyAddress, request)
  }
}
