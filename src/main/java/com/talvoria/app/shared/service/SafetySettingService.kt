/*
 * Reads and updates the flag that hides an employee's mobile number, sending requests to the
 * server address stored by CompanyDao. The read path picks one of two API endpoints depending on
 * whether the server supports version 6.5. It maps the newer endpoint's response wrapper back to
 * GetMobileStateResponse, so callers see one result type either way. Both methods return a
 * NOT_FOUND error before any request when no server address is stored.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.NGServerVersion
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.SafetySettingApi
import com.talvoria.app.shared.api.response.GetMobileStateResponse
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.http.HttpStatus

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SafetySettingService : KoinComponent {
    private val companyDao by inject<CompanyDao>()
    private val safetySettingApi by inject<SafetySettingApi>()

    private val versionAdapterFactoryService by inject<VersionAdapterFactoryService>()

    suspend fun getHideMobileState(empId: String) : StatusOr<GetMobileStateResponse> {
        val productAddress = companyDao.getProductAddress()
        if (productAddress == null) {
            return StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)
        }

        val param = mutableMapOf<String, String>().apply {
            put("empId", empId)
        }

        // A false result from checkVersionCanUse selects the older endpoint, whose result is
        // returned unchanged; true selects the 6.5 endpoint.
        return when(versionAdapterFactoryService.checkVersionCanUse(NGServerVersion.VERSION_6_5)) {
            false -> {
                safetySettingApi.getHideMobileState(productAddress, param)
            }
            else -> {
                // The 6.5 API answers with ResponseData that has to be mapped here
                when (val re = safetySettingApi.getHideMobileStateV65(productAddress, param)) {
                    is StatusOr.Success -> {
                        // A transport success can still carry a non-success status, so only
                        // HttpStatus.SUCCESS yields a value, and a null data field becomes an
                        // empty string.
                        when (re.value.httpStatus) {
                            HttpStatus.SUCCESS -> {
                                StatusOr.Success(GetMobileStateResponse(re.value.`data` ?: ""))
                            }
                            else -> {
                                // Any other status passes the server's message on as an UNKNOWN
                                // failure.
                                StatusOr.Error(re.value.msg, Failure.UNKNOWN)
                            }
                        }
                    }
                    is StatusOr.Error -> re
                }
            }
        }
    }

    suspend fun updateHideMobileState(hideFlg: String, phidEmp: String) : StatusOr<String> {
        val productAddress = companyDao.getProductAddress()
        if (productAddress == null) {
            return StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)
        }

        val param = mutableMapOf<String, String>().apply {
            put("hideFlg", hideFlg)
            put("phidEmp", phidEmp)
        }

        return safetySettingApi.updateHideMobileState(productAddress, param)
    }
}
