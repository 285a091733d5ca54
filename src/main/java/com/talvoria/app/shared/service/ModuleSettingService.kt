/*
 * This service fetches and saves the instant message-setting list. Each call first reads the
 * product address from CompanyDao and then passes that address to ModuleSettingApi.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.ModuleSettingApi
import com.talvoria.app.shared.api.requset.MessageSettingListRequest
import com.talvoria.app.shared.api.response.MessageSettingListResponse
import com.talvoria.app.shared.api.response.MessageSettingSaveResponse
import com.talvoria.app.shared.api.response.Record
import com.talvoria.app.shared.dao.CompanyDao
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 推送设置相关
 */
class ModuleSettingService : KoinComponent {

    /**
     * Both dependencies are lazily resolved through Koin on first use.
     */
    private val companyDao: CompanyDao by inject()
    private val mModuleSettingApi: ModuleSettingApi by inject()

    /**
     * 获取列表数据
     */
    suspend fun getInstantList(listRequest: MessageSettingListRequest): StatusOr<MessageSettingListResponse> {
        // When no product address is stored, no request is sent and a NOT_FOUND error is returned
        // instead.
        return companyDao.getProductAddress()?.let { address ->
            mModuleSettingApi.getInstantList(address, listRequest)
        } ?: StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)
    }


    /**
     * 保存列表数据
     */
    suspend fun saveInstantList(record: List<Record>): StatusOr<MessageSettingSaveResponse> {
        // This uses the same address lookup and null fallback as getInstantList.
        return companyDao.getProductAddress()?.let { address ->
            mModuleSettingApi.saveInstantList(address, record)
        } ?: StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)
    }
}
