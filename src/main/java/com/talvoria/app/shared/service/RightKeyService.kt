/*
 * Checks whether the current user holds at least one of a comma-separated list of right keys. When
 * the version service reports VERSION_6_1_P2 usable, the check is skipped and an empty success is
 * returned. Otherwise it reads the user id, org id and product address from local DAOs and sends
 * the keys as longs to getHasRights. It then scans the returned data object for a requested key
 * whose value is true.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.NGServerVersion
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.RightKeyApi
import com.talvoria.app.shared.api.requset.GetHasRightRequest
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao
import kotlinx.serialization.json.JsonObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RightKeyService: KoinComponent {
    private val rightKeyApi: RightKeyApi by inject()
    private val userInfoDao: UserInfoDao by inject()
    private val companyDao: CompanyDao by inject()
    private val versionAdapterFactoryService: VersionAdapterFactoryService by inject()

    /**
     * 校验权限keys(逗号分隔)
     * @param rightKeys 权限keys(逗号分隔)
     * @return 权限数据的JSON字符串，如果没有权限，返回错误
     */
    suspend fun checkRightKeys(rightKeys: String): StatusOr<String> {
        // This comes before the address check, so it succeeds even when no address is stored.
        if (versionAdapterFactoryService.checkVersionCanUse(NGServerVersion.VERSION_6_1_P2)) return StatusOr.Success("")

        val userId = userInfoDao.getUserId()
        val orgId = companyDao.getOrgInfo()?.orgId
        val productAddress =
            companyDao.getProductAddress() ?: return StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)

        // An empty key string succeeds only after the address check, so with no stored address it
        // still fails as NOT_FOUND.
        if (rightKeys.isEmpty()) return StatusOr.Success("")
        // Keys must be bare integers; an item such as " 34" throws from toLong, and this line is
        // outside the try below.
        val rightArray = rightKeys.split(",").map { it.toLong() }

        // Missing user or org ids are sent as empty strings.
        val request = GetHasRightRequest(
            userId = userId ?: "",
            orgId = orgId ?: "",
            requestObject = rightArray
        )
        val response = rightKeyApi.getHasRights(productAddress, request)
        return when (response) {
            is StatusOr.Success -> {
                try {
                    val dataObj = response.value.data as JsonObject?
                    for (rightKey in rightArray) {
                        // Only a JSON boolean true matches: a string "true" prints with quotes and
                        // a missing key prints null. With data {"12":true,"34":false} and keys
                        // "34,12", key 12 matches.
                        if (dataObj?.get(rightKey.toString()).toString() == "true") {
                            // The first match returns the whole data object as JSON text, not only
                            // the matched key.
                            return StatusOr.Success((response.value.data as JsonObject).toString())
                        }
                    }
                } catch (e: Exception) {
                    // Data that is not a JSON object fails the cast and ends here as UNKNOWN.
                    return StatusOr.Error(e.message.toString(), Failure.UNKNOWN)
                }
                // Reached when no requested key is true, including when data is null.
                StatusOr.Error("无功能权限", Failure.NO_PERMISSION)
            }
            is StatusOr.Error -> response
        }
    }

}
