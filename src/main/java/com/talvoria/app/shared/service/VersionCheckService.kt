/*
 * Asks a remote service whether a newer native app version exists, and compares dotted version
 * strings. Product info comes from local storage or, failing that, from the API at a stored
 * product address; it feeds the version-check request and the rewritten download address.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.VersionCheckApi
import com.talvoria.app.shared.api.requset.CheckVersionRequest
import com.talvoria.app.shared.api.response.CheckVersionResponse
import com.talvoria.app.shared.dao.CompanyDao
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 版本检查服务类
 */
class VersionCheckService : KoinComponent {

    private val companyDao: CompanyDao by inject()
    private val versionCheckApi: VersionCheckApi by inject()

    /**
     * 检查原生版本更新
     * @return 版本检查结果
     */
    suspend fun checkNativeVersion(): StatusOr<CheckVersionResponse> {
        // Local product info is used first; only when it is null is the stored address read and
        // the API queried, and any failure there returns an error before the version check runs.
        val productResponse = (companyDao.getProductInfo()
            ?: when (val productAddressResponse = companyDao.getProductAddress()) {
                null -> return StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)
                else -> when (val produceInfo =
                    versionCheckApi.getProductInfo(productAddressResponse)) {
                    is StatusOr.Success -> produceInfo.value
                    is StatusOr.Error -> return StatusOr.Error(produceInfo.message, produceInfo.failure)
                    else -> return StatusOr.Error("未知错误", Failure.UNKNOWN)
                }
            }
            )

        // A missing company id or version becomes an empty string; dependency maps the product to
        // its version joined directly to the patch name, e.g. "A", "1.2", "p1" gives
        // {"A":"1.2p1"}.
        val request = CheckVersionRequest(
            enterpriseNo = companyDao.getEnterpriseInfo()?.companyId ?: "",
            product = "${productResponse?.onlyProduct}-APP",
            version = productResponse?.onlyVersion ?: "",
            dependency = "{\"${productResponse?.onlyProduct}\":\"${productResponse?.onlyVersion}${productResponse?.patchName}\"}"
        )

        val response = versionCheckApi.checkNativeVersion(request)
        // 替换response.downloadAddress
        if (response is StatusOr.Success) {
            // On success the address is extended in place, e.g. base "d" with product "A" and new
            // version "2.0" becomes "d/A/2.0/".
            response.value.downloadAddress =
                "${response.value.downloadAddress}/${productResponse?.onlyProduct}/${response.value.newVersion}/"
        }
        return response
    }

    /**
     * 检查版本版本号比较
     * 逐段比较以"."分隔的数字，段数不同或无法解析的段不参与判断
     * @param currentVersion 当前版本号
     * @param newVersion 新版本号
     * @return 新版本号是否高于当前版本号
     */
    fun checkVersionIsNew(newVersion: String, currentVersion: String): Boolean {
        if (newVersion.contains(".").not() || currentVersion.contains(".").not()) return false
        val newVersionList = newVersion.split(".")
        val currentSplit = currentVersion.split(".")
        // Different segment counts never count as newer, e.g. "1.2" vs "1.2.0" gives false.
        if (newVersionList.size != currentSplit.size) return false
        for (i in newVersionList.indices) {
            val new = newVersionList[i].toIntOrNull()
            val current = currentSplit[i].toIntOrNull()
            // Non-numeric segments are skipped, so "1.x.3" vs "1.5.2" compares 1=1, then 3>2,
            // giving true.
            if (new == null || current == null) continue
            if (new != current) return new > current
        }
        // All compared segments are equal, so the version is not newer.
        return false
    }
}
