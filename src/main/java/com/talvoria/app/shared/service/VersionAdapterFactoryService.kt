/*
 * Resolves version-specific collaborators and builds server-facing values from locally stored
 * company, user and device data. Koin injects the DAOs and APIs lazily on first use. The adapter
 * API and setting are always the 3.x implementations, cast to their interfaces. The other methods
 * read the company, user and device DAOs to gate product versions, pick a device code and assemble
 * a module page URL. One suspend call fetches the server time and reformats it when the reply
 * parses as a number.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.NGServerVersion
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.dateFormat
import com.talvoria.app.shared.stringVersionToEnum
import com.talvoria.app.shared.api.AppServerApi
import com.talvoria.app.shared.api.Version30AdapterApi
import com.talvoria.app.shared.api.VersionAdapterInterface
import com.talvoria.app.shared.config.AppFiling
import com.talvoria.app.shared.config.TEST_ENVIRONMENT_DEVICE_MAP
import com.talvoria.app.shared.config.VersionAdapterSetting3x
import com.talvoria.app.shared.config.VersionAdapterSettingInterface
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.LocalModule
import com.talvoria.app.shared.dao.LocalModuleQueries
import com.talvoria.app.shared.dao.NGDatabase
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.dao.platform.DeviceInfoDao
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.dao.platform.PRODUCT

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class VersionAdapterFactoryService : KoinComponent {
    private val version30AdapterApi by inject<Version30AdapterApi>()
    private val appServerApi: AppServerApi by inject()
    private val versionAdapterSetting3x by inject<VersionAdapterSetting3x>()
    private val userInfoDao by inject<UserInfoDao>()
    private val companyDao by inject<CompanyDao>()
    private val deviceInfoDao by inject<DeviceInfoDao>()
    private val database: NGDatabase by inject()

    /**
     * This is read from the database on every access rather than cached.
     */
    private val moduleDao: LocalModuleQueries get() = database.localModuleQueries

    /**
     * Returns false when there is no product info or no onlyVersion, or when that version string
     * does not map to an enum. Otherwise the check passes when the requested index is at or below
     * the allowed one, e.g. index 2 against an allowed 3.
     */
    fun checkVersionCanUse(product: NGServerVersion): Boolean {
        val onlyVersion = companyDao.getProductInfo()?.onlyVersion ?: return false
        return product.versionIndex <= (stringVersionToEnum(onlyVersion) ?: return false).versionIndex
    }

    /**
     * Each JvmName gives a getter its own JVM name, so it does not clash with the explicit get
     * functions below.
     */
    @get:JvmName("versionAdapterApiValue") val versionAdapterApi: VersionAdapterInterface get() = version30AdapterApi as VersionAdapterInterface
    @get:JvmName("versionAdapterSettingValue") val versionAdapterSetting: VersionAdapterSettingInterface
        get() = versionAdapterSetting3x as VersionAdapterSettingInterface
    fun getVersionAdapterApi() = versionAdapterApi
    fun getVersionAdapterSetting() = versionAdapterSetting


    fun getAddress(): String? = companyDao.getProductAddress()

    fun getCurrentAppFiling(): String? = AppFiling.getAppFilingVal(PRODUCT)
    @get:JvmName("currentAppFilingValue") val currentAppFiling get() = getCurrentAppFiling()


    /**
     * A test-environment mapping for the company overrides the stored device code. In debug builds
     * a non-blank mock code overrides both.
     */
    fun getValidateUserDeviceCode(companyId: String): String? {
        val deviceCode = TEST_ENVIRONMENT_DEVICE_MAP[companyId] ?: deviceInfoDao.deviceCode
        return if (NGLog.isDebug()) companyDao.getMockDeviceCode().takeIf { it.isNotBlank() }
            ?: deviceCode else deviceCode
    }


    fun getModuleSourcePath(module: String): String {
        var platform = deviceInfoDao.deviceType
        // The MFPWD module reports "reset" instead of the device type.
        if (module == "MFPWD") {
            platform = "reset"
        }
        // Without a user id, the lookup runs with an empty string.
        val localModule: LocalModule? = moduleDao.getModuleByCode(
            userId = userInfoDao.userId ?: "",
            moduleCode = module
        ).executeAsOneOrNull()

        // The scheme is https only when the stored address starts with "https"; a null address
        // gives http.
        val protocol =
            if (companyDao.getProductAddress()?.startsWith("https") == true) "https" else "http"
        // Platform is sent under two parameter names, and module as both module and requestType;
        // null parts render as "null" in the templates.
        return "$protocol://appserver.vendor.example/EnterpriseInfoService/wechat/pages/index.html" +
                "?NGCorpId=${companyDao.enterpriseInfo?.companyId}" +
                "&deviceId=${deviceInfoDao.deviceCode}" +
                "&userid=${userInfoDao.userName}_${companyDao.netcallAccount?.ucode}" +
                "&platform=${platform}" +
                "&plantform=${platform}" +
                "&module=${module}" +
                "&requestType=${module}" +
                "&productVersion=${companyDao.getProductInfo()?.onlyVersion}" +
                "&routeType=${localModule?.module_route ?: ""}"

    }

    /**
     * Failures pass through unchanged; a trimmed success under 20 characters that parses as a Long
     * is replaced by its formatted date, and anything else is returned raw.
     */
    suspend fun queryServeDateTime(): StatusOr<String> {
        val result = appServerApi.queryServerDateTime("https://appserver.vendor.example")
        if (result is StatusOr.Success) {
            // A short non-blank reply is a timestamp; turn it into a formatted date.
            if (result.value.trim().isNotBlank() && result.value.trim().length < 20) {
                result.value.trim().toLongOrNull()?.let { return StatusOr.Success(it.dateFormat()) }
            }
        }
        return result
    }


}
