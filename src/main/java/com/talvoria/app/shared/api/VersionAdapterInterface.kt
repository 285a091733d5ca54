package com.talvoria.app.shared.api

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.EnableListResponse

/**
 * 随服务端版本而异的接口（VersionAdapterFactoryService.getVersionAdapterApi()）
 */
interface VersionAdapterInterface {

    /** 产品的启用账套 */
    suspend fun getAppEnableList(productAddress: String): StatusOr<EnableListResponse>

    /** 手机号或邮箱对应的用户名 */
    suspend fun getUserNameByCellPhone(productAddress: String, cellphone: String, email: String): StatusOr<List<String>>
}
